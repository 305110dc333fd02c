/*
 * Shared factory that creates a new CropMaskProgram on each invoke; RoxCropMaskOperation passes
 * INSTANCE to a LazySetupBlock so the program is built on first access.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.programs.CropMaskProgram;

final class CropMaskBufferFactory extends Lambda<CropMaskProgram> implements Function0<CropMaskProgram> {
    public static final CropMaskBufferFactory INSTANCE = new CropMaskBufferFactory();

    @Override
    public final CropMaskProgram invoke() {
        return new CropMaskProgram();
    }

    CropMaskBufferFactory() {
        super(0);
    }
}
