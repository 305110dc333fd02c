package ly.img.android.pesdk.backend.views;

import android.graphics.Canvas;

/**
 * Basic renderer interface.
 */
public interface CanvasRenderer {
  /**
   * Draws the ui onto the given canvas.
   *
   * @param canvas the canvas that should be drawn to.
   */
  public void drawUi(Canvas canvas);
}
