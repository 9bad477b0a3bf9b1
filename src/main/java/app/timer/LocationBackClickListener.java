/*
 * Routes the location screen's back button through the activity's back handling, so it behaves
 * like the system back key.
 */
package app.timer;

import android.view.View;

import app.runtime.Intrinsics;
import com.cyrerex.siliconapp.activitys.SnLocationActivity;

public final class LocationBackClickListener implements View.OnClickListener {
    public final SnLocationActivity activity;

    public LocationBackClickListener(SnLocationActivity snLocationActivity) {
        this.activity = snLocationActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = SnLocationActivity.selectedPosition;
        SnLocationActivity snLocationActivity = this.activity;
        Intrinsics.e("this$0", snLocationActivity);
        // Runs the same path as a system back press.
        snLocationActivity.onBackPressed();
    }
}
