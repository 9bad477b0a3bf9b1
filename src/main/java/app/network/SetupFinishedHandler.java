/*
 * Shared stateless one-argument function, taking a Throwable and returning Unit, that
 * InstallReferrerListener passes as the cancellation handler when referrer setup finishes.
 */
package app.network;

import kotlin.jvm.functions.Function1;

public final class SetupFinishedHandler extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final SetupFinishedHandler INSTANCE = new SetupFinishedHandler();

    public SetupFinishedHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        app.runtime.Intrinsics.e("it", (Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }
}
