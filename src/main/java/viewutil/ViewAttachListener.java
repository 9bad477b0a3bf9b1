/*
 * One-shot attach listener that adds the OnceDrawListener to the view's tree observer on attach.
 * It unregisters itself on attach or detach, whichever comes first.
 */
package viewutil;

import android.view.View;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
  public final OnceDrawListener listener;

  public ViewAttachListener(OnceDrawListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onViewAttachedToWindow(View view) {
    view.getViewTreeObserver().addOnDrawListener(listener);
    view.removeOnAttachStateChangeListener(this);
  }

  @Override
  public final void onViewDetachedFromWindow(View view) {
    // On a detach before any attach, no draw listener is added at all.
    view.removeOnAttachStateChangeListener(this);
  }
}
