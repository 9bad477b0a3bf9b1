/*
 * Global-layout listener that, on each layout pass, removes the paired OnceDrawListener from the
 * view's tree observer.
 */
package viewutil;

import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalLayoutRemover implements ViewTreeObserver.OnGlobalLayoutListener {
  public final OnceDrawListener listener;
  public final View view;

  public GlobalLayoutRemover(OnceDrawListener listener, View view) {
    this.listener = listener;
    this.view = view;
  }

  @Override
  public final void onGlobalLayout() {
    // getClass forces a NullPointerException here if listener is null.
    listener.getClass();
    view.getViewTreeObserver().removeOnDrawListener(listener);
  }
}
