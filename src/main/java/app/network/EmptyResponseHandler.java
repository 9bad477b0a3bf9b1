package app.network;

import ra.l_2;

public final class EmptyResponseHandler extends sa.i_2 implements l_2 {
    public static final EmptyResponseHandler INSTANCE = new EmptyResponseHandler();

    public EmptyResponseHandler() {
        super(1);
    }

    /**
     * The cast needs a Throwable; any other argument throws ClassCastException.
     */
    @Override
    public final Object d(Object obj) {
        sa.h_2.e("it", (Throwable) obj);
        return ia.i_2.a;
    }
}
