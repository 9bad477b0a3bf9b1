/*
 * No-argument callback that closes the result screen through closeScreen. It returns Unit for use
 * where a Kotlin Function0 is expected.
 */
package app.timer;

import kotlin.jvm.internal.Lambda;
import com.cyrerex.siliconapp.activitys.SnResultActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResultRefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public final SnResultActivity activity;

    public ResultRefreshAction(SnResultActivity snResultActivity) {
        // super(0) sets the arity to zero.
        super(0);
        this.activity = snResultActivity;
    }

    @Override
    public final Unit invoke() {
        this.activity.closeScreen();
        return Unit.INSTANCE;
    }
}
