/*
 * Creates the GlProgramShapeDraw that the layer-combine operation uses to draw both the stage
 * pattern and the source image. A single stateless INSTANCE serves as the factory, and the lazy
 * field keeps the first program it builds.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.programs.GlProgramShapeDraw;

final class RoxLayerCombineOperation$ShapeDrawProgramFactory extends Lambda<GlProgramShapeDraw> implements Function0<GlProgramShapeDraw> {

  public static final RoxLayerCombineOperation$ShapeDrawProgramFactory INSTANCE;

  static {
    RoxLayerCombineOperation$ShapeDrawProgramFactory factory = new RoxLayerCombineOperation$ShapeDrawProgramFactory();
    INSTANCE = factory;
  }

  RoxLayerCombineOperation$ShapeDrawProgramFactory() {
    super(0);
  }

  @Override
  public final GlProgramShapeDraw invoke() {
    return new GlProgramShapeDraw();
  }
}
