/*
 * Zero-argument factory whose shared INSTANCE creates a new AdjustProgram on each invoke call;
 * RoxAdjustOperation passes it to a LazySetupBlock so the program is built when first needed.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.opengl.programs.AdjustProgram;

final class AdjustProgramFactory extends Lambda<AdjustProgram> implements Function0<AdjustProgram> {
    public static final AdjustProgramFactory INSTANCE = new AdjustProgramFactory();

    @Override
    public final AdjustProgram invoke() {
        return new AdjustProgram();
    }

    AdjustProgramFactory() {
        super(0);
    }
}
