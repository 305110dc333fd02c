/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the blend mode is recorded, not
 * used; drawing copies the source and lays the layer texture over it with the intensity as alpha.
 */
package ly.img.android.opengl.programs;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.texture.GlTexture;

/**
 * Blends a layer texture over the source.
 */
public class GlProgramLayerDraw extends GlProgram {

    private GlTexture sourceTexture;
    private float intensity = 1f;

    public void setTexture(GlTexture texture) {
        this.texture = texture;
    }

    public void setSourceTexture(GlTexture texture) {
        this.sourceTexture = texture;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setBlendMode(BlendMode blendMode) {
    }

    @Override
    public void end() {
        drawTexture(sourceTexture);
        drawTexture(texture, intensity);
    }
}
