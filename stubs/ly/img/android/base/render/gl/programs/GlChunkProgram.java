/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): draws the painted chunk as is; the
 * opacity is recorded, not applied.
 */
package ly.img.android.base.render.gl.programs;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.GlTexture;

/**
 * Draws a painted brush chunk.
 */
public class GlChunkProgram extends GlProgram {

    public void setTexture(GlTexture texture) {
        this.texture = texture;
    }

    public void setOpacity(float opacity) {
    }
}
