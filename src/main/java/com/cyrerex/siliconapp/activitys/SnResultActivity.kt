/*
 * Shows the result screen after a VPN action: the current server's country and code, plus a
 * connected or disconnected image, text and analytics events chosen from SnVpnManager.vpnState.
 * Each resume loads the RESULT ad into flAd and falls back to a fixed image when nothing was
 * added. A back press goes through the CONNECT ad, and the screen closes only from that ad's
 * completion callback.
 */
package com.cyrerex.siliconapp.activitys

import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import app.timer.BindingActivity
import app.timer.ResultBackClickListener
import app.ui.ResultPageBinding
import adloading.SnAdManager
import com.cyrerex.siliconapp.mode.SnAdPosition
import com.slicionvpn.vitality.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import vpn.SnVpnManager

class SnResultActivity : BindingActivity<ResultPageBinding>() {

    companion object {
        /**
         * Compared with flAd's child count, so it means the ad container is empty.
         */
        const val INITIAL_VALUE = 0
    }

    override fun createBinding(): ResultPageBinding = ResultPageBinding.inflate(layoutInflater)

    override fun initView() {
        binding.imgBack.setOnClickListener(ResultBackClickListener(this))
        // When no VPN is selected, textVpn keeps its layout text.
        SnVpnManager.currentVpn?.let {
            binding.textVpn.text = "${it.country}-${it.countryCode}"
        }
        // Only the exact string CONNECTED counts as connected; every other state, null included,
        // takes the disconnected branch.
        if (SnVpnManager.vpnState == "CONNECTED") {
            AnalyticsLogger.logEvent(null,"sil_re1")
            AnalyticsLogger.logEvent(null,"sil_enter_5")
            binding.imgStatus.setImageResource(R.mipmap.sn_result_connected)
            binding.textStatus.text = getString(R.string.result_connected_txt)
        } else {
            AnalyticsLogger.logEvent(null,"sil_re2")
            AnalyticsLogger.logEvent(null,"sil_enter_6")
            binding.imgStatus.setImageResource(R.mipmap.sn_result_disconnect)
            binding.textStatus.text = getString(R.string.result_disconnect_txt)
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        AnalyticsLogger.logEvent(null, if (SnVpnManager.vpnState == "CONNECTED") {
            "sil_re1_back"
        } else "sil_re2_back")
        AnalyticsLogger.logEvent(null,"sil_resultBack")
        AnalyticsLogger.logEvent(null,"sil_enter_7")
        SnAdManager.loadAd(SnAdPosition.CONNECT)
        SnAdPosition.CONNECT.showedName = "VPN_RESULT_BACK"
        // showedName is set before showAd so the ad is tagged with this exit; super.onBackPressed
        // runs only inside the callback, so leaving waits for the ad step.
        SnAdManager.showAd(SnAdPosition.CONNECT, this, null) {
            super.onBackPressed()
        }
    }

    /** Closes the screen as its back press does once the ad step is over. */
    fun closeScreen() = super.onBackPressed()

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // The wait is followed by a RESUMED check, so a screen left during those 200 ms never
            // loads or shows the result ad.
            delay(200)
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                return@launch
            }
            // join waits for loading only when loadAd returns a job.
            SnAdManager.loadAd(SnAdPosition.RESULT)?.join()
            SnAdPosition.RESULT.showedName = "VPN_RESULT_${if (SnVpnManager.vpnState == "CONNECTED") "CONNECT" else "DISCONNECT"}"
            SnAdManager.showAd(SnAdPosition.RESULT, this@SnResultActivity, binding.flAd) {
                // placeholder image when no ad was put into the container
                if (binding.flAd.childCount == INITIAL_VALUE) {
                    val view = ImageView(this@SnResultActivity)
                    view.setImageResource(R.mipmap.sn_ad_big_zw)
                    binding.flAd.addView(view)
                }
            }
        }
    }

}
