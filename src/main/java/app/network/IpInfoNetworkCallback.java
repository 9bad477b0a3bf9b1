package app.network;

import app.dispatch.w0_2;

import android.net.ConnectivityManager;
import android.net.Network;

import com.google.android.gms.internal.ads.ac;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.cyrerex.siliconapp.app.ChinaUserExitJob;

import db.s_2;
import db.u_2;

import java.util.Objects;

public final class IpInfoNetworkCallback extends ConnectivityManager.NetworkCallback {
    /**
     * The argument is only checked for null; ChinaUserExitJob is started regardless of which
     * instance is passed.
     */
    public static final void checkCountry(IpInfoNetworkCallback ipInfoNetworkCallback) {
        Objects.requireNonNull(ipInfoNetworkCallback);
        ac.e(w0_2.a, null, new ChinaUserExitJob(null), 3);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(final Network network) {
        sa.h_2.e("network", network);
        super.onAvailable(network);

        s_2 okHttpClient = new s_2();
        u_2.a_2 builder = new u_2.a_2();
        builder.e("https://ipinfo.io/json");
        u_2 request = builder.a();
        // enqueue is asynchronous, so onAvailable returns without waiting for the response.
        FirebasePerfOkHttpClient.enqueue(new hb.e(okHttpClient, request, false), new IpLookupCallback(this));
    }
}
