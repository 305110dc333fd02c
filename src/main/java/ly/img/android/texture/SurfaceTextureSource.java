/*
 * GL external texture backed by an Android SurfaceTexture and Surface into which frames can be
 * written. onFrameAvailable2 marks a new frame and bumps the version, and updateTexImage, called
 * from draw, latches that frame at most once per signal. bindTexture creates the SurfaceTexture
 * and Surface on the first bind and reapplies the stored size to them. When Limits reports that a
 * rotation needs it, drawing goes through an intermediate RenderBuffer, and the texture then stops
 * reporting surface-texture mode.
 */
package ly.img.android.texture;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

import ly.img.android.pesdk.utils.MathUtils;

public class SurfaceTextureSource extends GlTexture implements TextureUpdater {

    private RenderBuffer renderBuffer;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * Set by onFrameAvailable2 and cleared when the frame is latched, so each signal leads to at
     * most one SurfaceTexture.updateTexImage call.
     */
    private volatile AtomicBoolean frameAvailable = new AtomicBoolean(false);
    private int width;
    private int height;

    // Draws this texture into the render buffer, if one is in use
    @Override
    protected void updateBuffer() {
      RenderBuffer buffer = this.renderBuffer;
      if (buffer != null) {
        RenderBuffer.drawTexture(buffer, this, 0, 0, 6, null);
      }
    }

    protected final Surface getSurface() {
      return surface;
    }

    public final SurfaceTexture getSurfaceTexture() {
      return surfaceTexture;
    }

    public final void onFrameAvailable2() {
      this.frameAvailable.set(true);
      setVersion(getVersion() + 1L);
      notifyChanged();
    }

    public final void setSize(int width, int height) {

      // Each side is clamped to the GL maximum texture size, and the buffer size is changed only
      // when a clamped side actually differs.
      final int nw = MathUtils.limit(width, Limits.getMaxSize());
      final int nh = MathUtils.limit(height, Limits.getMaxSize());

      if (getWidth() != nw || getHeight() != nh) {
        SurfaceTexture texture = this.surfaceTexture;
        if (texture != null) {
          texture.setDefaultBufferSize(nw, nh);
        }

        setWidth(nw);
        setHeight(nh);
      }
    }

    protected void setHeight(int height) {
      this.height = height;
    }

    protected void setWidth(int width) {
      this.width = width;
    }

    @Override
    public boolean updateTexImage() {
      // Returns true when no new frame is pending or no SurfaceTexture exists yet, and false only
      // when latching throws IllegalStateException.
      if (this.frameAvailable.compareAndSet(true, false)) {
        SurfaceTexture texture = this.surfaceTexture;
        if (texture != null) {
          try {
            texture.updateTexImage();
          } catch (IllegalStateException e) {
            return false;
          }
          // onTextureUpdated runs only after a frame was actually latched.
          this.onTextureUpdated();
          return true;
        }
      }

      return true;
    }

    @Override
    public void draw(int textureX, int textureY) {
      this.updateTexImage();
      RenderBuffer buffer = this.renderBuffer;
      if (buffer != null) {
        buffer.draw(textureX, textureY);
      } else {
        super.draw(textureX, textureY);
      }
    }

    @Override
    public int getHeight() {
      return this.height;
    }

    @Override
    protected void onRelease() {
      super.onRelease();
      Surface currentSurface = this.surface;
      if (currentSurface != null) {
        currentSurface.release();
      }
      SurfaceTexture currentTexture = this.surfaceTexture;
      if (currentTexture != null) {
        currentTexture.release();
      }

      this.surface = null;
      this.surfaceTexture = null;
    }

    @Override
    public int getWidth() {
      return this.width;
    }

    @Override
    public boolean isSurfaceTextureMode() {
      // Surface-texture mode is reported only while no render buffer sits in between.
      return this.renderBuffer == null;
    }

    @Override
    public void bindTexture(int textureHandle) {
      applyTransform(defaultRotation, defaultFlipX, defaultFlipY, defaultFlipZ);
      if (this.surfaceTexture == null) {
        this.surfaceTexture = new SurfaceTexture(textureHandle);
      }

      int width = this.getWidth();
      int height = this.getHeight();

      // Reset the size so that setSize applies the buffer size to the new surface texture
      setWidth(0);
      setHeight(0);
      setSize(width, height);

      if (this.surface == null) {
        this.surface = new Surface(this.surfaceTexture);
      }
    }

    @Override
    public void applyTransform(int rotation, int flipX, int flipY, int durationMs)
    {
      // GlTexture receives the target rotation from Limits, while the full rotation and flips go
      // to the buffer when one is needed.
      super.applyTransform(Limits.getTarget(rotation), flipX, flipY, durationMs);

      if (Limits.needsBuffer(rotation)) {
        // needs BufferMode
              if (this.renderBuffer == null) {
                this.renderBuffer = new RenderBuffer(0, 0, 3, null);
              }

              this.renderBuffer.applyTransform(rotation, flipX, flipY, durationMs);
      } else {
        // Dropping the buffer makes draw and updateBuffer sample the external texture directly
        // again.
        this.renderBuffer = null;
      }
    }

    public SurfaceTextureSource(int width, int height) {
      // Uses the external OES target, which SurfaceTexture requires for its texture handle.
      super(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
      this.setWidth(width);
      this.setHeight(height);
    }

  }
