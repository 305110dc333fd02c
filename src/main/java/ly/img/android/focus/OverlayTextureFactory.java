package ly.img.android.focus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ly.img.android.opengl.textures.GlImageTexture;

/**
 * Bound reference to LINEAR on a GlImageTexture.Factory, used to create the overlay texture
 * lazily.
 */
final class OverlayTextureFactory extends Lambda<GlImageTexture> implements Function0<GlImageTexture> {

    private final GlImageTexture.Factory factory;

    OverlayTextureFactory(GlImageTexture.Factory factory) {
        // The factory is stored as the receiver that invoke calls LINEAR on.
        super(0);
        this.factory = factory;
    }

    @Override
    public final GlImageTexture invoke() {
        return factory.LINEAR();
    }

    /**
     * Name, owner and signature must describe Factory.LINEAR, the method invoke calls.
     */
    public final String getName() {
        return "LINEAR";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(GlImageTexture.Factory.class);
    }

    public final String getSignature() {
        return "LINEAR()Lly/img/android/opengl/textures/GlImageTexture;";
    }
}
