/*
 * doOperation builds the output in steps. On full renders of a PNG source it first paints a tiled
 * pattern with the stage shape. It then requests the source for the requested region mapped
 * through the inverse of the current transformation, and draws it under a scissor limited to the
 * crop area when the render is full and canvas mode 16 is off. Next it walks the layer list under
 * a read lock and lets each layer draw with premultiplied-alpha blending, either into the bound
 * buffer or into a swapped one. bufferIndex, shared by doOperation and swapBuffer, marks which of
 * the two buffers is returned.
 */
package ly.img.android.pesdk.backend.operator.rox;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

import java.util.List;

import ly.img.android.AppResourceHolder;
import ly.img.android.R;
import ly.img.android.opengl.canvas.ChunkRenderer;
import ly.img.android.opengl.canvas.GlClearScissor;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.texture.GlTexture;
import ly.img.android.texture.ImageTexture;
import ly.img.android.texture.RenderBuffer;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.MultiRectPool;
import ly.img.android.state.pool.Transformation;
import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.layer.base.BufferedLayer;
import ly.img.android.pesdk.backend.layer.base.DirectLayer;
import ly.img.android.pesdk.backend.layer.base.LayerBase;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.rox.models.CachedRequest;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.utils.BitmapFactoryUtils;

/** This [RoxOperation] combines the source and all [BaseLayer] into one buffer. */
public final class RoxLayerCombineOperation extends RoxGlOperation {

  private final float memoryConsumptionFactor = 1;

  /** This state shows how the editor looks like. */
  private final Lazy showState = LazyKt.lazy(new RoxLayerCombineOperation$ShowStateFactory(this));
  /** This edit state holds all backend layer for rendering. */
  private final Lazy layerListSettings = LazyKt.lazy(
      new RoxLayerCombineOperation$LayerListSettingsFactory(this));
  /** This state holds the transformation from the image to the stage. */
  private final Lazy transformSettings = LazyKt.lazy(new RoxLayerCombineOperation$TransformSettingsFactory(this));

  /** The buffers the layers are rendered into, used in turn. */
  private final LazySetupBlock bufferTexture = new LazySetupBlock<>(RoxLayerCombineOperation$BufferTextureListFactory.INSTANCE);
  /** Shape draw in with stage ratio */
  private final LazySetupBlock shapeDrawProgram = new LazySetupBlock<>(RoxLayerCombineOperation$ShapeDrawProgramFactory.INSTANCE);
  /** Use GL scissor to optimize fill */
  private final LazySetupBlock glScissor = new LazySetupBlock<>(RoxLayerCombineOperation$ClearScissorFactory.INSTANCE);
  /** Shape the source image is drawn with. */
  private final LazySetupBlock imageShape = new LazySetupBlock<>(RoxLayerCombineOperation$ImageShapeFactory.INSTANCE);
  /** Full stage shape with repeated texture coordinates. */
  private final LazySetupBlock stageShape = new LazySetupBlock<>(RoxLayerCombineOperation$StageShapeFactory.INSTANCE);
  /** Pattern texture drawn behind transparent sources. */
  private final LazySetupBlock transparentIdentityTexture = new LazySetupBlock<>(
      new TransparentIdentityTextureFactory());


  /** Current index of the current used buffer. */
  private int bufferIndex;

  public RoxLayerCombineOperation() {
    setCanCache(false);
  }

  @Override
  protected float getEstimatedMemoryConsumptionFactor() {
    return memoryConsumptionFactor;
  }

  @Override
  public void flagAsDirty() {
    super.flagAsDirty();
  }


  /**
   * The returned texture is one of the two buffers held in bufferTexture, so the next call draws
   * into the same objects again.
   */
  @Override
  protected GlTexture doOperation(RenderRequest requested) {
    boolean success = false;
    // tmp is inverted below to map regions, then handed to every layer through operationRequest.
    // For that reason it is recycled only after the layer loop.
    Transformation tmp = getTransformSettings().obtainTransformation();
    // Only full renders get the PNG pattern and the scissor and canvas-mode handling. For partial
    // renders, both flags below come out false.
    boolean needsBackground = requested.isFullRender();

    // The stage shape covers the whole clip-space quad with repeated coordinates, so the pattern
    // texture tiles across the stage before the source is drawn over it.
    if(needsBackground && getShowState().isPngSource()) {
      ChunkRenderer imageShape = getStageShape();

      GlProgramShapeDraw program = getShapeDrawProgram();
      imageShape.setProgram(program);
      program.setTexture(getTransparentIdentityTexture());
      imageShape.draw();
      imageShape.finish();
    }
    // Canvas mode flags: 16 disables the scissor, 32 hides layers that ask for it.
    boolean needAndCanUseScissor = needsBackground && !getShowState().hasCanvasMode(16);
    boolean hasCanvasModeTransform = needsBackground && getShowState().hasCanvasMode(32);
    // The buffer at the current bufferIndex receives the source image. It is resized to the
    // requested width and height on every call, replacing the zero size set by its factory.
    RenderBuffer renderBuffer = getBufferTexture().get(bufferIndex);
    renderBuffer.setDimensions(requested.getWidth(), requested.getHeight());
    renderBuffer.setEnabled(true);

    MultiRect validAreaIfNeeds = null;
    MultiRectPool pools = MultiRectPool.obtain();
    // The inverse comes from the pool and is freed with it at pools.recycle. It maps the crop
    // rectangle and the requested region before they are used as source regions.
    Transformation transformation = tmp.invert(pools);

    MultiRect stage;
    MultiRect validArea;
    // With the scissor, the crop rectangle does two jobs. Untransformed, it is the scissor area.
    // After the inverse transform, it is the stage the request is clipped to. Without the scissor,
    // the show state's normalized rect is used as the stage.
    if (needAndCanUseScissor) {
      validAreaIfNeeds = validArea = MultiRect.obtainFromGroup(pools);
      getTransformSettings().fillCropRect(validArea);
      stage = MultiRect.obtainFromGroupCopy(pools, validArea);
      stage.transformBy(transformation);
    } else {
      validArea = getShowState().getNormalizedRect();
      stage = getShowState().getNormalizedRect();
    }

    // The copy leaves requested.getRegion() untouched, because the scissor and the shape placement
    // below still need the region in its original form.
    MultiRect requestedRegion = MultiRect.obtainFromGroupCopy(pools, requested.getRegion());
    requestedRegion.transformBy(transformation);
    requestedRegion.intersect(stage);
    requestedRegion.roundOut();

    {
      // A cached copy of the request carries the narrowed region to the source operation. It is
      // recycled right after the source texture is obtained, since only the texture is used
      // afterwards.
      CachedRequest request = CachedRequest.obtain(requested);

      request.setRegion(requestedRegion);
      GlTexture source = this.requestSourceAsTexture(request);
      request.recycle();
      if (needAndCanUseScissor) {
        GlClearScissor glScissor = getGlScissor();
        // The scissor receives the crop area and the requested region. It is enabled only around
        // the source draw and disabled right after it, so the layers drawn later are not clipped
        // by it.
        glScissor.apply(validAreaIfNeeds, requested.getRegion());
        glScissor.enable();
      }
      // Draw in right position

      ChunkRenderer imageShape = getImageShape();
      // Places the source texture, which covers requestedRegion, at its position inside the
      // requested output region, using tmp for the mapping.
      ChunkRenderer.setShape$default(imageShape, requestedRegion, tmp, requested.getRegion(), false, 8, null);
      GlProgramShapeDraw program = getShapeDrawProgram();
      imageShape.setProgram(program);
      program.setTexture(source);
      imageShape.draw();
      imageShape.finish();

      if (needAndCanUseScissor) {
        getGlScissor().disable();
      }
    }

    // Recycling the pool frees every rect and transformation taken from it: the crop rect and its
    // copy, requestedRegion and the inverse transformation. None of them may be used past this
    // point. tmp is not from the pool and is recycled separately.
    pools.recycle();

    // Layers are blended over the image with premultiplied alpha: the source colour is added in
    // full, and the destination is scaled by one minus the source alpha.
    GLES20.glEnable(GLES20.GL_BLEND);
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    LayerListSettings layerListSettings = getLayerListSettings();

    // The read lock keeps the layer list stable during iteration. It is released in the finally
    // block even when a layer throws.
    layerListSettings.lockRead();
    try {

      List<LayerListSettings.LayerSettings> layerSettingsList = layerListSettings.getLayers();
      try {
        // All layers share one request copy that carries tmp as its transformation, so every layer
        // is drawn with the same mapping.
        CachedRequest operationRequest = CachedRequest.obtain(requested);

        operationRequest.setTransformation(tmp);

        boolean layersSucceeded = true;
        for (LayerListSettings.LayerSettings settings : layerSettingsList) {
          // After the first failing layer the remaining layers are not drawn.
          if (layersSucceeded) {
            BaseLayer layer = settings.getRenderer();
            // A layer is skipped only when both conditions hold: it is a LayerBase that reports
            // isHiddenInTransformMode, and hasCanvasModeTransform is set.
            if (!(layer instanceof LayerBase && ((LayerBase) layer).isHiddenInTransformMode()) || !hasCanvasModeTransform) {
              // A layer that is both DirectLayer and BufferedLayer takes the buffered path. A
              // layer that is neither is not drawn and leaves layersSucceeded unchanged.
              if (layer instanceof DirectLayer && !(layer instanceof BufferedLayer)) {
                layersSucceeded = ((DirectLayer) layer).drawDirect(operationRequest);
              } else if (layer instanceof BufferedLayer) {
                layersSucceeded = ((BufferedLayer) layer)
                    .draw(operationRequest, obtainBufferForLayer((BufferedLayer) layer));
              }
            }
          }

          // The blend function is reset after every layer, skipped ones included, so a layer that
          // changes it while drawing does not affect the next.
          GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        }
        // success is true only when every drawn layer returned true, and it is also true when the
        // list is empty or every layer is skipped.
        success = layersSucceeded;
      } catch (Exception e) {
        // A failing layer leaves the result flagged as incomplete.
      }

    } finally {
      layerListSettings.unlockRead();
    }

    // tmp can be released here because the layer loop, which read it through operationRequest, has
    // finished.
    tmp.recycle();

    if (!success) flagAsIncomplete();

    // swapBuffer may have moved bufferIndex during the layer loop, so the result is fetched again
    // instead of reusing renderBuffer from above.
    RenderBuffer resultBuffer = getBufferTexture().get(bufferIndex);
    resultBuffer.unbind();

    return resultBuffer;
  }


  /** Returns a buffer to render the layer in, or null if the layer needs none. */
  private RenderBuffer obtainBufferForLayer(BufferedLayer layer) {
    return layer.needsBuffer() ? swapBuffer() : null;
  }

  /**
   * This switches to the other [RenderBuffer] and returns the previous one.
   * Also this unbinds the previous buffer from the framebuffer, sets it
   * as source of the new one and binds the new one.
   */
  private RenderBuffer swapBuffer() {
    RenderBuffer renderBuffer = getBufferTexture().get(bufferIndex);
    // With the two buffers from the factory, the index alternates 0, 1, 0, 1. The modulo uses the
    // list size, so it would wrap for any count.
    bufferIndex = (bufferIndex + 1) % getBufferTexture().size();
    RenderBuffer newBuffer = getBufferTexture().get(bufferIndex);
    renderBuffer.unbind();
    newBuffer.setSourceTexture(renderBuffer);
    RenderBuffer.setEnabled$default(newBuffer, false, 1, null);
    return renderBuffer;
  }

  private EditorShowState getShowState() {
    return (EditorShowState)showState.getValue();
  }

  /**
   * Each LazySetupBlock getter passes the KProperty at its own index in properties. Reordering
   * that array needs matching index changes in these getters.
   */
  private List<RenderBuffer> getBufferTexture() {
    return (List<RenderBuffer>)bufferTexture.getValue(this, properties[0]);
  }

  private GlClearScissor getGlScissor() {
    return (GlClearScissor)glScissor.getValue(this, properties[2]);
  }

  private ChunkRenderer getImageShape() {
    return (ChunkRenderer)imageShape.getValue(this, properties[3]);
  }

  private LayerListSettings getLayerListSettings() {
    return (LayerListSettings)layerListSettings.getValue();
  }

  private GlProgramShapeDraw getShapeDrawProgram() {
    return (GlProgramShapeDraw)shapeDrawProgram.getValue(this, properties[1]);
  }

  private ChunkRenderer getStageShape() {
    return (ChunkRenderer)stageShape.getValue(this, properties[4]);
  }

  private TransformSettings getTransformSettings() {
    return (TransformSettings)transformSettings.getValue();
  }

  private ImageTexture getTransparentIdentityTexture() {
    return (ImageTexture)transparentIdentityTexture.getValue(this, properties[5]);
  }

  /**
   * This is an inner class because it reads getUiDensity from the enclosing operation. At density
   * 2, the two size arguments become 120 and 160, and at 1.5 they become 90 and 120.
   */
  private final class TransparentIdentityTextureFactory extends Lambda<ImageTexture> implements Function0<ImageTexture> {

    TransparentIdentityTextureFactory() {
      super(0);
    }

    @Override
    public final ImageTexture invoke() {
      ImageTexture texture = new ImageTexture();
      texture.setFilterAndWrap(9729, 10497);
      Bitmap bitmap = BitmapFactoryUtils.drawResource(AppResourceHolder.getAppResources(),
          R.drawable.imgly_transparent_identity,
          MathKt.roundToInt(60 * getUiDensity()),
          MathKt.roundToInt(80 * getUiDensity()));
      texture.setBitmap(bitmap);
      return texture;
    }
  }

  /**
   * The order here is bufferTexture, shapeDrawProgram, glScissor, imageShape, stageShape and
   * transparentIdentityTexture, at indices 0 to 5, as the getters above expect.
   */
  static final /* synthetic */ KProperty<Object>[] properties = new KProperty[] {Reflection
      .property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxLayerCombineOperation.class), "bufferTexture", "getBufferTexture()Ljava/util/List;")), Reflection
          .property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxLayerCombineOperation.class), "shapeDrawProgram", "getShapeDrawProgram()Lly/img/android/opengl/programs/GlProgramShapeDraw;")), Reflection
              .property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxLayerCombineOperation.class), "glScissor", "getGlScissor()Lly/img/android/opengl/canvas/GlClearScissor;")), Reflection
                  .property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxLayerCombineOperation.class), "imageShape", "getImageShape()Lly/img/android/opengl/canvas/GlRect;")), Reflection
                      .property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxLayerCombineOperation.class), "stageShape", "getStageShape()Lly/img/android/opengl/canvas/GlRect;")), Reflection
                          .property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxLayerCombineOperation.class), "transparentIdentityTexture", "getTransparentIdentityTexture()Lly/img/android/opengl/textures/GlImageTexture;"))
  };

}
