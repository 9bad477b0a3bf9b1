package app.network;

import ra.l_2;

public final class SuccessResponseHandler extends sa.i_2 implements l_2 {
    public static final SuccessResponseHandler INSTANCE = new SuccessResponseHandler();

    public SuccessResponseHandler() {
        super(1);
    }

    /**
     * Casts the argument to Throwable, so a non-Throwable argument throws ClassCastException.
     */
    @Override
    public final Object d(Object obj) {
        sa.h_2.e("it", (Throwable) obj);
        return ia.i_2.a;
    }
}
