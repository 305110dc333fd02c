/*
 * Renders the fast on-screen preview. doOperation maps the stage rectangle through the inverse
 * canvas transformation to find the visible part of the source image, requests that region as a
 * texture and draws it through the screen shape. When the product has branding, it also draws a
 * branding image. Before drawing, updatePixelTexture copies a small square of pixels around the
 * pipette pick point into ColorPipetteState while the pipette is active. GL helpers and editor
 * states are created lazily on first access. One MultiRectPool per call holds the transformations
 * and rects and is recycled at the end.
 */
package ly.img.android.pesdk.backend.operator.rox;

import android.content.res.Resources;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

import ly.img.android.AppResourceHolder;
import ly.img.android.Product;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.MultiRectPool;
import ly.img.android.state.pool.Transformation;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.opengl.PixelTexture;
import ly.img.android.opengl.canvas.ChunkRenderer;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.texture.GlTexture;
import ly.img.android.texture.ImageTexture;
import ly.img.android.texture.RenderBuffer;
import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.backend.operator.rox.models.CachedRequest;

import static android.opengl.GLES20.GL_LINEAR;

/**
 * This operation is used as fast screen render preview version
 */
@SuppressWarnings("RedundantCast")
public final class RoxScreenOperation extends RoxGlOperation {
  private static final int gridSize;
  private static final int edgePaddingPx;

  static {
    Resources resources = AppResourceHolder.getAppResources();
    // The padding is 7 density-independent units in pixels, so at density 3 it is 21 px and the
    // grid is 43 px.
    edgePaddingPx = MathKt.roundToInt(resources.getDisplayMetrics().density * 7);
    // An odd width keeps the pick point on the exact centre pixel of the sampled square.
    gridSize = edgePaddingPx * 2 + 1;
  }

  /**
   * Resolves EditorShowState through this operation's state handler on first access.
   */
  private final Lazy showStateLazy = LazyKt.lazy(new ShowStateProvider(this));

  private float estimatedMemoryFactor;

  private final Lazy pipetteStateLazy = LazyKt.lazy(new PipetteStateProvider(this));

  private final LazySetupBlock screenShapeDelegate = new LazySetupBlock<>(RoxLayerCombineOperation$ImageShapeFactory.INSTANCE);

  {
    // The offscreen texture delegate is created but never read.
    new LazySetupBlock<>(FrameBufferTextureFactory.INSTANCE);
  }

  private final LazySetupBlock offscreenTextureDelegate = new LazySetupBlock<>(RoxLayerCombineOperation$ShapeDrawProgramFactory.INSTANCE);
  private final Lazy brandingTextureLazy = LazyKt.lazy(BrandingTextureFactory.instance);
  private final Lazy screenShapeLazy = LazyKt.lazy(new ScreenShapeInitializer());

  /**
   * Receives one int per pixel of the gridSize-by-gridSize square read back from pixelTexture.
   */
  private final int[] pixelBuffer = new int[gridSize * gridSize];
  private final PixelTexture pixelTexture = new PixelTexture(gridSize, gridSize);
  /**
   * Created the first time the source texture is not already a RenderBuffer, then reused on later
   * frames.
   */
  private RenderBuffer wrapBuffer;

  @SuppressWarnings("unused")
  public RoxScreenOperation() {
    setCanCache(false);
  }

  @Override
  public void flagAsDirty() {
    super.flagAsDirty();
  }

  @Override
  protected float getEstimatedMemoryConsumptionFactor() {
    return estimatedMemoryFactor;
  }

  /**
   * Does nothing unless the pipette is active, so sampling costs a readback only while the user is
   * picking a colour.
   */
  private void updatePixelTexture(GlTexture outputBuffer) {
    if (getPipetteState().active) {
      // Read once per frame, because the pending flag is consumed; it chooses between smoothing
      // and resetting the colour below.
      boolean isDrag = getPipetteState().consumePendingUpdate();
      RenderBuffer previewBuffer = (outputBuffer instanceof RenderBuffer) ? (RenderBuffer) outputBuffer : null;
      // A texture that is not already a RenderBuffer is wrapped in a reused RenderBuffer with linear
      // filtering so it can be drawn from.
      if (previewBuffer == null) {
        if (wrapBuffer == null) {
          wrapBuffer = new RenderBuffer();
          GlTexture.setFilter$default(wrapBuffer, GL_LINEAR, 0, 2, null);
        }
        previewBuffer = wrapBuffer;
        RenderBuffer.attachTexture(previewBuffer, outputBuffer, 0, 0, 6, null);
      }
      PixelTexture pixelTexture = this.pixelTexture;

      // Y is flipped because the texture origin is at the bottom. With height 1000, pick (500,
      // 100) and padding 21, the square starts at x = 479 and y = 999 - 100 - 21 = 878.
      previewBuffer.drawTo(pixelTexture,
          MathKt.roundToInt(getPipetteState().getPickX()) - edgePaddingPx,
          MathKt.roundToInt(previewBuffer.getHeight() - 1f - getPipetteState().getPickY()) - edgePaddingPx,
          gridSize, gridSize);
      pixelTexture.readPixels(pixelBuffer);

      getPipetteState().updateBitmap(pixelBuffer, gridSize, gridSize);


      // While dragging, the colour eases toward the centre pixel. Otherwise the smoothed colour is
      // reset, so a new pick shows immediately.
      if (isDrag) {
        getPipetteState().smoothToCenterColor();
      } else {
        getPipetteState().resetSmoothColor();
      }
    }
  }

  @SuppressWarnings("UnnecessaryLocalVariable")
  @Override protected RenderBuffer doOperation(RenderRequest requested) {
    // Every transformation and rect added to this pool is released by the recycle at the end of
    // the method.
    MultiRectPool pool = MultiRectPool.obtain();
    Transformation canvasTransformation
        = getShowState().getCanvasTransformationCopy();
    // Parenting the root item to the canvas transformation ties the rects in the pool to that
    // copy.
    pool.getRootItem().setParent(canvasTransformation);
    pool.add(canvasTransformation);

    MultiRect textureBounds =
        MultiRect.obtainFromGroupInts(pool, 0, 0, getShowState().getStageWidth(),
            getShowState().getStageHeight());

    // The inverse transform converts stage pixels to image pixels. At scale 2 with no translation,
    // a 1080x1920 stage maps to the image rect 0,0,540,960. roundOut then widens it to whole
    // pixels so the edges are not cut.
    textureBounds.transformBy(canvasTransformation.invert(pool));
    textureBounds.roundOut();

    CachedRequest sourceRequest = CachedRequest.obtain(requested);
    sourceRequest.setAsTexture(true);
    sourceRequest.setRect(textureBounds);
    // The scale is the reciprocal of the canvas scale, for example 0.5 at scale 2.
    sourceRequest.setMatrix(MathUtils.createScaleMatrix(
        1f / canvasTransformation.getScale(),
        1f));

    GlTexture sourceTexture = requestSourceAsTexture(sourceRequest);
    // The request is only needed to obtain the texture, so it is recycled straight away.
    sourceRequest.recycle();

    // The pipette samples the unscaled source texture before it is drawn to the screen.
    updatePixelTexture(sourceTexture);

    // Update the screen pixels
    getScreenShape().update(textureBounds, canvasTransformation);
    getScreenShape().useProgram(getOffscreenTexture2());
    getOffscreenTexture2().setTexture(sourceTexture);
    getScreenShape().begin();
    getScreenShape().end();
    // Draw the branding

    if (getStateHandler().getProduct().hasBranding()) {
      // The branding quad is one sixth of the texture width by one third of its height, times UI
      // density. A 600x300 texture at density 2 gives 200x200, offset 24 px on each axis.
      MultiRect brandingPosition = MultiRect.obtainFloats(0, 0, getBrandingTexture().getWidth() / 6f
          * getUiDensity(), getBrandingTexture().getHeight() / 3f
          * getUiDensity());
      brandingPosition.offset(12 * getUiDensity(), 12 * getUiDensity());
      pool.getRootItem().setParent(brandingPosition);
      pool.add(brandingPosition);
      // Places the branding quad in stage coordinates, using the stage width and height as the
      // drawing area.
      ChunkRenderer.drawChunks(getShapeRect(), brandingPosition,
          null, getShowState().getStageWidth(), getShowState().getStageHeight(), 2, null);

      ChunkRenderer shapeDrawProgram = getShapeRect();
      shapeDrawProgram.useProgram(getOffscreenTexture2());
      getOffscreenTexture2().setTexture(getBrandingTexture());
      shapeDrawProgram.begin();
      shapeDrawProgram.end();
    }


    pool.recycle();
    return null;

  }

  private ChunkRenderer getScreenShape() {
    return (ChunkRenderer) screenShapeDelegate.getValue(this, delegatedProperties[0]);
  }

  private EditorShowState getShowState() {
    return (EditorShowState) showStateLazy.getValue();
  }

  private ChunkRenderer getShapeRect() {
    return (ChunkRenderer) screenShapeLazy.getValue();
  }

  private ImageTexture getBrandingTexture() {
    return (ImageTexture) brandingTextureLazy.getValue();
  }

  private ColorPipetteState getPipetteState() {
    return (ColorPipetteState) pipetteStateLazy.getValue();
  }

  private GlProgramShapeDraw getOffscreenTexture2() {
    return (GlProgramShapeDraw) offscreenTextureDelegate.getValue(this, delegatedProperties[2]);
  }

  /**
   * Property metadata handed to LazySetupBlock.getValue, in the form Kotlin property delegates
   * expect.
   */
  private static final KProperty[] delegatedProperties = {
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxScreenOperation.class), "screenShape",
          "getScreenShape()Lly/img/android/opengl/canvas/GlRect;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxScreenOperation.class), "offscreenTexture",
          "getOffscreenTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxScreenOperation.class), "shapeDrawProgram",
          "getShapeDrawProgram()Lly/img/android/opengl/programs/GlProgramShapeDraw;"))
  };


  /**
   * Builds the ChunkRenderer used for branding. It covers the left half of the branding texture,
   * or the right half for VESDK, where the rect is shifted by its own width.
   */
  private final class ScreenShapeInitializer extends Lambda<ChunkRenderer> implements Function0<ChunkRenderer> {
    @Override
    public final ChunkRenderer invoke() {
      ChunkRenderer screenShape = new ChunkRenderer();
      MultiRect rect = MultiRect.obtainFloats(0, 0, getBrandingTexture().getWidth() / 2f, getBrandingTexture()
          .getHeight());
      if (getStateHandler().getProduct() == Product.VESDK) {
        rect.offsetTo(rect.getWidth(), 0);
      }
      // Edges are synced after the offset so the shifted rect reports consistent bounds to
      // fillChunks.
      rect.syncFromEdges();
      ChunkRenderer.fillChunks(screenShape, rect,
          null, getBrandingTexture().getWidth(),
          getBrandingTexture().getHeight(), 0, 0f, 50, null);

      // The rect is only needed while filling the chunks, so it goes back to its pool before the
      // renderer is returned.
      rect.recycle();

      return screenShape;
    }

    ScreenShapeInitializer() {
      super(0);
    }
  }
}
