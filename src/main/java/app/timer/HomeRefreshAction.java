package app.timer;

import app.runtime.Lambda;
import com.cyrerex.siliconapp.activitys.SnHomeActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback that refreshes the home screen; returns Unit as Function0 requires.
 */
public final class HomeRefreshAction extends Lambda implements Function0 {
    public final SnHomeActivity activity;

    public HomeRefreshAction(SnHomeActivity snHomeActivity) {
        super(0);
        this.activity = snHomeActivity;
    }

    @Override
    public final Object invoke() {
        SnHomeActivity.refresh(this.activity);
        return Unit.INSTANCE;
    }
}
