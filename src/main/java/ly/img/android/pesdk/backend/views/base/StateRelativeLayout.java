/*
 * Abstract relative layout that looks up its StateHandler in the constructor, caches the screen
 * density, and registers with the handler only while attached to a window.
 */
package ly.img.android.pesdk.backend.views.base;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public abstract class StateRelativeLayout extends RelativeLayout {
  /**
   * The explicit null initializer runs after the RelativeLayout constructor, which is why the
   * handler is fetched in the constructor body rather than here.
   */
  private StateHandler stateHandler = null;
  protected float density;

  protected StateHandler getStateHandler() {
    if (stateHandler == null) {
      try {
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

  public StateRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // Fetched after the field initializers have run, so the cached handler is not reset to null
    // afterwards.
    stateHandler = getStateHandler();

    /** The ui density is a value, we can use to create our ui with a good
     * size, no matter on which screen we start
     */
    Resources r = getResources();
    // Display density scale, e.g. 2.0 on a screen with twice the baseline pixel density, used for
    // sizing UI across screens.
    density = r.getDisplayMetrics().density;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    onStateHandlerAttached(stateHandler);
    stateHandler.register(this);
  }

  protected void onStateHandlerAttached(StateHandler stateHandler) {

  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Unregistering happens before the subclass hook, mirroring attach, where the hook runs before
    // register.
    stateHandler.unregister(this);
    onStateHandlerDetached(stateHandler);
  }

  protected void onStateHandlerDetached(StateHandler stateHandler) {

  }

}
