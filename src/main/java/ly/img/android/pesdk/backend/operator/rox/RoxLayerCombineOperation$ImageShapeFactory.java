/*
 * Creates the chunk renderer that the layer-combine operation draws the source image with, seeded
 * with the default shape coordinates.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.canvas.ChunkRenderer;
import ly.img.android.opengl.canvas.ShapeCoordinates;

final class RoxLayerCombineOperation$ImageShapeFactory extends Lambda<ChunkRenderer> implements Function0<ChunkRenderer> {

  public static final RoxLayerCombineOperation$ImageShapeFactory INSTANCE;

  static {
    RoxLayerCombineOperation$ImageShapeFactory factory = new RoxLayerCombineOperation$ImageShapeFactory();
    INSTANCE = factory;
  }

  RoxLayerCombineOperation$ImageShapeFactory() {
    super(0);
  }

  @Override
  public final ChunkRenderer invoke() {
    // These coordinates are only a starting point, because doOperation resets the shape on every
    // render through setShape, using the requested region and the transformation.
    ChunkRenderer rect = new ChunkRenderer(ShapeCoordinates.DEFAULT_SHAPE, false);
    return rect;
  }
}
