/*
 * Turns the edited image into a PNG or JPEG file in two steps that must run in order.
 * prepareExport reads the crop size from EditorShowState, caps it at the GPU's maximum texture
 * size, and opens the output stream on the path from SaveSettings. renderPhase then draws a
 * texture of the transform crop region through the color shift program into an offscreen buffer of
 * that size, reads the pixels into a Bitmap, compresses them into the stream and closes it. The
 * state objects and GL helpers are created on first access and kept for later calls.
 */
package ly.img.android.pesdk.backend.operator.rox.saver;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

import ly.img.android.opengl.programs.ColorShiftProgram;
import ly.img.android.texture.GlTexture;
import ly.img.android.texture.RenderBuffer;
import ly.img.android.metadata.MetadataWriter;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation;
import ly.img.android.state.pool.MultiRect;

/**
 * Saves the edited image as a PNG or JPEG file. prepareExport fixes the output size and opens the file
 * stream, and renderPhase draws, reads back and writes the pixels.
 */
public final class PngSaverOperation extends SaverOperation {

  /**
   * Output size in pixels, set by prepareExport. renderPhase uses it for both the render buffer
   * and the Bitmap, so the two sizes match.
   */
  private int exportWidth;
  private int exportHeight;

  /**
   * The stream is opened in prepareExport and closed in renderPhase or onCancel. reset only drops
   * the references.
   */
  private File exportFile;
  private FileOutputStream exportStream;

  /**
   * Each state object is looked up from the state handler once, on first access, and then kept.
   */
  private final Lazy editorShowStateDelegate = LazyKt.lazy(new EditorShowStateLookup(this));
  private final Lazy transformSettingsDelegate = LazyKt.lazy(new TransformSettingsLookup(this));
  private final Lazy saveSettingsDelegate = LazyKt.lazy(new SaveSettingsLookup(this));

  /**
   * The path comes from SaveSettings. prepareExport and onFinish both reach it through
   * getExportPath, so they name the same file.
   */
  private final PropertyDelegate<String> exportPathDelegate = new PropertyDelegate<String>(new Function0<String>() {
    @Override
    public final String invoke() {
      return getSaveSettings().getOutputPath();
    }
  });

  private final String getExportPath() {
    // The KProperty argument is entry 0 of propertyDelegates, the exportPath reference.
    return exportPathDelegate.getValue(this, propertyDelegates[0]);
  }

  /**
   * This is the offscreen buffer that renderPhase draws into and reads back. It is built with
   * nearest filtering by PrepareTextureFactory.
   */
  private final PropertyDelegate<RenderBuffer> prepareTextureDelegate =
      new PropertyDelegate<RenderBuffer>(PrepareTextureFactory.INSTANCE);

  private final RenderBuffer getPrepareTexture() {
    return prepareTextureDelegate.getValue(this, propertyDelegates[1]);
  }

  private final  SaveSettings getSaveSettings() {
    return (SaveSettings) saveSettingsDelegate.getValue();
  }

  private final EditorShowState getEditorShowState(){
    return (EditorShowState) editorShowStateDelegate.getValue();
  }

  private final PropertyDelegate<ColorShiftProgram> colorShiftProgramDelegate =
      new PropertyDelegate<ColorShiftProgram>(ColorShiftProgramFactory.INSTANCE);

  private final ColorShiftProgram getColorShiftGlProgram() {
    return colorShiftProgramDelegate.getValue(this, propertyDelegates[2]);
  }

  private final TransformSettings getTransformSettings() {
    return (TransformSettings) transformSettingsDelegate.getValue();
  }


  public PngSaverOperation(RoxSaveOperation saveOperation) {
    super(saveOperation);
  }


  /**
   * Clears the file and stream between exports. exportWidth and exportHeight keep their last
   * values until prepareExport sets them again.
   */
  @Override
  public void reset() {
    exportFile = null;
    exportStream = null;
  }

  /**
   * Closes the output stream and removes the file it began.
   */
  @Override
  public void onCancel() {
    CloseableKt.closeFinally(exportStream, null);
    exportFile.delete();
  }

  /**
   * Writes the source's metadata into the exported file.
   */
  @Override
  public void onFinish() {
    // Metadata is written only when SaveSettings returns a writer. With null, the file keeps
    // exactly what compress wrote.
    MetadataWriter metadataWriter = getSaveSettings().getRenderSettings();
    if (metadataWriter != null) {
      metadataWriter.saveTo(getStateHandler().getStateModel(LoadSettings.class).getSource(), getExportPath());
    }
  }

  /**
   * Returns INIT_PHASE when createTexture yields no source texture. It returns DONE only after the
   * image has been compressed into the stream and the stream closed.
   */
  @Override
  protected RenderPhase renderPhase(int phase) {
    TransformSettings transformSettings = getTransformSettings();
    // The rect comes from a pool and is recycled right after the texture is made, so it must not
    // be kept past that call.
    MultiRect cropRect = MultiRect.obtain();
    transformSettings.fillCropRect(cropRect);
    GlTexture uncroptedTexture = SaverOperation.createTexture(this, cropRect, 0.0F, 2, null);
    cropRect.recycle();

    if (uncroptedTexture != null) {
      setSourceTexture(uncroptedTexture);

      RenderBuffer prepareTexture = getPrepareTexture();

      // createBitmap below needs at least exportWidth*exportHeight colors, for example 777600 for
      // 1080x720, so the buffer takes exactly the export size.
      prepareTexture.setSize(exportWidth, exportHeight);

      // A failed draw is only logged. The buffer is still deactivated, and the pixels are read
      // back and written regardless.
      try {
        prepareTexture.activate(true);
        ColorShiftProgram colorShiftGlProgram = getColorShiftGlProgram();
        colorShiftGlProgram.begin();
        colorShiftGlProgram.draw(uncroptedTexture);
        colorShiftGlProgram.end();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        prepareTexture.deactivate();
      }

      // The stream is closed afterwards, also when writing fails.
      FileOutputStream exportStream = this.exportStream;
      try {
        // Mask 31: all optional read parameters keep their defaults.
        int[] colors = RenderBuffer.readPixels(getPrepareTexture(), null, 0, 0, 0, 0, 31, null).getPixels();
        Bitmap bitmap = Bitmap.createBitmap(colors, exportWidth, exportHeight, Bitmap.Config.ARGB_8888);
        // The file gets the format its name has (1 is jpg). PNG is lossless, so Android ignores
        // the quality value there.
        if (getSaveSettings().getAutoExportFormat() == 1) {
          bitmap.compress(Bitmap.CompressFormat.JPEG, getSaveSettings().getQuality(), exportStream);
        } else {
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, exportStream);
        }
        // Recycling releases the pixel memory now instead of waiting for garbage collection.
        bitmap.recycle();
      } catch (Throwable e) {
        // closeFinally adds any error from closing to e as a suppressed exception, then e is
        // rethrown.
        CloseableKt.closeFinally(exportStream, e);
        throw e;
      }
      CloseableKt.closeFinally(exportStream, null);

      return RenderPhase.DONE;
    }

    return RenderPhase.INIT_PHASE;
  }

  /**
   * Must run before renderPhase, which depends on the size and the stream set here.
   */
  @Override
  public void prepareExport() {
    EditorShowState editorShowState = getEditorShowState();

    MultiRect tempCrop = MultiRect.obtain();
    editorShowState.readCropRect(tempCrop);

    float inputWidth = tempCrop.getWidth();
    float inputHeight = tempCrop.getHeight();
    int maxTextureSize = GlTexture.Companion.getMaxTextureSize();
    // Each side is capped on its own, and obtainFitted fits the crop inside that box. For example,
    // a 6000x4000 crop with a 4096 limit gives a 4096x4000 box.
    float maxExportWidth = Math.min(inputWidth, maxTextureSize);
    float maxExportHeight = Math.min(inputHeight, maxTextureSize);

    MultiRect validExportSize =
        MultiRect.obtainFitted(inputWidth, inputHeight, maxExportWidth, maxExportHeight);

    // The crop size, limited to the maximum texture size. A width of 1079.6 gives 1080;
    // roundToInt throws for NaN.
    exportWidth = MathKt.roundToInt(validExportSize.getWidth());
    exportHeight = MathKt.roundToInt(validExportSize.getHeight());

    validExportSize.recycle();
    tempCrop.recycle();

    // FileOutputStream creates the file at the export path, or truncates it if it already exists.
    exportFile = new File(getExportPath());
    try {
      // A missing directory or an unwritable path raises FileNotFoundException, which reaches the
      // caller unchanged.
      exportStream = new FileOutputStream(exportFile);
    } catch (FileNotFoundException e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows a checked exception unchanged, as the overridden method declares none.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * These are the property references passed to PropertyDelegate.getValue, indexed as exportPath
   * 0, prepareTexture 1 and colorShiftGlProgram 2.
   */
  static final KProperty[] propertyDelegates = {
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PngSaverOperation.class),
          "exportPath", "getExportPath()Ljava/lang/String;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PngSaverOperation.class),
          "prepareTexture",
          "getPrepareTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;")),
      Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PngSaverOperation.class),
          "colorShiftGlProgram",
          "getColorShiftGlProgram()Lly/img/android/opengl/programs/GlProgramPreparePNGData;"))
  };
}
