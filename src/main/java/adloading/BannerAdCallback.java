/*
 * AdMob banner listener. It forwards close and click events to the ad's SnAdPosition. On a load
 * failure it resumes the waiting coroutine with an empty SnAdCache. This class has no load-success
 * callback, so the only resume here is the failure one.
 */
package adloading;

import com.cyrerex.siliconapp.mode.SnAdCache;
import com.cyrerex.siliconapp.mode.SnAdData;
import com.cyrerex.siliconapp.mode.SnAdPosition;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class BannerAdCallback extends AdListener {
  public final CancellableContinuation<SnAdCache> callback;
  public final SnAdData adData;
  public final SnAdPosition position;

  public BannerAdCallback(CancellableContinuation continuation,
                          SnAdData snAdData, SnAdPosition snAdPosition) {
    super();
    this.callback = continuation;
    this.adData = snAdData;
    this.position = snAdPosition;
  }

  @Override
  public final void onAdClosed() {
    this.position.closeAd();
  }

  @Override
  public final void onAdClicked() {
    this.position.addClick();
  }

  @Override
  public final void onAdFailedToLoad(LoadAdError error) {
    // Empty result: the ad data, a null ad, time 0 and false.
    SnAdCache snAdCache = new SnAdCache(this.adData, null, 0, false);
    CancellableContinuation<SnAdCache> continuation = this.callback;
    Function1 handleException = BannerErrorHandler.instance;
    // BannerErrorHandler is the cancellation handler: if the coroutine was already cancelled, it
    // receives the cause instead of the value being delivered.
    continuation.resume(snAdCache, handleException);
  }
}
