/*
 * Supplies a new ColorShiftProgram on each call, through a single shared function instance that
 * PngSaverOperation gives to a PropertyDelegate as the factory for its program.
 */
package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.programs.ColorShiftProgram;

final class ColorShiftProgramFactory extends Lambda<ColorShiftProgram> implements Function0<ColorShiftProgram> {
  public static final ColorShiftProgramFactory INSTANCE = new ColorShiftProgramFactory();

  @Override
  public final ColorShiftProgram invoke() {
    return new ColorShiftProgram();
  }

  ColorShiftProgramFactory() {
    // The arity passed to Lambda is 0, matching Function0.
    super(0);
  }
}
