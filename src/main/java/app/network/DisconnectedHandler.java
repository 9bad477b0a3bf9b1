package app.network;

import ra.l_2;

public final class DisconnectedHandler extends sa.i_2 implements l_2 {
    public static final DisconnectedHandler INSTANCE = new DisconnectedHandler();

    public DisconnectedHandler() {
        super(1);
    }

    /**
     * Shared singleton; the cast throws ClassCastException unless given a Throwable.
     */
    @Override // ra.l_2
    public final Object d(Object obj) {
        sa.h_2.e("it", (Throwable) obj);
        return ia.i_2.a;
    }
}
