package adloading;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Cancellation handler for the failure resume; checks the throwable is not null and returns.
 */
public final class OpenCallbackErrorHandler extends Lambda implements Function1 {

  public static final OpenCallbackErrorHandler instance;

  @Override
  public final Object invoke(Object arg) {
    app.runtime.Intrinsics.e("it", (Throwable) arg);
    return Unit.INSTANCE;
  }

  public OpenCallbackErrorHandler() {
    super(1);
  }

  static {
    // Holds no state, so one shared instance is reused.
    instance = new OpenCallbackErrorHandler();
  }
}
