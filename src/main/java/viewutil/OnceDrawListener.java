/*
 * Draw listener that runs its action once, at the front of the main-thread queue, when its view
 * first draws.
 */
package viewutil;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class OnceDrawListener implements ViewTreeObserver.OnDrawListener {
  public final Runnable action;
  public final AtomicReference<View> pendingView;
  @SuppressLint("ThreadPoolCreation")
  public final Handler handler = new Handler(Looper.getMainLooper());

  public OnceDrawListener(View view, Runnable action) {
    this.pendingView = new AtomicReference<>(view);
    this.action = action;
  }

  @Override
  public final void onDraw() {
    // getAndSet(null) lets only the first onDraw through, even across threads; every later call
    // sees null and returns.
    View tempView = pendingView.getAndSet(null);
    if (tempView == null) {
      return;
    }

    // Removing a draw listener inside onDraw throws, so GlobalLayoutRemover does it on the next
    // global layout instead.
    tempView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutRemover(this, tempView));

    handler.postAtFrontOfQueue(action);
  }
}
