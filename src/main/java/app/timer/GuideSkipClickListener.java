/*
 * Handles skipping the second guide prompt by logging sil_pop2_skip and closing the guide
 * activity.
 */
package app.timer;

import android.app.Activity;
import android.view.View;

import app.analytics.AnalyticsLogger;
import app.runtime.Intrinsics;
import com.cyrerex.siliconapp.activitys.SnGuideActivity;

public final class GuideSkipClickListener implements View.OnClickListener {
    public final SnGuideActivity activity;

    public GuideSkipClickListener(SnGuideActivity snGuideActivity) {
        this.activity = snGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = SnGuideActivity.VPN_ADUIT;
        Activity activity2 = this.activity;
        Intrinsics.e("this$0", activity2);
        AnalyticsLogger.logEvent(null, "sil_pop2_skip");
        // Ends the guide screen without calling connect, unlike the two confirm handlers.
        activity2.finish();
    }
}
