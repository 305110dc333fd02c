/*
 * Builds the offscreen RenderBuffer that PngSaverOperation renders the export into. Its
 * nearest-neighbour filter makes each sample take one texel's value without blending its
 * neighbours.
 */
package ly.img.android.pesdk.backend.operator.rox.saver;

import static android.opengl.GLES20.GL_NEAREST;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.GlTexture;
import ly.img.android.texture.RenderBuffer;

final class PrepareTextureFactory extends Lambda<RenderBuffer> implements Function0<RenderBuffer> {
  public static final PrepareTextureFactory INSTANCE = new PrepareTextureFactory();

  @Override
  public final RenderBuffer invoke() {
    RenderBuffer prepareTexture = new RenderBuffer();

    // Mask 2: the second parameter keeps its default value.
    GlTexture.setFilter$default(prepareTexture, GL_NEAREST, 0, 2, null);
    return prepareTexture;
  }

  PrepareTextureFactory() {
    super(0);
  }
}
