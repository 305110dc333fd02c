/*
 * Supplies new GlLayerRect instances as a no-argument function, so OverlayLayer's layerRect
 * LazyValue can create the rect when it is first read.
 */
package ly.img.android.focus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ly.img.android.opengl.canvas.GlLayerRect;

final class LayerRectFactory extends Lambda<GlLayerRect> implements Function0<GlLayerRect> {
    /**
     * invoke keeps no state and returns a fresh rect on each call, so one shared instance is
     * enough.
     */
    public static final LayerRectFactory INSTANCE = new LayerRectFactory();

    LayerRectFactory() {
        super(0);
    }

    @Override
    public final GlLayerRect invoke() {
        return new GlLayerRect();
    }

    public final String getName() {
        return "<init>";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(GlLayerRect.class);
    }

    public final String getSignature() {
        return "<init>()V";
    }
}
