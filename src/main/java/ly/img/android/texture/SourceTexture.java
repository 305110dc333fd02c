/*
 * GL renderer that shows an image or video source chunk by chunk, drawing a base texture and,
 * where a chunk needs more detail than that texture holds, an overlaid sharper crop. For an image,
 * FullBitmapLoader decodes the whole image into the preview texture; for a video, frames arrive
 * through a DecoderSurface. FullBitmapLoader and the decoder frame callback set readyFlag, and
 * both loaders and that callback post mainThreadRunner, which invokes the ready callback.
 * drawChunk draws nothing until readyFlag is set. It stores the requested area and target size
 * under the fair lock, then runs PartBitmapLoader inline for high-res draws or queues it on the
 * worker otherwise.
 */
package ly.img.android.texture;

import android.graphics.Paint;
import android.opengl.GLES20;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.R;
import ly.img.android.state.keys.ImageSize;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.Transformation;
import ly.img.android.opengl.canvas.ChunkRenderer;
import ly.img.android.opengl.renderer.GlRenderer;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class SourceTexture extends GlRenderer {

  private int sourceWidth;
  private int sourceHeight;

  private ImageSource imageSource;
  private VideoSource videoSource;

  private Function0<Unit> readyCallback;

  private GlTexture currentSource;
  private int rotation;

  /**
   * Fair lock shared with both loader tasks through getLock; it is taken when sources are set and
   * whenever visibleRect, scale, partRect or fullTexture are written by a loader.
   */
  private final ReentrantLock lock = new ReentrantLock(true);

  /**
   * Copy of the last chunk rect that asked for a sharper tile; PartBitmapLoader decodes this area.
   */
  private final MultiRect visibleRect;
  /**
   * Area currently covered by the crop in fullTexture; empty until the first successful part load
   * and again after a failed one.
   */
  private final MultiRect partRect;
  /**
   * Width and height of the target buffer for that chunk; index 0 gives PartBitmapLoader its
   * sample size.
   */
  private final float[] scale;

  /**
   * Receives the sharper partial crop from PartBitmapLoader, while previewTexture receives the
   * whole-image bitmap.
   */
  private final ImageTexture fullTexture;
  private final ImageTexture previewTexture;
  private final DecoderSurface videoTexture;
  /**
   * Set once a whole image or a video frame is available; until then drawChunk returns false
   * without drawing.
   */
  private final AtomicBoolean readyFlag;
  private final ChunkRenderer fullRenderer;
  private final ChunkRenderer partRenderer;
  private final GlProgramShapeDraw shader;

  /**
   * Set on each rotation change so that partRenderer's geometry is rebuilt on the next overlay
   * draw.
   */
  private boolean needsRedraw;

  private final ThreadUtils.MainThreadTask mainThreadRunner;

  private final ThreadUtils.NamedTask fullLoader;
  private final ThreadUtils.NamedTask partLoader;

  public SourceTexture() {
    MultiRect visible = MultiRect.obtainPermanentEmpty();
    visible.setEmpty();
    visibleRect = visible;
    MultiRect part = MultiRect.obtainPermanentEmpty();
    part.setEmpty();
    partRect = part;
    scale = new float[]{0.0F, 0.0F};

    // Filter modes are set through the static default-argument variant of GlTexture
    ImageTexture full = new ImageTexture();
    // The image textures use mipmapped minification, while the video surface below uses plain
    // linear filtering.
    GlTexture.setFilter$default(full, GLES20.GL_LINEAR_MIPMAP_LINEAR, 0, 2, null);
    fullTexture = full;
    ImageTexture preview = new ImageTexture();
    GlTexture.setFilter$default(preview, GLES20.GL_LINEAR_MIPMAP_LINEAR, 0, 2, null);
    previewTexture = preview;
    DecoderSurface video = new DecoderSurface();
    GlTexture.setFilter$default(video, GLES20.GL_LINEAR, 0, 2, null);
    videoTexture = video;

    readyFlag = new AtomicBoolean(false);
    fullRenderer = new ChunkRenderer();
    partRenderer = new ChunkRenderer();
    GlProgramShapeDraw textureShader = new GlProgramShapeDraw();
    textureShader.setExternalTexture(false);
    shader = textureShader;

    Paint piPaint = new Paint();
    piPaint.setAntiAlias(true);
    piPaint.setFilterBitmap(true);

    needsRedraw = true;

    mainThreadRunner = new ThreadUtils.MainThreadTask() {
      @Override
      public void run() {
        Function0<Unit> callback = getReadyCallback();
        if (callback != null) {
          callback.invoke();
        }
      }
    };

    // The identity hash gives each instance's loader tasks distinct names.
    String fullName = SourceTexture.class.getName() + "Full" + System.identityHashCode(this);
    fullLoader = new FullBitmapLoader(fullName, fullName, this);
    String partName = SourceTexture.class.getName() + "Part" + System.identityHashCode(this);
    partLoader = new PartBitmapLoader(partName, partName, this);
  }

  private void setRotation(int rotation) {
    this.rotation = rotation;
    needsRedraw = true;
  }

  // Accessors used by the bitmap loader tasks

  public static final ImageSource getImageSource(SourceTexture texture) {
    return texture.getImageSourceOrPlaceholder();
  }

  public static final int getMaxSize(SourceTexture texture) {
    return texture.getMaxTextureSize();
  }

  public static final GlTexture getCurrentSource(SourceTexture texture) {
    return texture.currentSource;
  }

  public static final int getRotation(SourceTexture texture) {
    return texture.rotation;
  }

  public static final ImageTexture getFullTexture(SourceTexture texture) {
    return texture.fullTexture;
  }

  public static final MultiRect getPartRect(SourceTexture texture) {
    return texture.partRect;
  }

  public static final MultiRect getVisibleRect(SourceTexture texture) {
    return texture.visibleRect;
  }

  public static final float[] getScale(SourceTexture texture) {
    return texture.scale;
  }

  public static final AtomicBoolean getReadyFlag(SourceTexture texture) {
    return texture.readyFlag;
  }

  public static final ReentrantLock getLock(SourceTexture texture) {
    return texture.lock;
  }

  /**
   * Falls back to the bundled broken-file drawable when no image source has been set.
   */
  private ImageSource getImageSourceOrPlaceholder() {
    ImageSource localImageSource = imageSource;
    if (localImageSource == null) {
      localImageSource = ImageSource.create(R.drawable.imgly_broken_or_missing_file);
    }
    return localImageSource;
  }

  /**
   * Leaves headroom below the GL limit; for example, a limit of 4096 gives 4096 / 1.5 = 2730 after
   * truncation.
   */
  private int getMaxTextureSize() {
    return (int) (GlTexture.Limits.getMaxSize() / 1.5);
  }

  // True if the loaded texture has noticeably less resolution than the chunk needs
  private boolean shouldUpdateTile(MultiRect rect, int width, int height) {
    // Video frames come straight from the decoder, so no sharper tile is ever requested for them.
    if (videoSource != null) {
      return false;
    }

    GlTexture source = currentSource;
    if (source != null) {
      // Compares the pixels the chunk needs (capped at the source size) with the pixels the loaded
      // texture supplies for the chunk's share of the source. For example, take a 4000 px source
      // held in a 1000 px texture, with a 2000 px wide chunk drawn into 1000 px: min(1000, 4000) -
      // 1000 * (2000 / 4000) = 500, which is above 0.5, so a tile is requested.
      float relP = Math.min(width, sourceWidth) - source.getTextureWidth() * (rect.width() / sourceWidth);
      float relP2 = Math.min(height, sourceHeight) - source.getTextureHeight() * (rect.height() / sourceHeight);

      return relP > .5f || relP2 > .5f;
    }

    return false;
  }

  public final void setVideoTime(long currentPosition) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      videoTexture.setSeekTo(currentPosition);
    }
  }

  public final void setReadyCallback(Function0<Unit> callback) {
    readyCallback = callback;
  }

  public final void setImageSource(ImageSource source, boolean silent) {
    Lock sourceLock = lock;
    sourceLock.lock();
    try {
      imageSource = source;
      videoSource = null;
      // setRotation also marks partRenderer's geometry for rebuilding.
      setRotation(source.getRotation());
      ImageSize size = source.getSize();
      sourceWidth = size.width;
      sourceHeight = size.height;

      // A previous video surface gives up its decoder sources before the preview texture becomes
      // current.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        GlTexture previous = currentSource;
        DecoderSurface decoderSurface = previous instanceof DecoderSurface ? (DecoderSurface) previous : null;
        if (decoderSurface != null) {
          decoderSurface.releaseSources();
        }
      }
      currentSource = previewTexture;
    } finally {
      sourceLock.unlock();
    }
    // The whole-image decode runs on the worker thread after the lock is released, and posts the
    // ready callback when it finishes.
    ThreadUtils.getWorker().addTask(fullLoader);
  }

  public final void setVideoSource(VideoSource source, boolean silent) {
    // Below API 16 this method does nothing, so the previous source stays current.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      Lock sourceLock = lock;
      sourceLock.lock();
      try {
        videoSource = source;
        setRotation(source.getRotation());
        ImageSize size = source.getSize();
        sourceWidth = size.width;
        sourceHeight = size.height;
        currentSource = videoTexture;

        // Each decoded frame marks the texture ready and posts the ready callback to the main
        // thread.
        videoTexture.setFrameCallback(() -> {
          readyFlag.set(true);
          ThreadUtils.postToMainThread(getMainThreadRunner());
          return Unit.INSTANCE;
        });

        videoTexture.setVideoSource(source, !silent);
      } finally {
        sourceLock.unlock();
      }
    }
  }

  public final void setTrimTimes(long startTimeMicro, long endTimeMicro) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      videoTexture.setSeekTarget(startTimeMicro);
      videoTexture.setLoopStart(endTimeMicro);
    }
  }

  public final void setLooping(long currentTimeMicro, boolean loop) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      videoTexture.seekTo(currentTimeMicro, loop);
    }
  }

  public final void seekVideo(long currentTimeMicro) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      videoTexture.stop(currentTimeMicro);
    }
  }

  public final void playVideo() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      videoTexture.resetSpeed();
    }
  }

  public final void pauseVideo() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      videoTexture.seekPreview();
    }
  }

  public final void stopVideo() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      videoTexture.stopAll();
    }
  }

  public final boolean isVideoPlaying() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? videoTexture.waitUntilStopped() : false;
  }

  public final ThreadUtils.MainThreadTask getMainThreadRunner() {
    return mainThreadRunner;
  }

  public final int getHeight() {
    return sourceHeight;
  }

  /**
   * Only fullTexture and whichever texture is current are released; previewTexture or videoTexture
   * is released here only when it is the current source.
   */
  @Override
  protected void onRelease() {
    sourceWidth = 0;
    sourceHeight = 0;
    fullTexture.releaseGlContext();
    GlTexture source = currentSource;
    if (source != null) {
      source.releaseGlContext();
    }
  }

  public final ThreadUtils.NamedTask getPartLoader() {
    return partLoader;
  }

  public final Function0<Unit> getReadyCallback() {
    return readyCallback;
  }

  public final long getVideoPosition() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? videoTexture.getDecoderTime() : 0L;
  }

  public final int getWidth() {
    return sourceWidth;
  }

  public final boolean hasSource() {
    return imageSource != null || videoSource != null;
  }

  public final boolean isVideoPrepared() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? videoTexture.isPlayingState() : true;
  }

  /**
   * Draws the base texture for chunkRect into targetBuffer and, when the base lacks resolution,
   * overlays the sharper crop; the return value is the readyFlag state read on entry. With highRes
   * the crop is loaded inline on this thread and the lock is awaited. Otherwise loading is queued
   * on the worker, and the overlay is skipped whenever the lock is busy.
   */
  public final boolean drawChunk(MultiRect chunkRect, RenderBuffer targetBuffer, boolean highRes) {
    boolean ready = readyFlag.get();
    if (ready) {
      Transformation transformation = Transformation.obtain();
      // Static default-argument variant; the mask marks the defaulted parameters
      ChunkRenderer.fillChunks(fullRenderer, chunkRect, null, sourceWidth, sourceHeight, 0, -(float) rotation, 18, null);
      transformation.recycle();

      // The chunk counts as drawn at 1:1 when its width is within one pixel of the buffer width.
      boolean sameSize = Math.abs(chunkRect.width() - targetBuffer.getTextureWidth()) <= 1;

      // Draws that are not high-res request a tile only at about 1:1, so scaled-down previews
      // don't trigger decodes.
      boolean needAndCouldLoadPi = shouldUpdateTile(chunkRect, targetBuffer.getTextureWidth(), targetBuffer.getTextureHeight()) && (highRes || sameSize);
      if (needAndCouldLoadPi) {
        Lock sourceLock = lock;
        sourceLock.lock();
        try {
          // These are written under the lock because PartBitmapLoader reads them under the same
          // lock.
          scale[0] = targetBuffer.getTextureWidth();
          scale[1] = targetBuffer.getTextureHeight();

          visibleRect.copyFrom(chunkRect);
        } finally {
          sourceLock.unlock();
        }

        if (highRes) {
          // Runs inline: the reentrant lock is acquired again inside run, and partRect is up to
          // date for the overlay below.
          partLoader.run();
        } else if (lock.tryLock()) {
          if (!partRect.contains(visibleRect)) {
            ThreadUtils.getWorker().addTask(partLoader);
          }
          lock.unlock();
        }
      }

      try {
        targetBuffer.bind(true);

        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GlTexture source = currentSource;
        if (source != null) {
          shader.setExternalTexture(source.isSurfaceTextureMode());
          fullRenderer.setProgram(shader);

          shader.setTexture(source);

          fullRenderer.begin();
          fullRenderer.end();
        }

        // Draw partial image
        if (needAndCouldLoadPi && partRect.isNotEmpty() && chunkRect.intersects(partRect) && (highRes || lock.tryLock())) {
          shader.setExternalTexture(fullTexture.isSurfaceTextureMode());

          if (needsRedraw) {
            needsRedraw = false;
            // A unit rect builds partRenderer's rotated geometry once per rotation change, and
            // later draws only reshape it with setShape.
            MultiRect obtain = MultiRect.obtainInts(0, 1, 1, 0);
            ChunkRenderer.fillChunks(partRenderer, obtain, null, 1, 1, 0, -(float) rotation, 18, null);
          }

          // Draw pi on screen
          Transformation piTransformation = Transformation.obtain();
          // The scale mirrors the crop vertically about the chunk's center line.
          piTransformation.setScale(1f, -1f, 0f, chunkRect.centerY());
          ChunkRenderer.setShape$default(partRenderer, partRect, piTransformation, chunkRect, false, 8, null);
          piTransformation.recycle();

          partRenderer.setProgram(shader);
          shader.setTexture(fullTexture);

          partRenderer.begin();
          partRenderer.end();

          if (!highRes) {
            lock.unlock();
          }
        }

        // Leaves blending set to the premultiplied-alpha form after the draws.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        targetBuffer.unbind();
      }
    }
    return ready;
  }

  public final void startVideo() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      videoTexture.pause();
    }
  }

  public final void resumeVideo() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      videoTexture.play();
    }
  }

}
