/*
 * Sets up the app, but only in the process whose name equals the package name. There it sets up
 * MMKV storage, the SDKs, ads, Adjust, a network callback and background jobs, and it installs
 * LifecycleCallbacks last. Globals and the companion object share the app instance, the MMKV store
 * and foreground state with other code.
 */
package com.cyrerex.siliconapp.app

import adsclient.AdsClientConfig
import adsclient.AdsSettingManager
import adsclient.BgInitTask
import adsclient.InitStatusListener
import adsclient.QueuedInitTask
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Process
import android.os.RemoteException
import app.network.CloakFetcher
import app.network.IpInfoNetworkCallback
import app.network.SetDataWorker
import app.tba.DeviceInfo
import com.facebook.FacebookSdk
import com.facebook.internal.Validate
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.android.gms.internal.ads.dk
import com.google.android.gms.internal.ads.i30
import com.google.android.gms.internal.ads.ml
import com.google.android.gms.internal.ads.wt
import com.google.android.gms.internal.ads.z20
import com.slicionvpn.vitality.app.R
import com.tencent.mmkv.MMKV
import core.CoreSdk
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import startup.SdkStartup

class SnApp : Application() {
    object Globals {
        @JvmStatic
        fun getApp(): SnApp {
            return app
        }

        @JvmStatic
        fun getMmkv(): MMKV {
            return mmkv
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned in every process and before anything else, because Globals.getApp() reads this
        // lateinit field and throws until it is set.
        app = this

        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager

        val pid = Process.myPid()
        val packageName = this.packageName

        // Stays false if runningAppProcesses is null or has no entry for this pid, and then all of
        // the setup below is skipped.
        var isMainProcess = false

        val processes = am.runningAppProcesses
        if (processes != null) {
            for (info in processes) {
                if (info.pid == pid) {
                    isMainProcess = info.processName == packageName
                    break
                }
            }
        }

        // Main 进程
        if (isMainProcess) {
            MMKV.initialize(this)
            mmkv = MMKV.defaultMMKV()

            // Init sdk
            SdkStartup.initialize(this)

            val adsManager = AdsSettingManager.getInstance()
            // Only the first caller starts the ads initialization
            val startAdsInit = synchronized(adsManager.initLock) {
                if (adsManager.initializing || adsManager.initialized) {
                    false
                } else {
                    adsManager.initializing = true
                    true
                }
            }
            if (startAdsInit) {
                synchronized(adsManager.settingLock) {
                    try {
                        adsManager.ensureService(this)
                        adsManager.service.setInitListener(InitStatusListener(adsManager))
                        adsManager.service.setProvider(wt())
                    } catch (e: RemoteException) {
                        i30.g(5)
                    }
                    dk.b(this)
                    // The first branch needs ml.a and the dk.F8 flag, the second needs ml.b and
                    // the same flag, and otherwise setup runs on this thread.
                    if (ml.a.d() as Boolean && AdsClientConfig.instance.flags.a(dk.F8) as Boolean) {
                        i30.b("Initializing on bg thread")
                        z20.a.execute(BgInitTask(adsManager, this))
                    } else if (ml.b.d() as Boolean && AdsClientConfig.instance.flags.a(dk.F8) as Boolean) {
                        z20.b.execute(QueuedInitTask(adsManager, this))
                    } else {
                        i30.b("Initializing on calling thread")
                        adsManager.initializeOnCallingThread(this)
                    }
                }
            }

            CoreSdk.getInstance().start()

            val facebookAppId = getString(R.string.facebook_app_id)
            // Validate.notEmpty throws when the resource is empty, which stops onCreate before the
            // Facebook SDK starts.
            Validate.notEmpty(facebookAppId, "applicationId")
            FacebookSdk.setApplicationId(facebookAppId)
            FacebookSdk.setClientToken(getString(R.string.facebook_client_token))
            FacebookSdk.sdkInitialize(this)

            // Runs only while userId() is empty. The stored value is the device id, or a random
            // UUID if that is empty, followed by the first install time, so "abc" and 1234 give
            // "abc1234".
            if (DeviceInfo.userId().isEmpty()) {
                val fdv = DeviceInfo.deviceId()
                val uid = if (fdv.isEmpty()) UUID.randomUUID().toString() else fdv
                val stamp =
                    packageManager.getPackageInfo("com.slicionvpn.vitality.app", 0).firstInstallTime

                Globals.getMmkv().encode("sn_tba_distinct_id", "${uid}${stamp}")
            }

            // Adjust session callback
            Adjust.addSessionCallbackParameter("customer_user_id", DeviceInfo.userId())

            val adjustConfig = AdjustConfig(
                this,
                "YOUR_ADJUST_APP_TOKEN",
                AdjustConfig.ENVIRONMENT_PRODUCTION
            ).apply {
                // Adjust holds back its first session for 5.5 seconds.
                setDelayStart(5.5)
            }
            Adjust.onCreate(adjustConfig)

            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val netRequest = NetworkRequest.Builder().build()

            cm.requestNetwork(netRequest, IpInfoNetworkCallback())

            // Until sn_cloak_end is true, each start cancels any earlier cloakJob and launches a
            // new fetch.
            val hasCloakEnd = Globals.getMmkv().decodeBool("sn_cloak_end", false)

            if (!hasCloakEnd) {
                SnCloakHelper.cloakJob?.cancel()
                SnCloakHelper.cloakJob = GlobalScope.launch {
                    CloakFetcher().fetch()
                }
            } else {
                "mode:${Globals.getMmkv().decodeBool("sn_cloak_mode", true)}"
            }

            // This runs in GlobalScope, tied to no activity, at the same time as the cloak fetch.
            GlobalScope.launch {
                SetDataWorker().run()
            }

            registerActivityLifecycleCallbacks(LifecycleCallbacks())
        }
    }

    /**
     * These are plain fields with no locking, and LifecycleCallbacks reads and changes them from
     * activity callbacks.
     */
    companion object {
        lateinit var app: SnApp
        lateinit var mmkv: MMKV

        // Active activities
        @JvmField
        val activities = ArrayList<Activity>()

        // Show splash
        var canShowSplash = true
        var startedActivityCount = 0
        var sessionTracking = true

        // App return form background
        var returnedFromBackground = false
    }
}
