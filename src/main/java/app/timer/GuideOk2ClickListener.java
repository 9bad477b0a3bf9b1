/*
 * Handles the second guide prompt's confirm button. It logs the sil_pop2_ok event and starts the
 * guide activity's connect flow.
 */
package app.timer;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.runtime.Intrinsics;
import com.cyrerex.siliconapp.activitys.SnGuideActivity;

public final class GuideOk2ClickListener implements View.OnClickListener {
    public final SnGuideActivity activity;

    public GuideOk2ClickListener(SnGuideActivity snGuideActivity) {
        this.activity = snGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = SnGuideActivity.VPN_ADUIT;
        SnGuideActivity snGuideActivity = this.activity;
        Intrinsics.e("this$0", snGuideActivity);
        // Logged before connect is called, so the event is sent whatever connect does.
        AnalyticsLogger.logEvent(null, "sil_pop2_ok");
        snGuideActivity.connect();
    }
}
