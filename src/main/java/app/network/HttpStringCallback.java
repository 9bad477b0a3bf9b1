package app.network;

import app.dispatch.g_2;
import app.dispatch.h_2;

import db.d_2;
import db.e;
import db.x_2;
import db.z_2;

import java.io.IOException;

/**
 * Callback that always ends in continuation.b, with a null result on failure or on a missing or
 * empty body.
 */
public final class HttpStringCallback implements e {
    public final g_2<String> continuation;

    public HttpStringCallback(h_2 cont) {
        this.continuation = cont;
    }

    @Override
    public final void onFailure(d_2 call, final IOException exception) {
        sa.h_2.e("call", call);
        final NullFailureHandler handler = NullFailureHandler.INSTANCE;
        continuation.b(null, handler);
    }

    @Override
    public final void onResponse(d_2 call, x_2 response) {
        String string = null;
        z_2 body = response.y;
        if (body != null) {
            string = body.i();
        }
        // An empty body counts the same as a missing one, so callers never receive an empty
        // string.
        boolean isNoneOrNull = string == null || string.length() == 0;
        g_2<String> cont = this.continuation;
        if (isNoneOrNull) {
            cont.b(null, EmptyResponseHandler.INSTANCE);
        } else {
            cont.b(string, SuccessResponseHandler.INSTANCE);
        }
    }
}
