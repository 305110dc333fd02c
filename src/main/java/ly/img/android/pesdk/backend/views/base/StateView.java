package ly.img.android.pesdk.backend.views.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.views.CanvasRenderer;

/**
 * Just a ViewView that integrate the automatically the StateHandler into the lifecycle
 * Also handle the Canvas Rendering
 */
public abstract class StateView extends View implements CanvasRenderer {
  protected float density;
  protected EditorShowState showState;
  protected boolean willDrawUi = false;
  protected boolean attachedToWindow = false;
  /**
   * Resolved lazily by getStateHandler. The constructor forces it so showState is set before
   * attach.
   */
  private StateHandler stateHandler = null;

  protected final StateHandler getStateHandler() {
    // The layout editor gets a standalone handler. Otherwise a failed lookup prints the trace
    // and throws, keeping the lookup error as the cause.
    if (stateHandler == null) {
      try {
        if (isInEditMode()) {
          stateHandler = new StateHandler(getContext());
        } else {
          stateHandler = StateHandler.findInViewContext(getContext());
        }
      } catch (StateHandler.StateException e) {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
    }
    return stateHandler;
  }

  public StateView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StateView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // showState is read once here and reused by every lifecycle and overlay method.
    showState = getStateHandler().getStateModel(EditorShowState.class);

    /** The ui density is a value, we can use to create our ui with a good
     * size, no matter on which screen we start
     */
    Resources r = getResources();
    density = r.getDisplayMetrics().density;
  }

  /**
   * Applies a willDrawUi value that setWillDrawUi stored while the view was detached.
   */
  protected void onStateHandlerAttached(StateHandler stateHandler) {
    if (willDrawUi) {
      showState.addUiOverlayDrawer(this);
    } else {
      showState.removeUiOverlayDrawer(this);
    }
  }

  protected void onStateHandlerDetached(StateHandler stateHandler) {
    // Removed regardless of willDrawUi, so the show state drops the view on every detach.
    showState.removeUiOverlayDrawer(this);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Set before the hook, so a setWillDrawUi call from it updates the registration directly.
    attachedToWindow = true;
    onStateHandlerAttached(stateHandler);
    stateHandler.register(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Cleared first, so setWillDrawUi calls during detach only store the flag.
    attachedToWindow = false;
    stateHandler.unregister(this);
    onStateHandlerDetached(stateHandler);
  }

  /**
   * Should this View draw UI.
   *
   * @param willDrawUi true if the page can draw the ui
   */
  public void setWillDrawUi(boolean willDrawUi) {
    // Stored even while detached. onStateHandlerAttached applies it on the next attach.
    this.willDrawUi = willDrawUi;
    if (attachedToWindow) {
      if (willDrawUi) {
        showState.addUiOverlayDrawer(this);
      } else {
        showState.removeUiOverlayDrawer(this);
      }
    }
  }

  @Override
  public void drawUi(Canvas canvas) {

  }

}
