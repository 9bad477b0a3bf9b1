/*
 * Base activity that builds a view binding supplied by the subclass and uses its root as the
 * content view. It draws edge to edge under a transparent light status bar, then hands control to
 * the subclass's initView. On each resume it compares today's day number with the day of the last
 * recorded active time. When they differ, it zeroes the stored daily ad click and show counters,
 * then records the current time.
 */
package app.timer;

import kotlinx.coroutines.Job;
import app.runtime.Intrinsics;
import adloading.SnAdManager;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.cyrerex.siliconapp.app.SnApp;

import androidx.activity.ComponentActivity;
import prefs.Prefs;

public abstract class BindingActivity<VB extends ViewBinding> extends ComponentActivity {
    public Job ads;

    /**
     * Returns the binding stored in onCreate. Before that it fails instead of returning null.
     */
    public final VB getBinding() {
        VB vb2 = this.binding;
        if (vb2 != null) {
            return vb2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewbing");
        throw null;
    }

    public VB binding;

    public abstract VB createBinding();

    public abstract void initView();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be stored before setContentView, because getBinding fails while it is
        // unset.
        VB createBinding = createBinding();
        Intrinsics.e("<set-?>", createBinding);
        this.binding = createBinding;
        setContentView(getBinding().getRoot());
        Window window = getWindow();
        Intrinsics.d("window", window);
        // Clearing translucent status and drawing system bar backgrounds lets setStatusBarColor
        // take effect. A color of 0 makes the bar fully transparent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = window.getDecorView().getSystemUiVisibility();
        // Keeps the existing UI flags and adds layout behind the status bar, stable insets and
        // dark status icons.
        window.getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(0);
        // initView runs last, once the content view is in place.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        SnAdManager snAdManager = SnAdManager.INSTANCE;
        snAdManager.getClass();
        // Milliseconds per day. Dividing epoch millis by it gives a day number: for example,
        // 90000000 ms gives day 1.
        long j = 86400000;
        long todayEpochDay = System.currentTimeMillis() / j;
        SnApp instance = SnApp.Companion.getApp();
        // Reset the daily ad counters once the day has changed since the last visit.
        if (todayEpochDay != (Prefs.getLastActiveTime() / j)) {
            SnApp.Globals.getMmkv().putInt("today_ad_click_count", 0);
            SnApp.Globals.getMmkv().putInt("today_ad_show_count", 0);
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        // Written after the comparison, so the next resume compares against this visit.
        Prefs.setLastActiveTime(currentTimeMillis2);
    }
}
