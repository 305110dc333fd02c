/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): draws its texture as is.
 */
package ly.img.android.opengl.programs;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.GlTexture;

/**
 * Draws a texture on a shape.
 */
public class GlProgramShapeDraw extends GlProgram {

    public void setTexture(GlTexture texture) {
        this.texture = texture;
    }

    /**
     * Whether the texture is an external (OES) one; recorded, not used.
     */
    public void setExternalTexture(boolean externalTexture) {
    }
}
