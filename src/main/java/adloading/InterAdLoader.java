/*
 * Suspend-lambda body that starts an AdMob interstitial load for $adData's ad unit, using a
 * default AdRequest and the app as context. It returns at once and does not wait.
 * InterAdLoadCallback later resumes $callback with the resulting SnAdCache, so whoever awaits
 * $callback stays suspended until the SDK calls back.
 */
package adloading;

import com.cyrerex.siliconapp.app.SnApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.cyrerex.siliconapp.mode.SnAdCache;
import com.cyrerex.siliconapp.mode.SnAdData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.cyrerex.siliconapp.ad.SnAdLoadingManager$inter$2$1", f = "SnAdLoadingManager.kt", l = {}, m = "invokeSuspend")
public final class InterAdLoader extends SuspendLambda implements Function2<Object, Object, Object> {
  public final SnAdData $adData;

  public final CancellableContinuation<SnAdCache> $callback;

  public InterAdLoader(SnAdData snAdData, CancellableContinuation<? super SnAdCache> continuation, Continuation<? super InterAdLoader> completion) {
    super(2, (Continuation) completion);
    this.$adData = snAdData;
    this.$callback = (CancellableContinuation<SnAdCache>) continuation;
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    // Builds a fresh instance through create and runs its body immediately with Unit; the scope
    // argument is used only for the cast.
    return ((InterAdLoader) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
    // Each new instance carries the same ad data and continuation, so every run loads for the same
    // request.
    return (Continuation<Unit>) (Continuation) new InterAdLoader(this.$adData, this.$callback, (Continuation) completion);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // If the value it was resumed with is a failure, that exception is rethrown before any load
    // starts.
    kotlin.ResultKt.throwOnFailure(obj);
    SnApp snApp = SnApp.Companion.getApp();

    SnApp app = SnApp.Globals.getApp();

    String adId = $adData.getAdId();

    AdRequest.Builder builder = new AdRequest.Builder();

    AdRequest request = builder.build();

    InterstitialAd.load(app, adId, request, new InterAdLoadCallback($callback, $adData));

    return Unit.INSTANCE;
  }
}
