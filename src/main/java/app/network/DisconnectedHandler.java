/*
 * Shared stateless one-argument function, taking a Throwable and returning Unit, that
 * InstallReferrerListener passes as the cancellation handler when the referrer service
 * disconnects.
 */
package app.network;

import kotlin.jvm.functions.Function1;

public final class DisconnectedHandler extends kotlin.jvm.internal.Lambda implements Function1 {
    public static final DisconnectedHandler INSTANCE = new DisconnectedHandler();

    public DisconnectedHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        app.runtime.Intrinsics.e("it", (Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }
}
