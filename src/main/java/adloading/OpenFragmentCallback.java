/*
 * Full-screen callback for a shown app-open ad that keeps its SnAdPosition in step with the ad. A
 * show is counted, the cache entry is removed and a replacement load starts. A click is counted. A
 * dismissal closes the ad. Both dismissal and failure to show run the optional callback when one
 * was given.
 */
package adloading;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.cyrerex.siliconapp.mode.SnAdCache;
import com.cyrerex.siliconapp.mode.SnAdPosition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenFragmentCallback extends FullScreenContentCallback {
  public final SnAdPosition position;
  public final SnAdCache cache;
  public final Function0<Unit> callback;

  public OpenFragmentCallback(SnAdPosition snAdPosition, SnAdCache snAdCache,
                              Function0<Unit> function0) {
    super();
    this.position = snAdPosition;
    this.cache = snAdCache;
    this.callback = function0;
  }

  @Override
  public final void onAdFailedToShowFullScreenContent(AdError error) {
    Function0<Unit> callback = this.callback;
    if (callback != null) {
      callback.invoke();
    }
  }

  @Override
  public final void onAdDismissedFullScreenContent() {
    this.position.closeAd();
    Function0<Unit> callback = this.callback;
    if (callback != null) {
      callback.invoke();
    }
  }

  @Override
  public final void onAdClicked() {
    this.position.addClick();
  }

  @Override
  public final void onAdShowedFullScreenContent() {
    SnAdPosition position = this.position;
    position.addShow();
    app.runtime.Intrinsics.e("msg", position.name() + " goto load ad");
    // The entry is removed before reloading, so the ad already shown cannot be taken from adCaches
    // again.
    position.getAdCaches().remove(this.cache);
    SnAdManager.INSTANCE
        .getClass();
    SnAdManager.loadAd(position);
  }
}
