package adloading;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Cancellation handler for the success resume; checks the throwable is not null and returns.
 */
public final class InterErrorHandler extends Lambda implements Function1 {

  public static final InterErrorHandler instance;

  @Override
  public final Object invoke(Object arg) {
    app.runtime.Intrinsics.e("it", (Throwable) arg);
    return Unit.INSTANCE;
  }

  public InterErrorHandler() {
    super(1);
  }
  
  static {
    // Holds no state, so one shared instance serves every resume.
    instance = new InterErrorHandler();
  }
}
