/*
 * Shared stateless one-argument function, taking a Throwable and returning Unit, that
 * HttpStringCallback passes as the cancellation handler when it resumes with null.
 */
package app.network;

import kotlin.jvm.functions.Function1;

public final class EmptyResponseHandler extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final EmptyResponseHandler INSTANCE = new EmptyResponseHandler();

    public EmptyResponseHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        app.runtime.Intrinsics.e("it", (Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }
}
