/*
 * Builds a fresh render buffer with linear filtering on each invocation; the filter operation uses
 * it as the off-screen target it draws the filtered image into.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.GlTexture;
import ly.img.android.texture.RenderBuffer;

final class FrameBufferTextureFactory extends Lambda<RenderBuffer> implements Function0<RenderBuffer> {
    public static final FrameBufferTextureFactory INSTANCE = new FrameBufferTextureFactory();

    @Override
    public final RenderBuffer invoke() {
        // The buffer starts at zero size; the filter operation resizes it to the source texture
        // before every recording.
        RenderBuffer texture = new RenderBuffer(0, 0, 3, null);
        // 9729 = GL_LINEAR, wrap mode left at its default
        GlTexture.setFilter$default(texture, 9729, 0, 2, null);
        return texture;
    }

    FrameBufferTextureFactory() {
        super(0);
    }
}
