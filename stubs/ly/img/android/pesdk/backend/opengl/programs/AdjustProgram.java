/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the uniforms are recorded, not
 * used; drawing copies the source texture into the bound render buffer.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.graphics.ColorMatrix;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.GlTexture;

/**
 * Applies the color adjustments.
 */
public class AdjustProgram extends GlProgram {

    public void setSource(GlTexture texture) {
        this.texture = texture;
    }

    public void setBlacks(float value) {
    }

    public void setWhites(float value) {
    }

    public void setTemperature(float value) {
    }

    public void setGamma(float value) {
    }

    public void setShadow(float value) {
    }

    public void setHighlight(float value) {
    }

    public void setColorMatrix(ColorMatrix colorMatrix) {
    }
}
