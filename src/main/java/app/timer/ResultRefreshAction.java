package app.timer;

import app.runtime.Lambda;
import com.cyrerex.siliconapp.activitys.SnResultActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument callback that refreshes the result screen; returns Unit as Function0 requires.
 */
public final class ResultRefreshAction extends Lambda implements Function0 {
    public final SnResultActivity activity;

    public ResultRefreshAction(SnResultActivity snResultActivity) {
        super(0);
        this.activity = snResultActivity;
    }

    @Override
    public final Object invoke() {
        SnResultActivity.refresh(this.activity);
        return Unit.INSTANCE;
    }
}
