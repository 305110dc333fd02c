/*
 * Supplies new GlClearScissor instances as a no-argument function, letting OverlayLayer's scissor
 * LazyValue build its scissor when first read.
 */
package ly.img.android.focus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ly.img.android.opengl.canvas.GlClearScissor;

final class ScissorFactory extends Lambda<GlClearScissor> implements Function0<GlClearScissor> {
    /**
     * The factory is stateless, so one shared instance serves every layer.
     */
    public static final ScissorFactory INSTANCE = new ScissorFactory();

    ScissorFactory() {
        super(0);
    }

    @Override
    public final GlClearScissor invoke() {
        return new GlClearScissor();
    }

    /**
     * getName, getOwner and getSignature describe the referenced no-argument GlClearScissor
     * constructor.
     */
    public final String getName() {
        return "<init>";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(GlClearScissor.class);
    }

    public final String getSignature() {
        return "<init>()V";
    }
}
