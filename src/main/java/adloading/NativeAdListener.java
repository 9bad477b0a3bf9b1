/*
 * Native ad listener that wraps a loaded NativeAd, its ad data and the current time in
 * milliseconds into an SnAdCache marked true. It then resumes the waiting coroutine with that
 * cache. Only success is handled; failures never pass through here.
 */
package adloading;

import com.google.android.gms.ads.nativead.NativeAd;
import com.cyrerex.siliconapp.mode.SnAdCache;
import com.cyrerex.siliconapp.mode.SnAdData;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
  public final CancellableContinuation<SnAdCache> callback;
  public final SnAdData adData;

  public NativeAdListener(CancellableContinuation continuation,
                          SnAdData snAdData) {
    super();
    this.callback = continuation;
    this.adData = snAdData;
  }

  @Override
  public final void onNativeAdLoaded(NativeAd nativeAd) {
    SnAdCache snAdCache = new SnAdCache(this.adData, nativeAd, System.currentTimeMillis(), true);
    CancellableContinuation<SnAdCache> continuation = this.callback;
    Function1 handleException = NativeErrorHandler.instance;
    // If the coroutine was already cancelled, NativeErrorHandler receives the cause instead of the
    // cache being delivered.
    continuation.resume((SnAdCache) snAdCache, handleException);
  }
}
