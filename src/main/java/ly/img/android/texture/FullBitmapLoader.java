/*
 * Background task that decodes the whole source image of a SourceTexture, capped in each dimension
 * to the texture's size limit, and hands the bitmap to its current image texture. When decoding
 * returns null, a bundled broken-file drawable is used instead. After handing over the bitmap, it
 * sets the shared ready flag and posts the texture's main-thread runner so that the ready callback
 * fires.
 */
package ly.img.android.texture;

import android.graphics.Bitmap;

import ly.img.android.AppResourceHolder;
import ly.img.android.R;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class FullBitmapLoader extends ThreadUtils.NamedTask {

    final SourceTexture texture;

    public FullBitmapLoader(final String name, final String threadTag, SourceTexture textureObject) {
      super(threadTag);
      this.texture = textureObject;
    }

    @Override
    public void run() {
      final ImageSource imageSource = SourceTexture.getImageSource(texture);
      // Each side is clamped to getMaxSize, which is two thirds of the GL maximum texture size.
      Bitmap bitmap =
              imageSource.getBitmap(
                      MathUtils.limit(texture.getWidth(), SourceTexture.getMaxSize(texture)),
                      MathUtils.limit(texture.getHeight(), SourceTexture.getMaxSize(texture)), true);

      if (bitmap == null) {
        bitmap = BitmapUtils.decodeResource(AppResourceHolder.getApplicationContext(), R.drawable.imgly_broken_or_missing_file);
      }
      final GlTexture currentSource = SourceTexture.getCurrentSource(texture);
      final ImageTexture iTexture = currentSource instanceof ImageTexture ? (ImageTexture) currentSource : null;
      // Only an ImageTexture can take the bitmap; when the current source is the video surface,
      // the result is dropped and neither the flag nor the callback is touched.
      if (iTexture != null) {
        iTexture.setBitmap(bitmap);

        SourceTexture.getReadyFlag(texture).set(true);
        ThreadUtils.postToMainThread(texture.getMainThreadRunner());
      }
    }
  }
