/*
 * No-argument callback that asks the home activity to sync its state and route. It returns Unit so
 * it fits wherever a Kotlin Function0 is expected.
 */
package app.timer;

import kotlin.jvm.internal.Lambda;
import com.cyrerex.siliconapp.activitys.SnHomeActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeRefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public final SnHomeActivity activity;

    public HomeRefreshAction(SnHomeActivity snHomeActivity) {
        // super(0) records an arity of zero parameters.
        super(0);
        this.activity = snHomeActivity;
    }

    @Override
    public final Unit invoke() {
        this.activity.syncStateAndRoute();
        return Unit.INSTANCE;
    }
}
