/*
 * Creates the overlay's ImageTexture on demand by calling LINEAR on a stored ImageTexture.Factory.
 * OverlayLayer hands it ImageTexture.Factory.INSTANCE and wraps it in the overlayTexture
 * LazyValue, so the texture is built when first read.
 */
package ly.img.android.focus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ly.img.android.texture.ImageTexture;

/**
 * Bound reference to LINEAR on a ImageTexture.Factory, used to create the overlay texture
 * lazily.
 */
final class OverlayTextureFactory extends Lambda<ImageTexture> implements Function0<ImageTexture> {

    private final ImageTexture.Factory factory;

    OverlayTextureFactory(ImageTexture.Factory factory) {
        // super(0) declares the function as taking no arguments, matching Function0.
        super(0);
        this.factory = factory;
    }

    @Override
    public final ImageTexture invoke() {
        return factory.LINEAR();
    }

    /**
     * Name, owner and signature describe LINEAR on ImageTexture.Factory as the referenced member.
     */
    public final String getName() {
        return "LINEAR";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(ImageTexture.Factory.class);
    }

    public final String getSignature() {
        return "LINEAR()Lly/img/android/opengl/textures/GlImageTexture;";
    }
}
