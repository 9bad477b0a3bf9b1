/*
 * Shared stateless one-argument function, taking a Throwable and returning Unit, that
 * HttpStringCallback passes as the cancellation handler when resuming with a body.
 */
package app.network;

import kotlin.jvm.functions.Function1;

public final class SuccessResponseHandler extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final SuccessResponseHandler INSTANCE = new SuccessResponseHandler();

    public SuccessResponseHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        app.runtime.Intrinsics.e("it", (Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }
}
