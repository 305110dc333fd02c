/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): the PNG byte order shift is not
 * needed for Bitmap pixels, so it is a plain copy.
 */
package ly.img.android.opengl.programs;

import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.texture.GlTexture;

/**
 * Prepares rendered pixels for a PNG.
 */
public class ColorShiftProgram extends GlProgram {

    public void draw(GlTexture texture) {
        drawTexture(texture);
    }

    @Override
    public void end() {
    }
}
