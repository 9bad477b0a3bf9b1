/*
 * Handles skipping the first guide prompt. It logs the skip, hides the confirm button and shows
 * the guide panel, then logs that the second prompt is showing.
 */
package app.timer;

import android.view.View;

import app.analytics.AnalyticsLogger;
import app.runtime.Intrinsics;
import app.ui.GuidePageBinding;
import com.cyrerex.siliconapp.activitys.SnGuideActivity;

public final class GuidePopSkipClickListener implements View.OnClickListener {
    public final SnGuideActivity activity;

    public GuidePopSkipClickListener(SnGuideActivity snGuideActivity) {
        this.activity = snGuideActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = SnGuideActivity.VPN_ADUIT;
        // Held as the base type. Each getBinding result is cast to GuidePageBinding, which throws
        // ClassCastException if the activity's binding is another type.
        BindingActivity bindingActivity = this.activity;
        Intrinsics.e("this$0", bindingActivity);
        AnalyticsLogger.logEvent(null, "sil_pop_skip");
        ((GuidePageBinding) bindingActivity.getBinding()).btnOk.setVisibility(View.INVISIBLE);
        ((GuidePageBinding) bindingActivity.getBinding()).flGuide.setVisibility(View.VISIBLE);
        // Logged only after the views have changed, once the second prompt is on screen.
        AnalyticsLogger.logEvent(null, "sil_pop2");
    }
}
