/*
 * App-open load callback that turns the SDK's outcome into an SnAdCache and resumes the suspended
 * loader. On success it stores the ad, the current time in milliseconds and true. On failure it
 * stores null, 0 and false.
 */
package adloading;

import com.cyrerex.siliconapp.mode.SnAdCache;
import com.cyrerex.siliconapp.mode.SnAdData;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

public final class OpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
  public final CancellableContinuation<SnAdCache> callback;
  public final SnAdData adData;

  public OpenAdLoadCallback(CancellableContinuation<? super SnAdCache> continuation,
                            SnAdData snAdData) {
    super();
    this.callback = (CancellableContinuation<SnAdCache>) continuation;
    this.adData = snAdData;
  }

  @Override
  public final void onAdLoaded(AppOpenAd appOpenAd) {
    CancellableContinuation<SnAdCache> continuation = this.callback;
    SnAdCache snAdCache = new SnAdCache(this.adData, appOpenAd, System.currentTimeMillis(), true);
    Function1 handleException = OpenErrorHandler.instance;
    continuation.resume((SnAdCache) snAdCache, handleException);
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError error) {
    // The error argument is never read, so callers may pass null, as OpenAdLoader does.
    SnAdCache snAdCache = new SnAdCache(this.adData, null, 0, false);
    CancellableContinuation<SnAdCache> continuation = this.callback;
    Function1 handleException = OpenCallbackErrorHandler.instance;
    // A separate singleton handler gets the cause if the coroutine was cancelled before this
    // failure resume.
    continuation.resume((SnAdCache) snAdCache, handleException);
  }
}
