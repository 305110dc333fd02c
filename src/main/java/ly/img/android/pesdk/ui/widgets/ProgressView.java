/*
 * Horizontal progress bar for exports that stays hidden until an export runs. It registers with
 * the context's state handler on attach. After that, the export state sets its visibility and the
 * export progress sets its fill.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Shows the export progress while an export runs.
 */
public class ProgressView extends ProgressBar {

  public ProgressView(Context context, AttributeSet attrs) {
    // The horizontal style gives a determinate bar, and the max of 100 makes the progress a
    // percentage.
    super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    setMax(100);
    setVisibility(View.GONE);
  }

  public void updateExportState(ProgressState progressState) {
    setVisibility(progressState.isRunning() ? View.VISIBLE : View.GONE);
  }

  public void updateExportProgress(ProgressState progressState) {
    // Treats the progress as a fraction of one, so 0.456 becomes 46 of 100.
    setProgress(Math.round(progressState.getProgress() * 100));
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
