/*
 * Sends the result screen's back button through the activity's back handling, the same path as the
 * system back key.
 */
package app.timer;

import android.view.View;

import app.runtime.Intrinsics;
import com.cyrerex.siliconapp.activitys.SnResultActivity;

public final class ResultBackClickListener implements View.OnClickListener {
    public final SnResultActivity activity;

    public ResultBackClickListener(SnResultActivity snResultActivity) {
        this.activity = snResultActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = SnResultActivity.INITIAL_VALUE;
        SnResultActivity snResultActivity = this.activity;
        Intrinsics.e("this$0", snResultActivity);
        // Any back handling the activity overrides applies here too.
        snResultActivity.onBackPressed();
    }
}
