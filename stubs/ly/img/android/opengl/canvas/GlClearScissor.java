/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the scissor rect is recorded, not
 * applied.
 */
package ly.img.android.opengl.canvas;

import ly.img.android.state.pool.MultiRect;

/**
 * Limits drawing to a rect.
 */
public class GlClearScissor {

    public void apply(MultiRect rect, MultiRect contextRect) {
    }

    public void enable() {
    }

    public void disable() {
    }

    public void setRects(MultiRect rect, MultiRect contextRect) {
    }

    public void begin() {
    }

    public void end() {
    }
}
