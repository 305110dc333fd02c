package ly.img.android.core.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.state.pool.MultiRect;

/**
 * Draws image sources into frames.
 */
public final class ImageDrawHelper {

    private ImageDrawHelper() {
    }

    /**
     * Colors everything the paint draws with the given color, keeping its alpha.
     */
    public static void setTint(Paint paint, int color) {
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /**
     * @param crop the part of the image to draw, or null for the whole image.
     */
    public static void drawImage(Canvas canvas, ImageSource image, MultiRect frame, Paint paint, ScaleMode scaleMode, Rect crop) {
        Bitmap bitmap = image.getBitmap();
        if (bitmap == null) {
            return;
        }
        Rect source = crop != null ? crop : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        MultiRect target = MultiRect.obtainCopy(frame);
        if (scaleMode == ScaleMode.CENTER) {
            float scale = Math.min(frame.getWidth() / source.width(), frame.getHeight() / source.height());
            target.setWidth(source.width() * scale);
            target.setHeight(source.height() * scale);
            target.offset((frame.getWidth() - target.getWidth()) / 2, (frame.getHeight() - target.getHeight()) / 2);
        }
        canvas.drawBitmap(bitmap, source, target, paint);
        target.recycle();
    }

    // Bit 4 of the mask replaces the crop with its default, the whole image.
    public static void drawImage$default(Canvas canvas, ImageSource image, MultiRect frame, Paint paint, ScaleMode scaleMode, Rect crop, int mask, Object marker) {
        drawImage(canvas, image, frame, paint, scaleMode, (mask & 16) != 0 ? null : crop);
    }
}
