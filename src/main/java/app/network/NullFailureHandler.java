package app.network;

import ra.l_2;

public final class NullFailureHandler extends sa.i_2 implements l_2 {
    public static final NullFailureHandler INSTANCE = new NullFailureHandler();

    public NullFailureHandler() {
        super(1);
    }

    /**
     * resultValue must be a Throwable; any other type throws ClassCastException.
     */
    @Override
    public final Object d(Object obj) {
        sa.h_2.e("it", (Throwable) obj);
        return ia.i_2.a;
    }
}
