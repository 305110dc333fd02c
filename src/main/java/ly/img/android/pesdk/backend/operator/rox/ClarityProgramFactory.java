/*
 * Zero-argument factory whose shared INSTANCE creates a new ClarityProgram on each invoke;
 * RoxClarityOperation hands it to a LazySetupBlock so the program is built on demand.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.opengl.programs.ClarityProgram;

final class ClarityProgramFactory extends Lambda<ClarityProgram> implements Function0<ClarityProgram> {
    public static final ClarityProgramFactory INSTANCE = new ClarityProgramFactory();

    @Override
    public final ClarityProgram invoke() {
        return new ClarityProgram();
    }

    ClarityProgramFactory() {
        super(0);
    }
}
