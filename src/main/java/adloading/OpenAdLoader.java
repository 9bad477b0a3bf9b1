/*
 * Suspend-lambda body that starts an AdMob app-open load for $adData's ad unit and leaves
 * $callback suspended until OpenAdLoadCallback resumes it. It checks the ad unit id and the
 * calling thread, then takes one of two routes. When two boolean checks pass, it hands the whole
 * load to z20.b. Otherwise it builds a remote loader, registers the callback with it and sends the
 * request. A null loader or a RemoteException is reported as a load failure, so the continuation
 * is still resumed on those paths.
 */
package adloading;

import com.google.android.gms.internal.ads.dk;
import com.google.android.gms.internal.ads.i30;
import com.google.android.gms.internal.ads.if_;
import com.google.android.gms.internal.ads.ml;
import com.google.android.gms.internal.ads.sj;
import com.google.android.gms.internal.ads.wt;
import com.google.android.gms.internal.ads.z20;
import com.cyrerex.siliconapp.app.SnApp;
import com.google.android.gms.ads.AdRequest;
import com.cyrerex.siliconapp.mode.SnAdCache;
import com.cyrerex.siliconapp.mode.SnAdData;

import android.os.RemoteException;
import com.google.android.gms.common.internal.Preconditions;

import i4.d4_2;
import i4.e4_2;
import i4.k0;
import i4.l2_2;
import i4.n_2;
import i4.r_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.cyrerex.siliconapp.ad.SnAdLoadingManager$open$2$1", f = "SnAdLoadingManager.kt", l = {}, m = "invokeSuspend")
public final class OpenAdLoader extends SuspendLambda implements Function2<Object, Object, Object> {

  public final SnAdData $adData;
  public final CancellableContinuation<SnAdCache> $callback;

  public OpenAdLoader(SnAdData snAdData, CancellableContinuation<? super SnAdCache> continuation, Continuation<? super OpenAdLoader> completion) {
    super(2, (Continuation) completion);
    this.$adData = snAdData;
    this.$callback = (CancellableContinuation<SnAdCache>) continuation;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    return ((OpenAdLoader) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
    return (Continuation<Unit>) (Continuation) new OpenAdLoader(
      this.$adData,
      this.$callback,
      (Continuation) completion
    );
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // If the resume value is a failure, it is rethrown before any load starts.
    kotlin.ResultKt.throwOnFailure(obj);
    SnApp snApp = SnApp.Companion.getApp();
    SnApp app = SnApp.Globals.getApp();
    SnAdData adData = this.$adData;
    String adId = adData.getAdId();
    AdRequest.Builder builder = new AdRequest.Builder();
    AdRequest request = builder.build();
    OpenAdLoadCallback loadCallback = new OpenAdLoadCallback(this.$callback, adData);
    // A null ad unit id throws NullPointerException with this message.
    Preconditions.checkNotNull(adId, "adUnitId cannot be null.");
    // This throws IllegalStateException off the main thread, so the coroutine must run on a
    // main-thread dispatcher.
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    dk.b(app);
    // When both boolean checks are true, a d4.b_2 task built from the same app, id, request and
    // callback goes to z20.b.execute. The method then returns without reaching the loader code
    // below.
    if ((Boolean) ml.d.d()) {
      sj flag = dk.G8;
      if ((Boolean) r_2.d.c.a(flag)) {
        z20.b.execute(new d4.b_2(app, adId, request, loadCallback));
        return Unit.INSTANCE;
      }
    }
    // The request's a field is later passed, with the app, to d4_2.a to build what t1 receives.
    l2_2 requestData = request.a;
    wt adapterSource = new wt();
    try {
      // lets the compiler accept the RemoteException handler below
      if (false) {
        throw (RemoteException) null;
      }
      e4_2 adSize = e4_2.z();
      n_2 clientSource = i4.p_2.f.b;
      clientSource.getClass();
      // The loader is built from the app, e4_2.z(), the ad unit id and a new wt, then cast to k0;
      // the result may be null.
      k0 remoteLoader = (k0) new i4.g_2(clientSource, app, adSize, adId, adapterSource).d(app, false);
      // A null loader means no load starts, so the load fails at once.
      if (remoteLoader != null) {
        // The callback, wrapped with the ad unit id, is registered through b4 before the request
        // is sent through t1.
        remoteLoader.b4(new if_(loadCallback, adId));
        remoteLoader.t1(d4_2.a(app, requestData));
      } else {
        loadCallback.onAdFailedToLoad(null);
      }
    } catch (RemoteException e) {
      // The exception is logged and the load fails, so $callback is resumed on this path too.
      i30.f("#007 Could not call remote method.", e);
      loadCallback.onAdFailedToLoad(null);
    }
    // Each path that reaches here returns Unit; the ad itself arrives later through $callback.
    return Unit.INSTANCE;
  }
}
