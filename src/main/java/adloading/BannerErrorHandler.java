package adloading;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Cancellation handler for the failure resume; checks the throwable is not null and returns.
 */
public final class BannerErrorHandler extends Lambda implements Function1 {
  public static final BannerErrorHandler instance;

  @Override
  public final Object invoke(Object p1) {
    app.runtime.Intrinsics.e("it", (Throwable) p1);
    return Unit.INSTANCE;
  }

  public BannerErrorHandler() {
    super(1);
  }

  static {
    // Holds no state, so one shared instance is reused.
    instance = new BannerErrorHandler();
  }
}
