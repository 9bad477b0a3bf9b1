/*
 * Starts a connection from the home screen's start button, ignoring taps while a connection is
 * already in progress.
 */
package app.timer;

import android.view.View;

import app.runtime.Intrinsics;
import com.cyrerex.siliconapp.activitys.SnHomeActivity;

public final class HomeStartClickListener implements View.OnClickListener {
    public final SnHomeActivity activity;

    public HomeStartClickListener(SnHomeActivity snHomeActivity) {
        this.activity = snHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = SnHomeActivity.DEFAULT_RESULT_CODE;
        SnHomeActivity snHomeActivity = this.activity;
        Intrinsics.e("this$0", snHomeActivity);
        // Repeated taps during a connect are dropped, so connect is not re-entered.
        if (snHomeActivity.connecting) {
            return;
        }
        snHomeActivity.connect();
    }
}
