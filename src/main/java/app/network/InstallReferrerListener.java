/*
 * Turns the install-referrer client's connection callbacks into a coroutine result. The
 * continuation resumes with true only when setup finishes with code 0, and with false on any other
 * code or on a disconnect.
 */
package app.network;

import kotlinx.coroutines.CancellableContinuation;

import com.android.installreferrer.api.InstallReferrerStateListener;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final CancellableContinuation<Boolean> continuation;

    public InstallReferrerListener(CancellableContinuation cont) {
        this.continuation = cont;
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        final DisconnectedHandler handler = DisconnectedHandler.INSTANCE;
        continuation.resume(false, handler);
    }

    @Override
    public final void onInstallReferrerSetupFinished(int i) {
        final SetupFinishedHandler handler = SetupFinishedHandler.INSTANCE;
        continuation.resume(Boolean.valueOf(i == 0), handler);
    }
}
