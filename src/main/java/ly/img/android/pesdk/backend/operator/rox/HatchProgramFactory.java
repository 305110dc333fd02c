/*
 * Creates a new hatch GL program on each invocation; its shared INSTANCE is handed to a lazy setup
 * block in the filter operation.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.opengl.programs.GlProgramHatch;

final class HatchProgramFactory extends Lambda<GlProgramHatch> implements Function0<GlProgramHatch> {
    public static final HatchProgramFactory INSTANCE = new HatchProgramFactory();

    @Override
    public final GlProgramHatch invoke() {
        return new GlProgramHatch();
    }

    HatchProgramFactory() {
        super(0);
    }
}
