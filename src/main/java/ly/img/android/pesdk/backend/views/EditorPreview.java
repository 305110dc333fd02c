/*
 * Stage view that marks the shared show state ready on creation, forwards pause, resume and
 * shutdown to it, and reports its screen bounds whenever its size changes.
 */
package ly.img.android.pesdk.backend.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The stage view that shows the editor preview.
 */
public final class EditorPreview extends StageView {

  public EditorPreview(Context context, AttributeSet attrs) {
    super(context, attrs);
    getShowState().setReady();
  }

  public final void pausePreview() {
    getShowState().notifyPause();
  }

  public final void resumePreview() {
    getShowState().notifyResume();
  }

  public final void stopPreview() {
    getShowState().notifyShutdown();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldW, int oldH) {
    super.onSizeChanged(w, h, oldW, oldH);
    int[] loc = new int[2];
    getLocationOnScreen(loc);
    // Bounds are set before the preview is invalidated, so the redraw uses the new size.
    getShowState().setStageBounds(loc[0], loc[1], w, h);
    getShowState().invalidatePreview();
  }
}
