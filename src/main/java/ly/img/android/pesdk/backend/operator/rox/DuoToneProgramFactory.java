/*
 * Supplies a new duo-tone GL program each time it is invoked; the shared INSTANCE is given to a
 * lazy setup block in the filter operation, which holds the program it produces.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.opengl.programs.GlProgramDuoTone;

final class DuoToneProgramFactory extends Lambda<GlProgramDuoTone> implements Function0<GlProgramDuoTone> {
    public static final DuoToneProgramFactory INSTANCE = new DuoToneProgramFactory();

    @Override
    public final GlProgramDuoTone invoke() {
        return new GlProgramDuoTone();
    }

    DuoToneProgramFactory() {
        super(0);
    }
}
