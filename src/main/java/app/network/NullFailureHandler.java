/*
 * Shared stateless one-argument function, taking a Throwable and returning Unit, that
 * HttpStringCallback passes as the cancellation handler when the call fails.
 */
package app.network;

import kotlin.jvm.functions.Function1;

public final class NullFailureHandler extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final NullFailureHandler INSTANCE = new NullFailureHandler();

    public NullFailureHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        app.runtime.Intrinsics.e("it", (Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }
}
