/*
 * Singleton cancellation handler for the failed-interstitial resume. It casts its argument to
 * Throwable, passes it to Intrinsics.e as "it" and returns Unit.
 */
package adloading;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InterCallbackErrorHandler extends Lambda implements Function1 {

  public static final InterCallbackErrorHandler instance;

  @Override
  public final Object invoke(Object arg) {
    app.runtime.Intrinsics.e("it", (Throwable) arg);
    return Unit.INSTANCE;
  }

  public InterCallbackErrorHandler() {
    super(1);
  }

  static {
    instance = new InterCallbackErrorHandler();
  }
}
