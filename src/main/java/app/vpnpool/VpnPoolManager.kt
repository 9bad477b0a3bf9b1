/*
 * Decodes the remote "sn_vpn" value, Base64 text of a JSON server list, into the shared pool;
 * highLevel and riskLevel are plain settings with defaults that nothing here reads.
 */
package app.vpnpool

import android.text.TextUtils
import android.util.Base64
import com.cyrerex.siliconapp.mode.SnVpnData
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The server pool from the remote "sn_vpn" list, split by poolLevel: servers of highLevel are
 * picked with a riskLevel percent chance.
 */
object VpnPoolManager {
    @Volatile
    var poolLoaded = false
    var vpnPool = ArrayList<SnVpnData>()
    var highLevel = "h"
    var riskLevel = 50

    /** Loads the pool when the remote list is set and decodes; otherwise it stays unloaded. */
    fun refreshPool() {
        val remote = FirebaseRemoteConfig.getInstance().getString("sn_vpn")
        if (TextUtils.isEmpty(remote)) return
        val pool = runCatching {
            val json = String(Base64.decode(remote, Base64.DEFAULT), Charsets.UTF_8)
            Gson().fromJson<ArrayList<SnVpnData>>(json, object : TypeToken<ArrayList<SnVpnData>>() {}.type)
        }.getOrNull() ?: return
        vpnPool = pool
        // An empty list still replaces the pool but leaves poolLoaded false.
        poolLoaded = pool.isNotEmpty()
    }
}
