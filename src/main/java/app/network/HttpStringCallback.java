package app.network;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * Callback that always ends in continuation.b, with a null result on failure, on an error status
 * or on a missing or empty body.
 */
public final class HttpStringCallback implements Callback {
    public final CancellableContinuation<String> continuation;

    public HttpStringCallback(CancellableContinuation cont) {
        this.continuation = cont;
    }

    @Override
    public final void onFailure(Call call, final IOException exception) {
        app.runtime.Intrinsics.e("call", call);
        final NullFailureHandler handler = NullFailureHandler.INSTANCE;
        continuation.resume(null, handler);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String string = null;
        ResponseBody body = response.body();
        if (body != null) {
            string = body.string();
        }
        // An error status or an empty body counts the same as a missing one, so callers never
        // receive an error body or an empty string.
        boolean isNoneOrNull = !response.isSuccessful() || string == null || string.length() == 0;
        CancellableContinuation<String> cont = this.continuation;
        if (isNoneOrNull) {
            cont.resume(null, EmptyResponseHandler.INSTANCE);
        } else {
            cont.resume(string, SuccessResponseHandler.INSTANCE);
        }
    }
}
