/*
 * Runs the launch loading screen: when the screen is on, it logs cold or hot start events, uploads
 * session_start on a cold start, and fills a progress bar while the LOADING and HOME ads load.
 * When that phase ends, the LOADING ad is shown, and its callback may open SnHomeActivity and
 * finish this screen. The whole phase runs in the ads job, which onStop cancels, and back presses
 * are ignored.
 */
package com.cyrerex.siliconapp.activitys

import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsLogger
import app.tba.TbaUploader
import app.timer.BindingActivity
import app.ui.LoadingPageBinding
import adloading.SnAdManager
import com.cyrerex.siliconapp.app.SnApp
import com.cyrerex.siliconapp.mode.SnAdPosition
import com.cyrerex.siliconapp.mode.SnTbaPosition
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class SnStartActivity : BindingActivity<LoadingPageBinding>() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun createBinding(): LoadingPageBinding = LoadingPageBinding.inflate(layoutInflater)

    override fun initView() {
        // With the screen off, nothing below runs, so no ads load and this screen does not move on
        // by itself.
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isScreenOn) {
            if (SnApp.canShowSplash) {
                AnalyticsLogger.logEvent(null, "sil_cold")
                SnTbaPosition.SESSION_START.uploadData(TbaUploader.buildPayload(System.currentTimeMillis()).apply {
                    addProperty("emanuel", "session_start")
                }, true)
            } else {
                AnalyticsLogger.logEvent(null, "sil_hot")
            }
            AnalyticsLogger.logEvent(null, "sil_loading")
            AnalyticsLogger.logEvent(null, "sil_enter_1")
            ads = lifecycleScope.launch {
                // loads the ads while the progress bar runs, bounded by the timeout
                withTimeoutOrNull(15100) {
                    var index = INITIAL_VALUE
                    var isActive = false
                    launch {
                        while (true) {
                            if (binding.progressBar.progress >= 100) {
                                break
                            }
                            binding.progressBar.progress += 1
                            if (index == 2 && isActive) {
                                delay(15L)
                            } else {
                                delay(151L)
                            }
                        }
                    }
                    launch {
                        SnAdManager.loadAd(SnAdPosition.LOADING)?.join()
                        index += 1
                    }
                    launch {
                        SnAdManager.loadAd(SnAdPosition.HOME)?.join()
                        index += 1
                    }
                    launch {
                        delay(3000)
                        isActive = true
                    }
                }
                SnAdManager.showAd(SnAdPosition.LOADING, this@SnStartActivity, null) {
                    // If the app came back from the background meanwhile, this screen stays.
                    // Otherwise it finishes, and it opens the home screen only when
                    // sessionTracking is set.
                    if (!SnApp.returnedFromBackground) {
                        if (SnApp.sessionTracking) {
                            startActivity(Intent(this@SnStartActivity, SnHomeActivity::class.java))
                        }
                        finish()
                    }
                }
            }
        }
    }

    /**
     * Empty, so back cannot skip the loading phase.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
    }

    override fun onStop() {
        super.onStop()
        // Cancelling during the loading phase stops the bar and the ad waits, so the LOADING ad is
        // then not shown.
        ads?.cancel()
    }

}
