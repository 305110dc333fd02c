package ly.img.android.pesdk.backend.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import ly.img.android.AppResourceHolder;
import ly.img.android.pesdk.backend.model.constant.ImageState;
import ly.img.android.state.keys.ImageSize;

/**
 * An image given by a drawable resource id or by an uri. Sizes and bitmaps are decoded on demand
 * through BitmapFactory (resources and ContentResolver / file streams).
 */
public class ImageSource implements Parcelable {

    private static int theme = 0;

    private final int resourceId;
    private final Uri uri;
    private Context context = null;
    private ImageSize size = null;
    private ImageFileFormat imageFormat = null;

    protected ImageSource(int resourceId, Uri uri) {
        this.resourceId = resourceId;
        this.uri = uri;
    }

    public static ImageSource create(int resourceId) {
        return new ImageSource(resourceId, null);
    }

    public static ImageSource create(Uri uri) {
        return new ImageSource(0, uri);
    }

    /**
     * The theme that resource drawables are resolved with.
     */
    public static void setTheme(int themeResId) {
        theme = themeResId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private Context getContext() {
        return context != null ? context : AppResourceHolder.getApplicationContext();
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean hasResourceId() {
        return resourceId != 0;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * True for a drawable resource without pixels, such as a vector drawable.
     */
    public boolean isVector() {
        return hasResourceId() && !(getDrawable() instanceof BitmapDrawable);
    }

    /**
     * The encoded bytes of the source as base64, or null if they can't be read.
     */
    public String getAsBase64() {
        try (InputStream stream = hasResourceId()
                ? getContext().getResources().openRawResource(resourceId) : Decoder.getInputStream(uri)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public boolean isStaticImage() {
        return getImageFormat() != ImageFileFormat.GIF;
    }

    public Drawable getDrawable() {
        if (hasResourceId()) {
            Context ctx = getContext();
            return ctx.getResources().getDrawable(resourceId, theme != 0 ? themed(ctx).getTheme() : ctx.getTheme());
        }
        Bitmap bitmap = getBitmap();
        return bitmap != null ? new BitmapDrawable(getContext().getResources(), bitmap) : null;
    }

    private Context themed(Context ctx) {
        return new android.view.ContextThemeWrapper(ctx, theme);
    }

    private BitmapFactory.Options decodeBounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(options);
        return options;
    }

    private Bitmap decode(BitmapFactory.Options options) {
        if (hasResourceId()) {
            return BitmapFactory.decodeResource(getContext().getResources(), resourceId, options);
        }
        if (uri == null) {
            return null;
        }
        try (InputStream stream = Decoder.getInputStream(uri)) {
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * The pixel size of the image, or ImageSize.ZERO if it can't be read.
     */
    public synchronized ImageSize getSize() {
        if (size == null) {
            BitmapFactory.Options options = decodeBounds();
            if (options.outWidth > 0 && options.outHeight > 0) {
                size = new ImageSize(options.outWidth, options.outHeight);
            } else if (hasResourceId()) {
                // Vector and other xml drawables have no bitmap bounds.
                Drawable drawable = getDrawable();
                size = drawable != null
                        ? new ImageSize(Math.max(drawable.getIntrinsicWidth(), 0), Math.max(drawable.getIntrinsicHeight(), 0))
                        : ImageSize.ZERO;
            } else {
                size = ImageSize.ZERO;
            }
            imageFormat = ImageFileFormat.fromMimeType(options.outMimeType);
        }
        return size;
    }

    /**
     * Forgets the read size and format, so they are read again from the source.
     */
    public synchronized void invalidate() {
        size = null;
        imageFormat = null;
    }

    public synchronized ImageFileFormat getImageFormat() {
        if (imageFormat == null) {
            getSize();
        }
        return imageFormat;
    }

    /**
     * True when BitmapFactory can read the source as a bitmap.
     */
    public boolean isSupportedImage() {
        return !getSize().isZero() && getImageFormat() != ImageFileFormat.UNSUPPORTED;
    }

    public Bitmap getBitmap() {
        ImageSize imageSize = getSize();
        return getBitmap(imageSize.width, imageSize.height, true);
    }

    /**
     * Decodes the image at about the requested size (a power of two subsampling, never below it),
     * scaled to exactly that size when exact is true. Drawables without pixels are drawn.
     */
    public Bitmap getBitmap(int width, int height, boolean exact) {
        ImageSize imageSize = getSize();
        if (imageSize.isZero() || width <= 0 || height <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (imageSize.width / (options.inSampleSize * 2) >= width && imageSize.height / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(options);
        if (bitmap == null && hasResourceId()) {
            Drawable drawable = getDrawable();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));
            return bitmap;
        }
        if (bitmap != null && exact && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    /**
     * @return the states of a state list drawable resource, or null for other sources.
     */
    public List<ImageState> getStateList() {
        Drawable drawable = hasResourceId() ? getDrawable() : null;
        if (!(drawable instanceof StateListDrawable)) {
            return null;
        }
        StateListDrawable states = (StateListDrawable) drawable;
        List<ImageState> list = new ArrayList<>();
        for (int i = 0; i < states.getStateCount(); i++) {
            list.add(new ImageState(states.getStateSet(i)));
        }
        return list;
    }

    public Bitmap getBitmap(int width, int height, boolean exact, ImageState state) {
        return getBitmap(width, height, exact, state.stateSet);
    }

    /**
     * As getBitmap(width, height, exact); a state list drawable resource is drawn in the given state.
     */
    public Bitmap getBitmap(int width, int height, boolean exact, int[] stateSet) {
        Drawable drawable = hasResourceId() ? getDrawable() : null;
        if (!(drawable instanceof StateListDrawable) || width <= 0 || height <= 0) {
            return getBitmap(width, height, exact);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setState(stateSet);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Draws the part sourceRect (image pixels) of the image into a bitmap of the size of targetRect.
     */
    public Bitmap getBitmap(RectF sourceRect, RectF targetRect) {
        Bitmap bitmap = getBitmap();
        int width = Math.round(targetRect.width());
        int height = Math.round(targetRect.height());
        if (bitmap == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setRectToRect(sourceRect, new RectF(0, 0, width, height), Matrix.ScaleToFit.FILL);
        new Canvas(result).drawBitmap(bitmap, matrix, null);
        return result;
    }

    /**
     * Decodes the part sourceRect (image pixels) of the image, sampleSize times smaller.
     */
    public Bitmap getBitmap(RectF sourceRect, int sampleSize) {
        return getBitmap(sourceRect, new RectF(0, 0, sourceRect.width() / sampleSize, sourceRect.height() / sampleSize));
    }

    /**
     * @return the clockwise turn in degrees that the EXIF orientation of the image asks for, or 0.
     */
    public int getRotation() {
        if (uri == null) {
            return 0;
        }
        try (InputStream stream = Decoder.getInputStream(uri)) {
            switch (new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ImageSource)) return false;
        ImageSource that = (ImageSource) o;
        return resourceId == that.resourceId && (uri == null ? that.uri == null : uri.equals(that.uri));
    }

    @Override
    public int hashCode() {
        return resourceId * 31 + (uri != null ? uri.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resourceId);
        dest.writeParcelable(uri, flags);
    }

    protected ImageSource(Parcel in) {
        this(in.readInt(), (Uri) in.readParcelable(Uri.class.getClassLoader()));
    }

    public static final Creator<ImageSource> CREATOR = new Creator<ImageSource>() {
        @Override
        public ImageSource createFromParcel(Parcel source) {
            return new ImageSource(source);
        }

        @Override
        public ImageSource[] newArray(int size) {
            return new ImageSource[size];
        }
    };
}
