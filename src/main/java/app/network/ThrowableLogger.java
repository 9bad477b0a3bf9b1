package app.network;

import ra.l_2;

public final class ThrowableLogger extends sa.i_2 implements l_2 {
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    public ThrowableLogger() {
        super(1);
    }

    /**
     * The argument must be a Throwable or the cast throws ClassCastException.
     */
    @Override
    public final Object d(Object obj) {
        sa.h_2.e("it", (Throwable) obj);
        return ia.i_2.a;
    }
}
