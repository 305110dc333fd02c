/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the uniforms are recorded, not
 * used; drawing copies the source texture into the bound render buffer.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.GlTexture;

/**
 * Applies a hatch filter.
 */
public class GlProgramHatch extends GlProgram {

    public void setUseExternalTexture(boolean external) {
    }

    public void setUniformImage(GlTexture texture) {
        this.texture = texture;
    }

    public void setUniformSize(float size) {
    }

    public void setUniformWidth(float width) {
    }

    public void setUniformHeight(float height) {
    }

    public void draw() {
        drawTexture(texture);
    }
}
