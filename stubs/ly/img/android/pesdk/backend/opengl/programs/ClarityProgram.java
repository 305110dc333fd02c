/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the uniforms are recorded, not
 * used; drawing copies the source texture into the bound render buffer.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.graphics.ColorMatrix;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.GlTexture;

/**
 * Applies the clarity.
 */
public class ClarityProgram extends GlProgram {

    public void setSource(GlTexture texture) {
        this.texture = texture;
    }

    public void setTexelSize(float width, float height) {
    }

    public void setClarity(float clarity) {
    }

    public void setColorMatrix(ColorMatrix colorMatrix) {
    }
}
