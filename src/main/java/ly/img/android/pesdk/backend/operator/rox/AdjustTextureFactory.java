/*
 * Shared factory for the adjust pass's render target. Each invoke makes a new RenderBuffer with
 * linear filtering, and RoxAdjustOperation passes INSTANCE to a LazySetupBlock so the buffer is
 * created on first use.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.GlTexture;
import ly.img.android.texture.RenderBuffer;

final class AdjustTextureFactory extends Lambda<RenderBuffer> implements Function0<RenderBuffer> {
    public static final AdjustTextureFactory INSTANCE = new AdjustTextureFactory();

    @Override
    public final RenderBuffer invoke() {
        RenderBuffer glTexture = new RenderBuffer();
        // 9729 = GL_LINEAR
        GlTexture.setFilter$default(glTexture, 9729, 0, 2, null);
        return glTexture;
    }

    AdjustTextureFactory() {
        super(0);
    }
}
