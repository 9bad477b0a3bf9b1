/*
 * Chooses VPN servers, reads the bundled OpenVPN config and tracks connection state for the UI,
 * all in one singleton. getVpnList takes servers from VpnPoolManager's pool or from a Base64 JSON
 * list, and readOvpnConfig supplies the config text. State broadcasts reach stateReceiver, which
 * feeds onStateChange; that updates vpnState and connectTime and forwards events to the single
 * listener. Engine log lines arrive through updateState and collect in logBuffer until disconnect
 * clears it. stopVpnJob arms or cancels a delayed job that closes result screens and calls
 * disconnect.
 */
package vpn

import app.analytics.AnalyticsLogger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyrerex.siliconapp.activitys.SnResultActivity
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnVpnData
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.OpenVPNThread
import de.blinkt.openvpn.core.VpnStatus
import java.io.BufferedReader
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.nio.charset.Charset
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.random.Random
import app.vpnpool.VpnPoolManager

/**
 * Singleton; updateState and setConnectedVPN are the engine's state callbacks, and state also arrives through stateReceiver.
 */
object SnVpnManager : VpnStatus.StateListener {

    @JvmField
    var useIpList = false   // Selects silicon_ips.ovpn instead of silicon.ovpn

    /**
     * Receives state and byte-count events; while it is null those events are dropped.
     */
    var listener: VpnStateListener? = null
    @JvmField
    var loadingServers = false
    var vpnJob: Job? = null
    @JvmField
    var currentVpn: SnVpnData? = null
    /**
     * Starts as "RESOLVE"; only onStateChange changes it, and only to CONNECTED, DISCONNECTED or
     * RESOLVE.
     */
    @JvmField
    var vpnState = "RESOLVE"
    /**
     * Set when CONNECTED arrives; startTime is read there to time the connection, but nothing in
     * this object sets it.
     */
    var connectTime: Long = 0
    var startTime: Long = 0

    var logBuffer = ""
    @JvmField
    var enabled = true

    /**
     * Finishes every tracked activity when finishAll is true, and otherwise only the
     * SnResultActivity instances.
     */
    fun finishActivities(finishAll: Boolean) {
        SnApp.activities.forEach {
            if (finishAll || it is SnResultActivity) it.finish()
        }
    }

    /**
     * Uses the loaded pool when it has entries; otherwise parses the "sn_vpn" remote config value,
     * or the bundled enc list when that value is empty.
     */
    @JvmStatic
    fun getVpnList(shortVersion: Boolean): ArrayList<SnVpnData> {
        // Bundled Base64 JSON server list, decoded the same way as the remote value.
        val enc = "WwogIHsKICAgICJ2cG5BZGRyZXNzIjogIjE3Mi4yMzMuMjA5LjU2IiwKICAgICJ2cG5Qd2QiOiAiRDk2QkVlaHpJeFlaTitjRktSNDNnSCIsCiAgICAiY291bnRyeSI6ICJjaGljYWdvLTEiLAogICAgImNvdW50cnlDb2RlIjogInVzYSIsCiAgICAibGV2ZWwiOiAxLjAKICB9LAogewogICAgInZwbkFkZHJlc3MiOiAiMTcyLjIzMy4yMDkuNTgiLAogICAgInZwblB3ZCI6ICJEOTZCRWVoekl4WVpOK2NGS1I0M2dIIiwKICAgICJjb3VudHJ5IjogImNoaWNhZ28tMiIsCiAgICAiY291bnRyeUNvZGUiOiAidXNhIiwKICAgICJsZXZlbCI6IDEuMAogIH0KXQ=="
        if (VpnPoolManager.poolLoaded && VpnPoolManager.vpnPool.isNotEmpty()) {
            // Marks that servers came from the pool; the remote-config path resets it to false.
            loadingServers = true
            return if (shortVersion) {
                    VpnPoolManager.vpnPool
            } else {
                // Splits pool entries by whether poolLevel equals VpnPoolManager.highLevel; every
                // other entry counts as low.
                val lowLevels = arrayListOf<SnVpnData>()
                val highLevels = arrayListOf<SnVpnData>()
                VpnPoolManager.vpnPool.forEach {
                    if (it.poolLevel == VpnPoolManager.highLevel)
                        highLevels.add(it)
                    else
                        lowLevels.add(it)
                }
                // The high-level servers are used when a random roll does not exceed riskLevel
                if (highLevels.isNotEmpty()) {
                    // nextInt(100) yields 0 to 99, so with riskLevel 30 the rolls 0 to 30 pick the
                    // high list, 31 times in 100, and a riskLevel of 99 or more always picks it.
                    // When there are no low servers, the high list is returned without a roll.
                    if (lowLevels.isEmpty() || Random.nextInt(100) <= VpnPoolManager.riskLevel) highLevels else lowLevels
                }  else lowLevels
            }
        }
        val res = arrayListOf<SnVpnData>()
        val dataEnc = runCatching {
            val gson = Gson()
            val backString = FirebaseRemoteConfig.getInstance().getString("sn_vpn")
            // An empty remote value falls back to the bundled list.
            val data = if (TextUtils.isEmpty(backString)) enc else backString
            // Undecodable data leaves the JSON empty
            var json = ""
            try {
                val jsonBytes = Base64.decode(data.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
                json = String(jsonBytes, Charsets.UTF_8)
            } catch (e: Exception) {
            }
            // TypeToken keeps the generic ArrayList<SnVpnData> type, so Gson builds SnVpnData
            // elements.
            val type: Type = object : TypeToken<ArrayList<SnVpnData>>() {}.type
            res.addAll(gson.fromJson<ArrayList<SnVpnData>>(json, type))
        }
        // If anything in the first pass throws, the bundled list is parsed again outside
        // runCatching, so a failure there reaches the caller.
        if (dataEnc.exceptionOrNull() != null) {
            val gson = Gson()
            FirebaseRemoteConfig.getInstance().getString("sn_vpn")
            val backString = ""
            val data = if (!TextUtils.isEmpty(backString)) backString else enc
            var json = ""
            try {
                val jsonBytes = Base64.decode(data.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
                json = String(jsonBytes, Charsets.UTF_8)
            } catch (e: Exception) {
            }
            val type: Type = object : TypeToken<ArrayList<SnVpnData>>() {}.type
            res.addAll(gson.fromJson<ArrayList<SnVpnData>>(json, type))
        }
        loadingServers = false
        return res
    }

    /**
     * Rebuilds the asset config as text, and useIpList decides which asset is read at call time.
     */
    fun readOvpnConfig(): String {

        // Read config content from assets
        val inputStream = if(useIpList) SnApp.Globals.getApp().assets.open("silicon_ips.ovpn")
        else SnApp.Globals.getApp().assets.open("silicon.ovpn")
        val dataStream = BufferedReader(
            InputStreamReader(inputStream)
        )

        var lines = ""
        dataStream.use {
            var line = dataStream.readLine()
            while(line != null) {
                // After interpolation, trimIndent drops the literal's first and last blank lines
                // and the common indent, which includes the line's own leading whitespace, leaving
                // the line plus one newline. The added newline then makes each non-blank config
                // line end with two newlines.
                lines += """
                $line

                """.trimIndent() + "\n"

                line = dataStream.readLine()
            }
        }
        return lines
    }

    val stateReceiver: BroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any exception while reading extras or notifying the listener is swallowed, so one
            // bad broadcast does not crash the receiver.
            runCatching {
                val byteIn = intent.getStringExtra("byteIn")
                val byteOut = intent.getStringExtra("byteOut")
                val status = intent.getStringExtra("state")
                status?.let { onStateChange(it) }
                // Byte counts are forwarded only when both extras are present, with byteIn passed
                // first.
                if(byteIn != null && byteOut != null) {
                    listener?.onByteCount(byteIn, byteOut)
                }
            }
        }
    }

    /**
     * Clears the log buffer. With clearStuff true it also detaches stateReceiver, so later
     * broadcasts stop reaching onStateChange. Errors from stopping the thread are printed, not
     * thrown.
     */
    fun disconnect(clearStuff: Boolean) {
        logBuffer = ""
        if(clearStuff) LocalBroadcastManager.getInstance(SnApp.Globals.getApp()).unregisterReceiver(stateReceiver)

        // Stop the OpenVPN process
        try {
            OpenVPNThread.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // When on, finishes the result screens and disconnects after ten minutes; when off, cancels that job
    fun stopVpnJob(on: Boolean) {
        if(on) {
            // A second call cancels the job it replaces, so only the newest one runs.
            vpnJob?.cancel(null)
            vpnJob = GlobalScope.launch {
                delay(600000)
                // Only result screens close here, and the timed disconnect leaves stateReceiver
                // registered.
                finishActivities(false)
                disconnect(false)
            }
            // Sends RESOLVE to the listener as is, whereas onStateChange would report that state
            // as DISCONNECTED.
            listener?.onStateChanged("RESOLVE")
        } else {
            vpnJob?.cancel(null)
        }
    }

    override fun setConnectedVPN(uuid: String?) {
    }

    /**
     * Appends "state,logMessage||" on each call; a null logMessage is written as "null", and a
     * null state adds nothing.
     */
    override fun updateState(state: String?, logMessage: String?, resId: Int, status: ConnectionStatus?, intent: Intent?) {
        if(state != null) logBuffer += state +","+ logMessage + "||"
    }

    fun onStateChange(state: String) {
        // A state other than the three handled here is ignored and leaves vpnState unchanged.
        when(state) {
            "CONNECTED" -> {
                vpnState = state
                connectTime = System.currentTimeMillis()
                listener?.onStateChanged(state)
                // The difference in milliseconds is divided by 1000 with integer division, so 2500
                // ms is logged as "2".
                val diff = connectTime - startTime
                AnalyticsLogger.logEvent(Bundle().apply {
                    putString("rot", currentVpn?.vpnAddress)
                    putString("time", (diff/1000).toString())
                }, "sil_link2")
            }

            "DISCONNECTED" -> {
                vpnState = state
                listener?.onStateChanged("DISCONNECTED")
            }
            "RESOLVE" -> {
                // RESOLVE is stored as is but reported to the listener as DISCONNECTED.
                vpnState = state
                listener?.onStateChanged("DISCONNECTED")
            }
        }
    }

    @JvmStatic
    fun smartVpn(): SnVpnData {
        // Returns a new entry on each call, marked only by countryCode "smart" and a display
        // country; its other fields keep their SnVpnData defaults.
        return SnVpnData().apply { countryCode = "smart"; country = "smart vpn" }
    }
    /**
     * onByteCount receives the byteIn extra as upRate and the byteOut extra as downRate.
     */
    interface VpnStateListener {
        fun onStateChanged(state: String)

        fun onByteCount(upRate: String, downRate: String)
    }
}
