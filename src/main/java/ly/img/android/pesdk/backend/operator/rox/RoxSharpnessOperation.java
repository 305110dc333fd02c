/*
 * Applies a sharpening pass to the source texture. It fetches the source for the same request and
 * returns it unchanged when the sharpness setting is exactly zero. Otherwise it runs the sharpness
 * program into one reusable render buffer and returns that buffer. The program, the buffer and
 * ColorAdjustmentSettings are each created lazily on first use.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.texture.GlTexture;
import ly.img.android.texture.RenderBuffer;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramSharpness;
import ly.img.android.pesdk.backend.operator.rox.models.CachedRequest;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;

/** This operation adds sharpness. */
public final class RoxSharpnessOperation extends RoxGlOperation {

  private final float memoryConsumptionFactor = 1;

  /** The program that applies the sharpness. */
  private final LazySetupBlock sharpnessProgram = new LazySetupBlock<>(RoxSharpnessOperation$SharpnessProgramFactory.INSTANCE);
  /** Fixed Buffer texture. */
  private final LazySetupBlock frameBufferTexture = new LazySetupBlock<>(RoxSharpnessOperation$FrameBufferTextureFactory.INSTANCE);
  /** This edit state holds the sharpness value. */
  private final Lazy colorAdjustmentSettings = LazyKt
      .lazy(new RoxSharpnessOperation$ColorAdjustmentSettingsFactory(this));

  @Override
  protected float getEstimatedMemoryConsumptionFactor() {
    return memoryConsumptionFactor;
  }

  @Override
  protected GlTexture doOperation(RenderRequest requested) {
    // The request is copied before it is passed upstream and recycled right after, since only the
    // source texture is kept.
    CachedRequest sourceIt = CachedRequest.obtain(requested);
    GlTexture source = this.requestSourceAsTexture(sourceIt);
    sourceIt.recycle();
    GlTexture returnValue;
    // Only an exact zero skips the pass, and then the output is the very same texture object as
    // the source. Any other value, including a negative one, runs the program.
    if (getColorAdjustmentSettings().getSharpness() == 0f) {
      returnValue = source;
    } else {

      RenderBuffer frameBufferTexture = getFrameBufferTexture();
      frameBufferTexture.setSourceTexture(source);

      try {
        frameBufferTexture.setEnabled(true);

        GlProgramSharpness program = sharpnessProgram();
        program.begin();

        program.setTexture(source);
        // Texel size is one over the output size in pixels, that is, one pixel in texture
        // coordinates. For example, a 1920 by 1080 request gives about 0.000521 by 0.000926.
        program.setTexelSize(1 / (float)requested.getWidth(), 1 / (float)requested.getHeight());
        program.setSharpness(this.getColorAdjustmentSettings().getSharpness());
        program.end();
      } catch (Exception e) {
        // An error while drawing is only printed, and the method still returns the buffer below.
        e.printStackTrace();
      } finally {
        // Unbinding in finally releases the buffer even when drawing throws.
        frameBufferTexture.unbind();
      }

      // This is the same lazily created buffer that was just drawn into, so every non-zero render
      // returns one shared object.
      returnValue = getFrameBufferTexture();
    }

    return returnValue;
  }

  @Override
  public void flagAsDirty() {
    super.flagAsDirty();
  }

  private ColorAdjustmentSettings getColorAdjustmentSettings() {
    return (ColorAdjustmentSettings)this.colorAdjustmentSettings.getValue();
  }

  private final RenderBuffer getFrameBufferTexture() {
    return (RenderBuffer)this.frameBufferTexture.getValue(this, properties[1]);
  }

  private final GlProgramSharpness sharpnessProgram() {
    return (GlProgramSharpness)this.sharpnessProgram.getValue(this, properties[0]);
  }

  // synthetic field
  static final KProperty[] properties = new KProperty[]{
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(
          RoxSharpnessOperation.class),
          "sharpnessProgram",
          "getSharpnessProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramSharpness;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(
          RoxSharpnessOperation.class), "frameBufferTexture",
          "getFrameBufferTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;"))
  };


}
