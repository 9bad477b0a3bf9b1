/*
 * Shared stateless one-argument function that casts its argument to Throwable and returns Unit,
 * exposed as one INSTANCE.
 */
package app.network;

import kotlin.jvm.functions.Function1;

public final class ThrowableLogger extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    public ThrowableLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        app.runtime.Intrinsics.e("it", (Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }
}
