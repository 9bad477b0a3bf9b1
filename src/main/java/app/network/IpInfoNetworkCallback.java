/*
 * Starts a public-IP lookup at ipinfo.io each time a network becomes available, with the reply
 * handled asynchronously by IpLookupCallback, which may call checkCountry back on this object.
 * checkCountry launches chinaUserExitJob in GlobalScope, so the job is tied to no lifecycle and is
 * not cancelled along with this callback.
 */
package app.network;

import kotlinx.coroutines.GlobalScope;

import android.net.ConnectivityManager;
import android.net.Network;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.cyrerex.siliconapp.app.ChinaUserExitJobKt;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.Objects;

public final class IpInfoNetworkCallback extends ConnectivityManager.NetworkCallback {
    public static final void checkCountry(IpInfoNetworkCallback ipInfoNetworkCallback) {
        Objects.requireNonNull(ipInfoNetworkCallback);
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ChinaUserExitJobKt::chinaUserExitJob);
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(final Network network) {
        app.runtime.Intrinsics.e("network", network);
        super.onAvailable(network);

        // A new client is built on every onAvailable, so each reconnection sends a fresh lookup.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url("https://ipinfo.io/json");
        Request request = builder.build();
        FirebasePerfOkHttpClient.enqueue(okHttpClient.newCall(request), new IpLookupCallback(this));
    }
}
