/*
 * Interstitial load callback that turns the SDK's outcome into an SnAdCache and resumes the
 * suspended loader with it. On success it stores the ad, the current wall-clock time in
 * milliseconds and true. On failure it stores null, 0 and false and drops the LoadAdError.
 */
package adloading;

import com.cyrerex.siliconapp.mode.SnAdCache;
import com.cyrerex.siliconapp.mode.SnAdData;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

public final class InterAdLoadCallback extends InterstitialAdLoadCallback {
  public final CancellableContinuation<SnAdCache> callback;
  public final SnAdData adData;

  public InterAdLoadCallback(CancellableContinuation<? super SnAdCache> continuation,
                             SnAdData snAdData) {
    super();
    // The wildcard continuation is cast so that resume can be given an SnAdCache directly.
    this.callback = (CancellableContinuation<SnAdCache>) continuation;
    this.adData = snAdData;
  }

  @Override
  public final void onAdLoaded(InterstitialAd interstitialAd) {
    CancellableContinuation<SnAdCache> continuation = this.callback;
    SnAdCache snAdCache = new SnAdCache(this.adData, interstitialAd, System.currentTimeMillis(), true);
    Function1 handleException = InterErrorHandler.instance;
    // If the coroutine was cancelled before the SDK answered, InterErrorHandler gets the cause and
    // the value is not delivered.
    continuation.resume((SnAdCache) snAdCache, handleException);
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError error) {
    SnAdCache snAdCache = new SnAdCache(this.adData, null, 0, false);
    CancellableContinuation<SnAdCache> continuation = this.callback;
    Function1 handleException = InterCallbackErrorHandler.instance;
    continuation.resume((SnAdCache) snAdCache, handleException);
  }
}
