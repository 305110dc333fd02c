/*
 * Background task that decodes a sharper crop of the source image for the area last requested by
 * SourceTexture.drawChunk. Holding the texture's shared lock, it reads the visible rect and the
 * target scale, decodes that region at a subsample size, and puts the bitmap into the texture's
 * full texture. It then records the covered area in partRect, or empties partRect when decoding
 * fails. Pooled rects are recycled after the lock is released, and the main-thread runner is
 * posted on every run, success or not.
 */
package ly.img.android.texture;

import android.graphics.Bitmap;

import java.util.concurrent.locks.Lock;

import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.MultiRectPool;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TransformUtils;

public final class PartBitmapLoader extends ThreadUtils.NamedTask {

    final SourceTexture texture;

    public PartBitmapLoader(final String name, final String threadTag, SourceTexture textureObject) {
      super(threadTag);
      this.texture = textureObject;
    }

    @Override
    public void run() {
      final MultiRectPool pool = MultiRectPool.obtain();
      final Lock lock = SourceTexture.getLock(texture);
      lock.lock();
      try {
        final ImageSource imageSource = SourceTexture.getImageSource(texture);
        // The sample size is the visible width over the target buffer width, and at least 1. For
        // example, a 4000 px wide area drawn into a 1000 px buffer gives 4, and a 500 px area
        // gives 0, which is raised to 1.
        final int sampleSize = MathUtils.atLeast((int) (SourceTexture.getVisibleRect(texture).getWidth() / SourceTexture.getScale(texture)[0]), 1);

        final MultiRect sharpSourceRect = MultiRect.obtainFromGroupCopy(pool, SourceTexture.getVisibleRect(texture));
        // The clamp to the image bounds keeps the requested area inside the source, so partRect
        // never claims pixels outside it.
        sharpSourceRect.setLimitRectF(MultiRect.obtainFromGroupInts(pool, 0, 0, texture.getWidth(), texture.getHeight()));

        // Copy of the visible area, rotated back into source image coordinates
        final MultiRect source = MultiRect.obtainFromGroupCopy(pool, sharpSourceRect);
        TransformUtils.rotateRect(source, texture.getWidth(), texture.getHeight(), -SourceTexture.getRotation(texture));

        final Bitmap sharpAreaBitmap = imageSource.getBitmap(source, sampleSize);

        if (sharpAreaBitmap != null) {
          final ImageTexture sharpTexture = SourceTexture.getFullTexture(texture);
          sharpTexture.setBitmap(sharpAreaBitmap);

          // partRect keeps the clamped, unrotated rect so that drawChunk can compare it directly
          // with later visible rects and chunk rects.
          SourceTexture.getPartRect(texture).copyFrom(sharpSourceRect);
        } else {
          SourceTexture.getPartRect(texture).setEmpty();
        }

      } finally {
        lock.unlock();
      }

      pool.recycle();
      ThreadUtils.postToMainThread(texture.getMainThreadRunner());
    }
  }
