/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): uniforms are recorded, not run;
 * ending a draw copies the sticker texture into the bound render buffer.
 */
package ly.img.android.pesdk.backend.opengl.programs;

import android.graphics.ColorMatrix;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.GlTexture;

/**
 * Draws a sticker (a text or an image) texture.
 */
public class GlProgramStickerDraw extends GlProgram {

    private ColorMatrix colorMatrix;
    private float[] borderColor;
    private float aspect = 1f;
    private final float[] layerRect = new float[4];
    private boolean premultiplied;

    public void setTexture(GlTexture texture) {
        this.texture = texture;
    }

    public void setColorMatrix(ColorMatrix colorMatrix) {
        this.colorMatrix = colorMatrix;
    }

    public void setBorderColor(float[] borderColor) {
        this.borderColor = borderColor;
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
    }

    /**
     * The layer rect relative to the target: centre x, centre y, width, height.
     */
    public void setLayerRect(float x, float y, float width, float height) {
        layerRect[0] = x;
        layerRect[1] = y;
        layerRect[2] = width;
        layerRect[3] = height;
    }

    /**
     * @param premultiplied whether the texture's colours are premultiplied by alpha.
     */
    public void setPremultiplied(boolean premultiplied) {
        this.premultiplied = premultiplied;
    }
}
