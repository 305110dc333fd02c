package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.RenderBuffer;

/**
 * Builds the crop mask frame buffer, with GL_LINEAR passed as its first filter value and 10242
 * passed as the second.
 */
final class CropMaskTextureFactory extends Lambda implements Function0<RenderBuffer> {
    public static final CropMaskTextureFactory INSTANCE = new CropMaskTextureFactory();

    @Override
    public final RenderBuffer invoke() {
        RenderBuffer glTexture = new RenderBuffer();
        // 9729 = GL_LINEAR
        glTexture.setFilter(9729, 10242);
        return glTexture;
    }

    CropMaskTextureFactory() {
        super(0);
    }
}
