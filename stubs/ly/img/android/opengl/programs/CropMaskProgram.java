/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the uniforms are recorded, not
 * used; drawing copies the source texture into the bound render buffer.
 */
package ly.img.android.opengl.programs;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.texture.GlTexture;

/**
 * Draws the source with a round crop mask.
 */
public class CropMaskProgram extends GlProgram {

    public void setSourceSize(int width, int height) {
    }

    public void setup(int sourceId, MultiRect textureRect, int width, int height) {
    }

    public void setCropRect(MultiRect cropRect) {
    }

    public void setStageSize(int width, int height) {
    }

    public void setRadius(float radius) {
    }

    public void setAlpha(float alpha) {
    }

    public void setCenter(float x, float y) {
    }

    public void setSource(GlTexture texture) {
        this.texture = texture;
    }
}
