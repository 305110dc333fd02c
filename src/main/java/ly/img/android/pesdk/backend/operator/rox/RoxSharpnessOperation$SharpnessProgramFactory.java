/*
 * Creates the GlProgramSharpness that performs the sharpening pass. A single stateless INSTANCE
 * serves as the factory, and the operation's lazy field keeps the first program built.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.opengl.programs.GlProgramSharpness;

final class RoxSharpnessOperation$SharpnessProgramFactory extends Lambda<GlProgramSharpness> implements Function0<GlProgramSharpness> {

  public static final RoxSharpnessOperation$SharpnessProgramFactory INSTANCE;

  static {
    RoxSharpnessOperation$SharpnessProgramFactory factory = new RoxSharpnessOperation$SharpnessProgramFactory();
    INSTANCE = factory;
  }

  RoxSharpnessOperation$SharpnessProgramFactory() {
    super(0);
  }

  @Override
  public final GlProgramSharpness invoke() {
    return new GlProgramSharpness();
  }
}
