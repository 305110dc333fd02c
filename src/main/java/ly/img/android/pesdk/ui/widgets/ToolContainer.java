package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Holds the views of the tool panels on the tool stack.
 */
public class ToolContainer extends RelativeLayout {

  public ToolContainer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Attaches each panel of the stack that is not attached yet. Panels that leave the stack are
   * detached by the {@link UiStateMenu} itself.
   */
  public void updateToolStack(UiStateMenu uiStateMenu) {
    for (UiStateMenu.ToolEntry entry : uiStateMenu.getToolStack()) {
      if (!entry.toolPanel.isAttached()) {
        entry.toolPanel.attach(this);
      }
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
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
