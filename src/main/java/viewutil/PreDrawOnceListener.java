package viewutil;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Pre-draw listener that, on its view's first pre-draw, unregisters itself and queues two actions
 * on the main thread.
 */
public final class PreDrawOnceListener implements ViewTreeObserver.OnPreDrawListener {
  public final Runnable firstAction, secondAction;

  public final AtomicReference<View> pendingView;

  @SuppressLint("ThreadPoolCreation")
  public final Handler handler = new Handler(Looper.getMainLooper());

  public PreDrawOnceListener(View view, Runnable firstAction, Runnable secondAction) {
    pendingView = new AtomicReference<>(view);
    this.firstAction = firstAction;
    this.secondAction = secondAction;
  }

  @Override
  public final boolean onPreDraw() {
    // getAndSet(null) lets only the first call through; later calls just allow drawing.
    View tempView = pendingView.getAndSet(null);
    if (tempView == null) {
      return true;
    }

    tempView.getViewTreeObserver().removeOnPreDrawListener(this);

    handler.post(firstAction);

    // Posting at the front puts secondAction ahead of firstAction, which was just queued with
    // post, so secondAction runs first.
    handler.postAtFrontOfQueue(secondAction);

    // Returning true lets the current frame draw.
    return true;
  }
}
