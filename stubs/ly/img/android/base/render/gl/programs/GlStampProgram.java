/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the colour and size are kept for
 * the points drawer; the stamp texture is recorded, not used.
 */
package ly.img.android.base.render.gl.programs;

import android.graphics.Color;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.GlTexture;

/**
 * Draws the brush stamp at each point.
 */
public class GlStampProgram extends GlProgram {

    private int color;
    private float size;

    public void setTexture(GlTexture texture) {
        this.texture = texture;
    }

    public void setColor(float red, float green, float blue, float alpha) {
        color = Color.argb(Math.round(alpha * 255), Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }
}
