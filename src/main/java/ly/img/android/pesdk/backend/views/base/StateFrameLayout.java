package ly.img.android.pesdk.backend.views.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Just a ViewFrameLayout that integrate the automatically the StateHandler into the lifecycle
 *
 * @see StateView
 */
public abstract class StateFrameLayout extends FrameLayout {
  /**
   * Runs after the FrameLayout constructor returns and before the constructor body, so
   * getContext() is usable here. A subclass overriding getStateHandler() is called before its own
   * fields are set.
   */
  private StateHandler stateHandler = getStateHandler();


  protected StateHandler getStateHandler() {
    if (stateHandler == null) {
      // The layout editor gets a standalone handler. Otherwise a failed lookup is rethrown with
      // its cause.
      if (isInEditMode()) {
        stateHandler = new StateHandler(getContext());
      } else {
        try {
          stateHandler = StateHandler.findInViewContext(getContext());
        } catch (StateHandler.StateException e) {
          throw new RuntimeException(e);
        }
      }
    }
    return stateHandler;
  }

  public StateFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StateFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    /** The ui density is a value, we can use to create our ui with a good
     * size, no matter on which screen we start
     */
    Resources r = getResources();
    float density = r.getDisplayMetrics().density;

    EditorShowState editorShowState = stateHandler.getStateModel(EditorShowState.class);
  }


  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The subclass hook runs before the view is registered with the handler.
    onStateHandlerAttached(stateHandler);
    stateHandler.register(this);
  }

  protected void onStateHandlerAttached(StateHandler stateHandler) {

  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Detach reverses attach: unregister first, then the hook.
    stateHandler.unregister(this);
    onStateHandlerDetached(stateHandler);
  }

  protected void onStateHandlerDetached(StateHandler stateHandler) {

  }

}
