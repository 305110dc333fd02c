/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the uniforms are recorded, not
 * used; drawing copies the source texture into the bound render buffer.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.GlTexture;

/**
 * Applies a lookup table filter.
 */
public class GlProgram3DLut extends GlProgram {

    public void setUseExternalTexture(boolean external) {
    }

    public void setUniformImage(GlTexture texture) {
        this.texture = texture;
    }

    public void setUniformIntensity(float intensity) {
    }

    public void setUniformLutTexture(GlTexture texture) {
    }

    public void setUniformHorizontalTileCount(int count) {
    }

    public void setUniformVerticalTileCount(int count) {
    }

    public void setUniformTextureSize(int size) {
    }

    public void draw() {
        drawTexture(texture);
    }
}
