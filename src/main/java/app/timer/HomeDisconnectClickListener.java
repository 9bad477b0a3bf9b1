/*
 * Starts a disconnect from the home screen. The activity's disconnecting flag blocks repeat taps.
 * The center button and status text switch to a loading state and the switch icon spins. A
 * coroutine in the activity's lifecycle scope then runs the disconnect work, and its Job is kept
 * in resultJob.
 */
package app.timer;

import android.view.View;

import app.runtime.Intrinsics;
import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.HomePageBinding;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import com.cyrerex.siliconapp.activitys.SnHomeActivity;
import com.slicionvpn.vitality.app.R;

public final class HomeDisconnectClickListener implements View.OnClickListener {
    public final SnHomeActivity activity;

    public HomeDisconnectClickListener(SnHomeActivity snHomeActivity) {
        this.activity = snHomeActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = SnHomeActivity.DEFAULT_RESULT_CODE;
        SnHomeActivity snHomeActivity = this.activity;
        Intrinsics.e("this$0", snHomeActivity);
        // A tap while a disconnect is already in flight does nothing.
        if (snHomeActivity.disconnecting) {
            return;
        }
        // Set before any UI work so later taps see it at once. The location handler also reads
        // this flag.
        snHomeActivity.disconnecting = true;
        ((HomePageBinding) snHomeActivity.getBinding()).imgCenter2Button.setImageResource(R.mipmap.sn_home_loading_icon2);
        HomePageBinding homePageBinding = (HomePageBinding) snHomeActivity.getBinding();
        String string = snHomeActivity.getResources().getString(R.string.disconnecting_txt);
        homePageBinding.textStatus.setText(string);
        snHomeActivity.setSwitchIconSpinning(true);
        // The lifecycle scope cancels the coroutine when the activity is destroyed. Storing the
        // Job in resultJob lets the activity reach it later.
        snHomeActivity.resultJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(snHomeActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> DisconnectCoroutineKt.DisconnectCoroutine(cont));
    }
}
