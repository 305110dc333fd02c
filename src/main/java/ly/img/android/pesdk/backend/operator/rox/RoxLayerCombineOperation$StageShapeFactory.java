/*
 * Builds the full-stage quad used to paint the pattern behind PNG sources, with texture
 * coordinates that go past the unit range.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.canvas.ChunkRenderer;

final class RoxLayerCombineOperation$StageShapeFactory extends Lambda<ChunkRenderer> implements Function0<ChunkRenderer> {

  public static final RoxLayerCombineOperation$StageShapeFactory INSTANCE;

  static {
    RoxLayerCombineOperation$StageShapeFactory factory = new RoxLayerCombineOperation$StageShapeFactory();
    INSTANCE = factory;
  }

  RoxLayerCombineOperation$StageShapeFactory() {
    super(0);
  }

  @Override
  public final ChunkRenderer invoke() {
    // These are the four corners of the clip-space square from -1 to 1, in the order top-left,
    // bottom-left, top-right, bottom-right. Each corner pairs with the texture coordinate at the
    // same position in the second array.
    float[] vertices = new float[] { -1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f };
    // Texture coordinates run from 0 to 6 on both axes, so the pattern texture spans six of its
    // own widths and heights across the stage.
    float textureRepeat = 6;
    ChunkRenderer rect = new ChunkRenderer(vertices, new float[] { 0f, 0f, 0f, textureRepeat, textureRepeat, 0f, textureRepeat, textureRepeat }, true);
    return rect;
  }
}
