/*
 * Drives the VPN home screen: it connects and disconnects through SnVpnManager, reacts to the
 * state strings that manager passes to a listener installed in initView, and shows ads around each
 * change. connect() checks consent and network, picks a server by weighted random choice, starts a
 * 15-second watchdog and launches the tunnel. The listener then sends "CONNECTED" to
 * checkConnectResult, and sends "DISCONNECTED" to a reconnect, an ad or a failure path. The
 * connecting, pendingReconnect and showResultOnResume flags are shared by the listener,
 * onActivityResult and onResume, and they decide which branch runs. Destroying this activity
 * disconnects and ends the process.
 */
package com.cyrerex.siliconapp.activitys

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnAdPosition
import com.cyrerex.siliconapp.mode.SnTbaPosition
import com.cyrerex.siliconapp.mode.SnVpnData
import com.slicionvpn.vitality.app.R
import de.blinkt.openvpn.core.VpnStatus
import app.timer.BindingActivity
import app.timer.HomeDisconnectClickListener
import app.timer.HomeLocationClickListener
import app.timer.HomeRefreshAction
import app.timer.HomeStartClickListener
import app.timer.ConnectionTimerCoroutine
import app.ui.HomePageBinding
import app.analytics.AnalyticsLogger as EventLogger
import app.flag.FlagHelper
import app.connect.VpnLauncher
import app.permission.VpnPermissionCallback
import adloading.SnAdManager
import vpn.SnVpnManager
import app.tba.TbaUploader
import java.util.ArrayList
import java.util.Random
import kotlin.system.exitProcess

class SnHomeActivity : BindingActivity<HomePageBinding>() {

    /**
     * Set at the start of a connect attempt and cleared by either UI reset. While it is set, back
     * presses are ignored and a "DISCONNECTED" report counts as a failed attempt.
     */
    @JvmField
    var connecting = false
    @JvmField
    var disconnecting = false
    /**
     * Stays true after initView only when the guide screen is opened. In that case the first
     * onResume loads the CONNECT ad that initView would otherwise load.
     */
    private var firstResume = true
    /**
     * Time of the last session upload, which limits onResume to one upload per 30 seconds.
     */
    private var lastUploadTime = 0L

    private var connectIconAnimator: ObjectAnimator? = null
    private var switchIconAnimator: ObjectAnimator? = null

    /**
     * Holds either the 15-second watchdog from connect() or the 1.4-second busy window used when
     * there is no network. Both UI resets cancel it.
     */
    private var connectJob: Job? = null
    @JvmField
    var resultJob: Job? = null
    /**
     * Job running ConnectionTimerCoroutine while connected. showConnectedUi keeps it single and
     * showDisconnectedUi cancels it.
     */
    private var adRefreshJob: Job? = null

    /**
     * Set when request 555 returns 666 while connected, so the next "DISCONNECTED" report calls
     * connect() again instead of showing an ad.
     */
    private var pendingReconnect = false
    /**
     * Set when syncStateAndRoute runs while the app is marked as returned from background, so that
     * onResume repeats the routing instead of doing its usual work.
     */
    private var showResultOnResume = false

    /**
     * Registered when the activity is constructed. The consent intent from connect() reports its
     * result to VpnPermissionCallback.
     */
    private val vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        VpnPermissionCallback(this),
    )

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }

    override fun createBinding(): HomePageBinding =
        HomePageBinding.inflate(layoutInflater)

    // ---------- 初始化 ----------

    override fun initView() {
        SnApp.sessionTracking = false

        VpnStatus.initLogCache(cacheDir)

        // VPN 状态监听
        val stateListener = object : SnVpnManager.VpnStateListener {
            override fun onStateChanged(state: String) {
                // The "DISCONNECTED" branches are checked in order: back from background, pending
                // reconnect, disconnect outside an attempt, and last a failed connect attempt.
                when (state) {
                    "CONNECTED" -> checkConnectResult()
                    "DISCONNECTED" -> {
                        if (SnApp.returnedFromBackground) {
                            showDisconnectedUi()
                        } else if (pendingReconnect) {
                            pendingReconnect = false
                            showDisconnectedUi()
                            // showDisconnectedUi clears connecting first, then connect() sets it
                            // again for the new attempt.
                            connect()
                        } else if (!connecting) {
                            // Reached when the tunnel goes down outside a connect attempt. The
                            // CONNECT ad is shown with HomeRefreshAction as its follow-up.
                            EventLogger.logEvent(null, "sil_enter_4")
                            SnAdManager.loadAd(SnAdPosition.CONNECT)
                            SnAdPosition.CONNECT.showedName = "VPN_DISCONNECT"
                            SnAdManager.showAd(
                                SnAdPosition.CONNECT,
                                this@SnHomeActivity,
                                null,
                                HomeRefreshAction(this@SnHomeActivity),
                            )
                        } else {
                            // Seconds since the attempt began, by integer division: 12,500 ms logs
                            // "12". checkConnectResult then finds no connection, shows the retry
                            // toast and resets the UI.
                            val duration = (System.currentTimeMillis() - SnVpnManager.startTime) / 1000
                            EventLogger.logEvent(Bundle().apply {
                                putString("rot", SnVpnManager.currentVpn?.vpnAddress)
                                putString("time", duration.toString())
                                putString("onapp", "true")
                            }, "sil_link1")
                            EventLogger.logEvent(Bundle().apply {
                                putString("log", SnVpnManager.logBuffer)
                            }, "sil_link1_log")
                            checkConnectResult()
                        }
                    }
                    else -> {
                        // 中间状态：已连接且不在连接流程中时刷新界面，其余情况断开
                        if (SnVpnManager.vpnState == "CONNECTED") {
                            // This early return is the only path here that skips the
                            // disconnect(false) below. Every other intermediate state ends in
                            // disconnect.
                            if (!connecting) {
                                showConnectedUi()
                                return
                            }
                        } else if (connecting && SnApp.returnedFromBackground) {
                            // An attempt cut off after a return from background is logged with
                            // onapp "false", and connecting is cleared before disconnecting.
                            val duration = (System.currentTimeMillis() - SnVpnManager.startTime) / 1000
                            EventLogger.logEvent(Bundle().apply {
                                putString("rot", SnVpnManager.currentVpn?.vpnAddress)
                                putString("time", duration.toString())
                                putString("onapp", "false")
                            }, "sil_link1")
                            connecting = false
                        }
                        SnVpnManager.disconnect(false)
                    }
                }
            }

            override fun onByteCount(download: String, upload: String) {
                try {
                    // Only the part after the first '-' is shown, without its arrow. A value with
                    // no '-' throws an index error that the catch drops, so the old text stays.
                    if (download!!.isNotEmpty()) {
                        binding.textDownload.text = download.trim().split("-")[1].replace("↓", "")
                    }
                    if (upload!!.isNotEmpty()) {
                        binding.textUpload.text = upload.trim().split("-")[1].replace("↑", "")
                    }
                } catch (_: Throwable) {}
            }
        }

        // Both the "connectionState" broadcasts and VpnStatus updates go to SnVpnManager.
        LocalBroadcastManager.getInstance(SnApp.app).registerReceiver(
            SnVpnManager.stateReceiver,
            IntentFilter("connectionState"),
        )
        VpnStatus.addStateListener(SnVpnManager)

        // Gives the manager an empty server entry until connect() chooses one.
        SnVpnManager.currentVpn = SnVpnData()
        SnVpnManager.listener = stateListener

        // 图标动画
        connectIconAnimator = ObjectAnimator.ofFloat(binding.imgVpn, "rotation", 360f, 0f)
        switchIconAnimator = ObjectAnimator.ofFloat(binding.imgCenter2Button, "rotation", 360f, 0f)

        // 点击事件
        binding.rlVpn.setOnClickListener(HomeLocationClickListener(this))
        binding.imgCenter1Button.setOnClickListener(HomeStartClickListener(this))
        binding.rlDisconnect.setOnClickListener(HomeDisconnectClickListener(this))

        showDisconnectedUi()
        updateServerInfo()

        // 上报 cloak 模式
        EventLogger.logEvent(Bundle().apply {
            // Logs true when the key was never stored.
            putString("cloak", SnApp.mmkv.getBoolean("sn_cloak_mode", true).toString())
        }, "sil_cloak")

        // 可展示首页广告时先进入引导页，否则预加载连接广告
        if (SnAdManager.isPositionAllowed(SnAdPosition.HOME)) {
            // onActivityResult matches request 456 and presses the start button on result 654.
            // firstResume stays true in this branch.
            startActivityForResult(Intent(this, SnGuideActivity::class.java), 456)
        } else {
            firstResume = false
            SnAdManager.loadAd(SnAdPosition.CONNECT)
        }
    }

    // ---------- 路由 & 连接 ----------

    fun syncStateAndRoute() {
        // The UI follows the manager's state first. The result screen opens now unless the app is
        // marked as back from background, in which case it waits for onResume.
        if (SnVpnManager.vpnState == "CONNECTED") showConnectedUi() else showDisconnectedUi()
        if (!SnApp.returnedFromBackground) {
            showResultOnResume = false
            startActivity(Intent(this, SnResultActivity::class.java))
        } else {
            showResultOnResume = true
        }
    }

    private fun checkConnectResult() {
        if (SnVpnManager.vpnState == "CONNECTED") {
            EventLogger.logEvent(null, "sil_enter_3")
            lifecycleScope.launch {
                // withTimeoutOrNull waits for the four child loads and cancels them after 10
                // seconds, so the connect ad follows within about that time.
                withTimeoutOrNull(10_000) {
                    // 0, which getLong also returns for an unset key, becomes 100. With 100,
                    // nextInt(100) yields 0 to 99, so the caches are always cleared. With 30, only
                    // values 0 to 30 pass, which is 31 percent.
                    var adRefreshValue = FirebaseRemoteConfig.getInstance().getLong("sn_ad_refresh")
                    if (adRefreshValue == 0L) adRefreshValue = 100L
                    // 按远程配置的概率清空广告缓存
                    if (Random().nextInt(100) <= adRefreshValue) {
                        SnAdPosition.LOADING.adCaches.clear()
                        SnAdPosition.CONNECT.adCaches.clear()
                        SnAdPosition.HOME.adCaches.clear()
                        SnAdPosition.RESULT.adCaches.clear()
                    }
                    launch { SnAdManager.loadAd(SnAdPosition.CONNECT)?.join() }
                    launch { SnAdManager.loadAd(SnAdPosition.RESULT)?.join() }
                    launch { SnAdManager.loadAd(SnAdPosition.HOME)?.join() }
                    launch { SnAdManager.loadAd(SnAdPosition.LOADING)?.join() }
                }
                // connecting is cleared only after loading, so the flag covers the whole wait.
                connecting = false
                SnAdPosition.CONNECT.showedName = "VPN_CONNECT"
                SnAdManager.showAd(SnAdPosition.CONNECT, this@SnHomeActivity, null) {
                    syncStateAndRoute()
                }
            }
        } else {
            // Reached without a connection, for example after an empty server address or a failed
            // attempt.
            Toast.makeText(this, "Try it agin.", Toast.LENGTH_SHORT).show()
            showDisconnectedUi()
        }
    }

    fun connect() {
        // prepare returns an intent only while VPN consent is missing. connect() then stops and
        // the result goes to the launcher.
        val vpnIntent = VpnService.prepare(this)
        if (vpnIntent != null) {
            EventLogger.logEvent(null, "sil_pm")
            vpnPermissionLauncher.launch(vpnIntent)
            return
        }

        val conn = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = conn.activeNetworkInfo
        val hasNetwork = network != null && network.isConnectedOrConnecting
        if (!hasNetwork) {
            Toast.makeText(
                this,
                resources.getString(R.string.no_network_txt),
                Toast.LENGTH_LONG,
            ).show()
            // Marks the screen busy for 1.4 seconds after the no-network toast, so back presses
            // are ignored during that window.
            connectJob = lifecycleScope.launch {
                connecting = true
                delay(1400)
                connecting = false
            }
            return
        }

        EventLogger.logEvent(null, "sil_link")

        // A server is chosen here only when enabled is set. Otherwise the current currentVpn is
        // used.
        if (SnVpnManager.enabled) {
            val list = ArrayList<SnVpnData>()
            list.addAll(SnVpnManager.getVpnList(false))

            // 按 level 权重随机选择服务器，未选中时使用智能服务器
            var selectedVpn: SnVpnData? = null
            if (list.isNotEmpty()) {
                // Builds cumulative thresholds on a scale of 0 to 1,000,000. For levels 1 and 3
                // the total is 4 and the thresholds are 250,000 and 1,000,000, so a target below
                // 250,000 picks the first server (25%) and any higher target picks the second.
                val weights = ArrayList<Double>()
                var totalBase = 0.0
                for (item in list) totalBase += item.level.toDouble()
                var accumulator = 0.0
                for (item in list) {
                    val normalized = item.level.toDouble() / totalBase * 1_000_000.0
                    accumulator += normalized
                    weights.add(accumulator)
                }

                // If every level is 0, the division gives NaN, no comparison passes and the smart
                // server is used.
                val target = Math.random() * 1_000_000.0
                for (selectedWeight in weights) {
                    if (target < selectedWeight) {
                        selectedVpn = list[weights.indexOf(selectedWeight)]
                        break
                    }
                }
            }

            // Uses smartVpn() when the list is empty or no threshold was passed.
            SnVpnManager.currentVpn = selectedVpn ?: SnVpnManager.smartVpn()
            SnVpnManager.useIpList = SnVpnManager.loadingServers
        }

        connecting = true
        binding.imgVpn.setImageResource(R.mipmap.sn_home_loading_icon1)
        binding.textStatus.text = resources.getString(R.string.connecting_txt)
        setConnectIconSpinning(true)

        // With no address there is nothing to start, and checkConnectResult reports failure
        // because the state is not connected.
        if (SnVpnManager.currentVpn?.vpnAddress.isNullOrEmpty()) {
            checkConnectResult()
            return
        }

        // showConnectedUi and showDisconnectedUi cancel this job. If it runs for 15 seconds
        // without a connection, the attempt is dropped through disconnect(false).
        connectJob = lifecycleScope.launch {
            delay(15_000)
            if (SnVpnManager.vpnState != "CONNECTED") {
                SnVpnManager.disconnect(false)
            }
        }

        SnVpnManager.currentVpn?.let { vpn ->
            SnVpnManager.connectTime = 0L
            SnVpnManager.startTime = System.currentTimeMillis()

            EventLogger.logEvent(Bundle().apply {
                putString("rot", vpn.vpnAddress)
            }, "lot_link0")

            try {
                // Puts the chosen server's address in place of the placeholder text in the stored
                // config.
                val config = SnVpnManager.readOvpnConfig().replace("Silicon_VPN", vpn.vpnAddress)
                SnVpnManager.logBuffer = ""
                VpnLauncher.start(SnApp.app, config, vpn.country, vpn.vpnPwd)
                EventLogger.logEvent(null, "sil_open1")
            } catch (_: Throwable) {
                EventLogger.logEvent(null, "sil_open0")
                SnVpnManager.disconnect(false)
            }
        }
    }

    // ---------- ActivityResult ----------

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // When connected, this disconnects first and lets the "DISCONNECTED" handler reconnect
            // through pendingReconnect. Otherwise it presses the start button directly. Both paths
            // refresh the server info.
            requestCode == 555 && resultCode == 666 -> {
                if (SnVpnManager.vpnState == "CONNECTED") {
                    pendingReconnect = true
                    SnVpnManager.disconnect(false)
                } else {
                    pendingReconnect = false
                    binding.imgCenter1Button.callOnClick()
                }
                updateServerInfo()
            }
            // Result from the guide screen that initView opens.
            requestCode == 456 && resultCode == 654 -> {
                pendingReconnect = false
                binding.imgCenter1Button.callOnClick()
            }
        }
    }

    // ---------- 生命周期 ----------

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // After 199 ms the block returns unless the activity is still resumed, so a quick
            // pause skips all the work below.
            delay(199)
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return@launch

            // A deferred result screen takes priority and skips the upload, the logging and the
            // home ad for this resume.
            if (showResultOnResume) {
                syncStateAndRoute()
                return@launch
            }

            val now = System.currentTimeMillis()
            // With an upload at time T, a resume at T+10 s skips and a resume at T+45 s uploads
            // and moves lastUploadTime forward.
            if (now - lastUploadTime > 30_000) {
                lastUploadTime = now
                val payload = TbaUploader.buildPayload(System.currentTimeMillis())
                payload.addProperty("emanuel", "operetta")
                SnTbaPosition.SESSION.uploadData(payload, true)
            }

            if (firstResume) {
                firstResume = false
                SnAdManager.loadAd(SnAdPosition.CONNECT)
            }

            EventLogger.logEvent(null, "sil_1")
            EventLogger.logEvent(null, "sil_enter_2")

            if (!SnAdManager.isPositionAllowed(SnAdPosition.HOME)) {
                // INVISIBLE hides the container but keeps its space in the layout.
                binding.flAd.visibility = View.INVISIBLE
                return@launch
            }
            // Waits for the load to finish before showing. If loadAd returns null, showing goes
            // ahead at once.
            SnAdManager.loadAd(SnAdPosition.HOME)?.join()
            SnAdManager.showAd(SnAdPosition.HOME, this@SnHomeActivity, binding.flAd) {
                // 无广告时显示占位图
                if (binding.flAd.childCount == 0) {
                    val view = ImageView(this@SnHomeActivity)
                    view.setImageResource(R.mipmap.sn_ad_small_zw)
                    binding.flAd.addView(view)
                }
            }
        }
    }

    override fun onDestroy() {
        // Closing this screen disconnects the tunnel, finishes the other activities and exits the
        // process with status 0.
        super.onDestroy()
        SnVpnManager.disconnect(true)
        SnVpnManager.finishActivities(true)
        exitProcess(status = 0)
    }

    // ---------- UI 工具 ----------

    private fun showConnectedUi() {
        // Reuses a timer job that is still active, so repeated connected reports never start a
        // second one.
        val job = adRefreshJob
        adRefreshJob = if (job != null && job.isActive) {
            job
        } else {
            lifecycleScope.launch { ConnectionTimerCoroutine(this, this@SnHomeActivity) }
        }

        connecting = false
        disconnecting = false
        // Stops the watchdog and any result job now that the connection is up.
        connectJob?.cancel()
        resultJob?.cancel()
        setConnectIconSpinning(false)
        setSwitchIconSpinning(false)

        binding.imgCenter1Button.visibility = View.INVISIBLE
        binding.rlDisconnect.visibility = View.VISIBLE
        binding.imgCenter2Button.setImageResource(R.mipmap.sn_home_switch_icon2)
        binding.textStatus.text = resources.getString(R.string.disconnect_txt)
    }

    /**
     * Resets every flag, job, counter and label to the idle state.
     */
    private fun showDisconnectedUi() {
        connecting = false
        disconnecting = false
        adRefreshJob?.cancel()
        connectJob?.cancel()
        resultJob?.cancel()
        setConnectIconSpinning(false)
        setSwitchIconSpinning(false)

        binding.imgCenter1Button.visibility = View.VISIBLE
        binding.rlDisconnect.visibility = View.INVISIBLE
        binding.textDownload.text = "--"
        binding.textUpload.text = "--"
        binding.textTime.text = "00:00:00"
        binding.textStatus.text = resources.getString(R.string.connect_txt)
        binding.imgVpn.setImageResource(R.mipmap.sn_home_switch_icon1)
    }

    private fun updateServerInfo() {
        // When enabled is set, the smart server's flag and country are shown no matter what
        // currentVpn holds.
        if (SnVpnManager.enabled) {
            binding.imgCountry.setImageResource(FlagHelper.getFlagRes(SnVpnManager.smartVpn().countryCode))
            binding.textVpn.text = SnVpnManager.smartVpn().country
            return
        }
        // Leaves the views unchanged when no server is set.
        if (SnVpnManager.currentVpn == null) return
        binding.imgCountry.setImageResource(FlagHelper.getFlagRes(SnVpnManager.currentVpn!!.countryCode))
        binding.textVpn.text = SnVpnManager.currentVpn!!.country
    }

    private fun setConnectIconSpinning(spinning: Boolean) {
        if (spinning) {
            // Starts only when the animator is stopped, so repeated calls never restart the
            // rotation. A null animator is skipped because null does not equal false.
            if (connectIconAnimator?.isRunning == false) {
                connectIconAnimator?.duration = 1000
                connectIconAnimator?.repeatCount = ValueAnimator.INFINITE
                connectIconAnimator?.start()
            }
        } else {
            // end() jumps to the final value, which sets the rotation to 0.
            connectIconAnimator?.end()
        }
    }

    /**
     * Works the same as setConnectIconSpinning, but for the switch button. It is public, so code
     * outside this class can call it.
     */
    fun setSwitchIconSpinning(spinning: Boolean) {
        if (spinning) {
            if (switchIconAnimator?.isRunning == false) {
                switchIconAnimator?.duration = 1000
                switchIconAnimator?.repeatCount = ValueAnimator.INFINITE
                switchIconAnimator?.start()
            }
        } else {
            switchIconAnimator?.end()
        }
    }

    override fun onBackPressed() {
        // super is not called, so the activity is never finished, which would run onDestroy and
        // exit the process. Back opens the launcher instead, and does nothing during a connect or
        // disconnect.
        if (!connecting && !disconnecting) {
            EventLogger.logEvent(null, "sil_return_2")
            val launcher = Intent(Intent.ACTION_MAIN).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                addCategory(Intent.CATEGORY_HOME)
            }
            startActivity(launcher)
        }
    }
}
