package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.RenderBuffer;

/**
 * Builds the crop mask frame buffer, with GL_LINEAR filtering and GL_CLAMP_TO_EDGE wrapping.
 */
final class CropMaskTextureFactory extends Lambda<RenderBuffer> implements Function0<RenderBuffer> {
    public static final CropMaskTextureFactory INSTANCE = new CropMaskTextureFactory();

    @Override
    public final RenderBuffer invoke() {
        RenderBuffer glTexture = new RenderBuffer();
        // 9729 = GL_LINEAR, 33071 = GL_CLAMP_TO_EDGE
        glTexture.setFilterAndWrap(9729, 33071);
        return glTexture;
    }

    CropMaskTextureFactory() {
        super(0);
    }
}
