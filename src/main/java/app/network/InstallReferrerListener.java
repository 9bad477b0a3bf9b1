package app.network;

import app.dispatch.g_2;
import app.dispatch.h_2;

import com.android.installreferrer.api.InstallReferrerStateListener;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final g_2<Boolean> continuation;

    public InstallReferrerListener(h_2 cont) {
        this.continuation = cont;
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        final DisconnectedHandler handler = DisconnectedHandler.INSTANCE;
        continuation.b(false, handler);
    }

    @Override
    public final void onInstallReferrerSetupFinished(int i) {
        final SetupFinishedHandler handler = SetupFinishedHandler.INSTANCE;
        // Response code 0 is the install referrer library's OK; every other code reports false.
        continuation.b(Boolean.valueOf(i == 0), handler);
    }
}
