package ly.img.android.focus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ly.img.android.opengl.textures.GlImageTexture;

/**
 * Bound reference to LINEAR on a GlImageTexture.Factory, used to create the overlay texture
 * lazily.
 */
final class OverlayTextureFactory extends FunctionReference implements Function0<GlImageTexture> {

    OverlayTextureFactory(GlImageTexture.Factory factory) {
        // The factory is stored as the receiver that invoke calls LINEAR on.
        super(0, factory);
    }

    @Override
    public final GlImageTexture invoke() {
        return ((GlImageTexture.Factory) receiver).LINEAR();
    }

    /**
     * Name, owner and signature must describe Factory.LINEAR, the method invoke calls.
     */
    @Override
    public final String getName() {
        return "LINEAR";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(GlImageTexture.Factory.class);
    }

    @Override
    public final String getSignature() {
        return "LINEAR()Lly/img/android/opengl/textures/GlImageTexture;";
    }
}
