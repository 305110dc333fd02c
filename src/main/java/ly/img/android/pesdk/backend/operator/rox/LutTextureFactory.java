/*
 * Produces an empty image texture for a lookup-table image; the filter operation sets the table's
 * source on it whenever a LUT filter becomes the active filter.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.ImageTexture;

final class LutTextureFactory extends Lambda<ImageTexture> implements Function0<ImageTexture> {
    public static final LutTextureFactory INSTANCE = new LutTextureFactory();

    @Override
    public final ImageTexture invoke() {
        ImageTexture texture = new ImageTexture();
        // 9728 = GL_NEAREST, 33071 = GL_CLAMP_TO_EDGE
        texture.setFilterAndWrap(9728, 33071);
        return texture;
    }

    LutTextureFactory() {
        super(0);
    }
}
