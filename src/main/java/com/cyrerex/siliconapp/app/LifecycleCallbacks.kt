/*
 * Tracks live activities and a count of started ones to tell foreground from background. When the
 * count falls to zero it logs an event and marks a background return. The next start from zero
 * relaunches SnStartActivity with the splash turned off. While sessionTracking is false, leaving
 * stops the VPN job with true and returning stops it with false.
 */
package com.cyrerex.siliconapp.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsLogger
import com.adjust.sdk.Adjust
import com.google.android.gms.ads.AdActivity
import com.cyrerex.siliconapp.activitys.SnStartActivity
import vpn.SnVpnManager

class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!SnApp.activities.contains(activity)) {
            SnApp.activities.add(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Zero means nothing was visible, so this start is the app coming back to the foreground.
        if (SnApp.startedActivityCount == 0) {
            if (SnApp.returnedFromBackground) {
                SnApp.canShowSplash = false
                activity.startActivity(Intent(activity, SnStartActivity::class.java))
                // If the start screen itself is the one starting, it is closed so the new
                // SnStartActivity instance replaces it.
                if (activity is SnStartActivity) activity.finish()

                if (!SnApp.sessionTracking) SnVpnManager.stopVpnJob(false)
            }
            SnApp.returnedFromBackground = false
        }

        SnApp.startedActivityCount++
    }

    override fun onActivityResumed(activity: Activity) {
        Adjust.onResume()
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityStopped(activity: Activity) {
        // The new activity starts before the old one stops, so moving between two screens goes 1,
        // 2, 1 and never reaches zero.
        SnApp.startedActivityCount--
        if (SnApp.startedActivityCount == 0) {
            AnalyticsLogger.logEvent(
                null,
                "sil_offapp"
            )
            SnApp.returnedFromBackground = true

            if (!SnApp.sessionTracking) SnVpnManager.stopVpnJob(true)
            if (activity is AdActivity) activity.finish()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (SnApp.activities.contains(activity)) {
            SnApp.activities.remove(activity)
        }
    }
}
