/*
 * Abstract linear layout that obtains a StateHandler during construction and keeps its
 * registration in step with window attachment, offering empty hooks for subclasses.
 */
package ly.img.android.pesdk.backend.views.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public abstract class StateLinearLayout extends LinearLayout {

  /**
   * Runs right after the LinearLayout constructor; the handler is looked up once and cached, so
   * the attach and detach calls below reuse it.
   */
  private StateHandler stateHandler = getStateHandler();
  /** The ui density is a value, we can use to create our ui with a good
   * size, no matter on which screen we start
   */
  protected float density = getResources().getDisplayMetrics().density;

  protected StateHandler getStateHandler() {
    if (stateHandler == null) {
      try {
        // The layout editor gets a standalone handler; at runtime the handler comes from the
        // view's context, and a failed lookup is rethrown unchecked with its cause.
        if (isInEditMode()) {
          stateHandler = new StateHandler(getContext());
        } else {
          stateHandler = StateHandler.findInViewContext(getContext());
        }
      } catch (StateHandler.StateException e) {
        throw new RuntimeException(e);
      }
    }
    return stateHandler;
  }

  public StateLinearLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StateLinearLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The subclass hook runs before registering here, and on detach after unregistering, so the
    // two hook calls bracket the registration.
    onStateHandlerAttached(stateHandler);
    stateHandler.register(this);
  }

  protected void onStateHandlerAttached(StateHandler stateHandler) {

  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stateHandler.unregister(this);
    onStateHandlerDetached(stateHandler);
  }

  protected void onStateHandlerDetached(StateHandler stateHandler) {

  }

}
