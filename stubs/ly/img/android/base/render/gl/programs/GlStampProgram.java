/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the uniforms are recorded, not
 * used.
 */
package ly.img.android.base.render.gl.programs;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.GlTexture;

/**
 * Draws the brush stamp at each point.
 */
public class GlStampProgram extends GlProgram {

    public void setTexture(GlTexture texture) {
        this.texture = texture;
    }

    public void setColor(float red, float green, float blue, float alpha) {
    }

    public void setSize(float size) {
    }
}
