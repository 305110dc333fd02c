/*
 * Creates the single render buffer that the sharpness operation draws its result into. The buffer
 * starts at zero width and height.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.GlTexture;
import ly.img.android.texture.RenderBuffer;

final class RoxSharpnessOperation$FrameBufferTextureFactory extends Lambda<RenderBuffer> implements Function0<RenderBuffer> {

  public static final RoxSharpnessOperation$FrameBufferTextureFactory INSTANCE;

  static {
    RoxSharpnessOperation$FrameBufferTextureFactory factory = new RoxSharpnessOperation$FrameBufferTextureFactory();
    INSTANCE = factory;
  }

  RoxSharpnessOperation$FrameBufferTextureFactory() {
    super(0);
  }

  @Override
  public final RenderBuffer invoke() {
    RenderBuffer frameBufferTexture = new RenderBuffer(0, 0, 3, null);
    // Only the filter is set here: the raw constant is the first value, and the other argument is
    // left at its default.
    GlTexture.setFilter$default(frameBufferTexture, 9729, 0, 2, null);
    return frameBufferTexture;
  }
}
