/*
 * Creates a new 3D lookup-table GL program per invocation; the singleton INSTANCE is passed to a
 * lazy setup block in the filter operation.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.opengl.programs.GlProgram3DLut;

final class LutProgramFactory extends Lambda<GlProgram3DLut> implements Function0<GlProgram3DLut> {
    public static final LutProgramFactory INSTANCE = new LutProgramFactory();

    @Override
    public final GlProgram3DLut invoke() {
        return new GlProgram3DLut();
    }

    LutProgramFactory() {
        super(0);
    }
}
