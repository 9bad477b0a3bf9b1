package app.network;

import ra.l_2;

public final class SetupFinishedHandler extends sa.i_2 implements l_2 {
    public static final SetupFinishedHandler INSTANCE = new SetupFinishedHandler();

    public SetupFinishedHandler() {
        super(1);
    }

    /**
     * A non-Throwable argument fails the cast with ClassCastException.
     */
    @Override
    public final Object d(Object obj) {
        sa.h_2.e("it", (Throwable) obj);
        return ia.i_2.a;
    }
}
