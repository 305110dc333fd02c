/*
 * Creates the two render buffers that the layer-combine operation draws into in turn. Each buffer
 * starts at zero size and gets the same raw filter and wrap constants. Its real size is set later
 * from the request in doOperation, before anything is drawn into it.
 */
package ly.img.android.pesdk.backend.operator.rox;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.RenderBuffer;

final class RoxLayerCombineOperation$BufferTextureListFactory extends Lambda<List<? extends RenderBuffer>> implements Function0<List<? extends RenderBuffer>> {

  public static final RoxLayerCombineOperation$BufferTextureListFactory INSTANCE;

  static {
    RoxLayerCombineOperation$BufferTextureListFactory factory = new RoxLayerCombineOperation$BufferTextureListFactory();
    INSTANCE = factory;
  }

  RoxLayerCombineOperation$BufferTextureListFactory() {
    super(0);
  }

  @Override
  public final List<RenderBuffer> invoke() {
    ArrayList<RenderBuffer> list = new ArrayList<>(2);
    for (int i = 0; i < 2; i++) {
      // Zero width and height are placeholders that doOperation overwrites through setDimensions.
      RenderBuffer renderBuffer = new RenderBuffer(0, 0, 3, null);
      renderBuffer.setFilterAndWrap(9728, 33071);
      list.add(renderBuffer);
    }
    return list;
  }
}
