/*
 * Root layout that keeps touches from its children while an export runs. It registers with the
 * state handler found in its context on attach and unregisters on detach. It gets the export state
 * through onExportStateChanged.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Root view of the editor; it blocks touches while an export runs.
 */
public class EditorRootView extends RelativeLayout {

  private boolean exporting = false;

  public EditorRootView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void onExportStateChanged(ProgressState progressState) {
    exporting = progressState.isRunning();
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning true takes the gesture away from the child views. When no export is running, the
    // layout's normal interception decides.
    return exporting || super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // A context without a state handler only prints the stack trace, and the view then never
    // blocks touches.
    try {
      StateHandler.findInViewContext(getContext()).register(this);
    } catch (StateHandler.StateNotFoundException e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    try {
      StateHandler.findInViewContext(getContext()).unregister(this);
    } catch (StateHandler.StateNotFoundException e) {
      e.printStackTrace();
    }
  }
}
