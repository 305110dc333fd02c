/*
 * Supplies new GlProgramLayerDraw instances as a no-argument function, used by OverlayLayer's
 * programLayerDraw LazyValue so the program is built on first access.
 */
package ly.img.android.focus;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import ly.img.android.opengl.programs.GlProgramLayerDraw;

final class ProgramLayerDrawFactory extends Lambda<GlProgramLayerDraw> implements Function0<GlProgramLayerDraw> {
    /**
     * A single shared instance suffices, since each invoke returns a new program.
     */
    public static final ProgramLayerDrawFactory INSTANCE = new ProgramLayerDrawFactory();

    ProgramLayerDrawFactory() {
        super(0);
    }

    @Override
    public final GlProgramLayerDraw invoke() {
        return new GlProgramLayerDraw();
    }

    /**
     * Name, owner and signature describe the GlProgramLayerDraw no-argument constructor.
     */
    public final String getName() {
        return "<init>";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(GlProgramLayerDraw.class);
    }

    public final String getSignature() {
        return "<init>()V";
    }
}
