/*
 * Shows a guide screen that leads to VPN setup. connect checks the network and then requests VPN
 * consent, finishing with result 654 once consent exists. On resume, a countdown updates the skip
 * text once a second and enables it after reaching zero, while the back key does nothing. An ad
 * for the CONNECT position is loaded when the views are set up, and both Job fields are cancelled
 * in onDestroy.
 */
package com.cyrerex.siliconapp.activitys

import adloading.SnAdManager
import app.analytics.AnalyticsLogger
import android.net.ConnectivityManager
import android.net.VpnService
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.timer.BindingActivity
import app.timer.GuideOk2ClickListener
import app.timer.GuideOkClickListener
import app.timer.GuidePopSkipClickListener
import app.timer.GuideSkipClickListener
import app.ui.GuidePageBinding
import com.cyrerex.siliconapp.mode.SnAdPosition
import com.slicionvpn.vitality.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.viewbinding.ViewBinding

class SnGuideActivity : BindingActivity<GuidePageBinding>() {
    /**
     * Receives the outcome of the system VPN consent screen. A granted result sets 654 and
     * finishes only while VPN_ADUIT is 1, and the companion value is 0.
     */
    @JvmField
    val vpnLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (VPN_ADUIT == 1) {
            if (result.resultCode == RESULT_OK) {
                setResult(654)
                finish()
            }
        }
    }

    @JvmField
    var connectJob: Job? = null

    /**
     * Remaining countdown seconds. It is kept as a field and decremented in place, so the skip
     * text shows 8 down to 1 before it becomes Skip.
     */
    @JvmField
    var countdownSeconds = 8

    fun connect() {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = cm.activeNetworkInfo

        val isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting

        // With no network, a toast is shown and both OK buttons stay disabled for 1500 ms;
        // connectJob holds that wait so onDestroy can cancel it.
        if (!isConnected) {
            // 未连接网络
            Toast.makeText(this, resources.getString(R.string.no_network_txt), Toast.LENGTH_LONG).show()
            connectJob = lifecycleScope.launch {
                val guideBinding = binding as GuidePageBinding
                guideBinding.btnOk.isEnabled = false
                guideBinding.btnOk2.isEnabled = false
                delay(1500)
                guideBinding.btnOk.isEnabled = true
                guideBinding.btnOk2.isEnabled = true
            }
        } else {
            // prepare returns an Intent when the user must still grant VPN permission, and null
            // when it is already granted.
            val prepare = VpnService.prepare(this)
            if (prepare != null) {
                AnalyticsLogger.logEvent(null, "sil_pm")
                vpnLauncher.launch(prepare)
            } else {
                setResult(654)
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ads?.cancel(null)
        connectJob?.cancel(null)
    }

    override fun onBackPressed() {
        // 禁用返回键
    }

    override fun initView() {
        AnalyticsLogger.logEvent(null, "sil_pop")
        val guideBinding = binding as GuidePageBinding
        guideBinding.btnOk.setOnClickListener(GuideOkClickListener(this))
        val binding1 = binding as GuidePageBinding
        binding1.btnOk2.setOnClickListener(GuideOk2ClickListener(this))
        val binding2 = binding as GuidePageBinding
        binding2.btnCancel.setOnClickListener(GuideSkipClickListener(this))
        val binding3 = binding as GuidePageBinding
        binding3.textSkip.setOnClickListener(GuidePopSkipClickListener(this))
        val binding4 = binding as GuidePageBinding
        // Skip stays disabled until the countdown in onResume re-enables it.
        binding4.textSkip.isEnabled = false
        SnAdManager.loadAd(SnAdPosition.CONNECT)
    }

    override fun createBinding(): GuidePageBinding = GuidePageBinding.inflate(layoutInflater)


    override fun onResume() {
        super.onResume()
        // A non-null ads means a countdown is already running or has finished, so resuming again
        // does not start a second one.
        if (ads == null) {
            ads = lifecycleScope.launch {
                delay(200)
                // If the activity left RESUMED during the 200 ms wait, the countdown is not run
                // now; clearing ads lets the next resume start it.
                if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    ads = null
                    return@launch
                }
                while (countdownSeconds > 0) {
                    // Each tick posts the text update to Main. The update reads countdownSeconds
                    // when it runs, which is before the decrement that follows the one-second
                    // delay.
                    launch(Dispatchers.Main) {
                        // 格式化显示"Skip (Ns)"
                        val showTxt = String.format("Skip ($countdownSeconds" + "s)")
                        val guideBinding = binding as GuidePageBinding
                        guideBinding.textSkip.text = showTxt
                    }
                    delay(1000)
                    countdownSeconds--
                }

                // 倒计时结束，恢复Skip文本并启用点击
                launch(Dispatchers.Main) {
                    // With the default of 8, this runs after eight ticks, about 8.2 s after
                    // resume: the text returns to Skip and the view becomes clickable.
                    val guideBinding = binding as GuidePageBinding
                    guideBinding.textSkip.text = "Skip"
                    guideBinding.textSkip.isEnabled = true
                }
            }
        }
    }

    companion object {
        @JvmField
        val VPN_ADUIT = 0
    }
}
