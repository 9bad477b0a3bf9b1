/*
 * Opens the location picker from the home screen and waits for its result, unless a connect or
 * disconnect is under way.
 */
package app.timer;

import android.content.Intent;
import android.view.View;

import app.runtime.Intrinsics;
import com.cyrerex.siliconapp.activitys.SnHomeActivity;
import com.cyrerex.siliconapp.activitys.SnLocationActivity;

public final class HomeLocationClickListener implements View.OnClickListener {
    public final SnHomeActivity activity;

    public HomeLocationClickListener(SnHomeActivity snHomeActivity) {
        this.activity = snHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = SnHomeActivity.DEFAULT_RESULT_CODE;
        SnHomeActivity snHomeActivity = this.activity;
        Intrinsics.e("this$0", snHomeActivity);
        // If either flag is set, a transition is running and the tap is dropped rather than
        // queued.
        if (snHomeActivity.connecting || snHomeActivity.disconnecting) {
            return;
        }
        // Request code 555 identifies this picker's result when it returns to the home activity.
        snHomeActivity.startActivityForResult(new Intent(snHomeActivity, SnLocationActivity.class), 555);
    }
}
