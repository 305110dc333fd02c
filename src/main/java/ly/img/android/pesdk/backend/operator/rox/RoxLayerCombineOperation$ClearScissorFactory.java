/*
 * Supplies the GlClearScissor that the layer-combine operation uses to limit the source image draw
 * to the crop area. One shared stateless INSTANCE serves as the factory. Each invoke creates a new
 * object, and the lazy field holding it keeps the first one.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.canvas.GlClearScissor;

final class RoxLayerCombineOperation$ClearScissorFactory extends Lambda<GlClearScissor> implements Function0<GlClearScissor> {

  public static final RoxLayerCombineOperation$ClearScissorFactory INSTANCE;

  static {
    RoxLayerCombineOperation$ClearScissorFactory factory = new RoxLayerCombineOperation$ClearScissorFactory();
    INSTANCE = factory;
  }

  RoxLayerCombineOperation$ClearScissorFactory() {
    super(0);
  }

  @Override
  public final GlClearScissor invoke() {
    return new GlClearScissor();
  }
}
