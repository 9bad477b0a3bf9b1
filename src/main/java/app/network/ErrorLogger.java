package app.network;

import ra.l_2;

public final class ErrorLogger extends sa.i_2 implements l_2 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public ErrorLogger() {
        super(1);
    }

    /**
     * Casts to Throwable; other argument types throw ClassCastException.
     */
    @Override
    public final Object d(Object obj) {
        sa.h_2.e("it", (Throwable) obj);
        return ia.i_2.a;
    }
}
