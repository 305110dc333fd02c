/*
 * Builds a tinted icon from two image sources. getColoredBitmap copies the background into a
 * mutable bitmap, loads the fill at the same size and draws it recoloured on top. Both sources are
 * written to and read from a Parcel in the same order, so the object can be passed through bundles
 * and intents.
 */
package ly.img.android.pesdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An icon of two layers: a background, and a fill that is drawn in a given colour on top of it.
 */
public class ColorFillSource implements Parcelable {

    private final ImageSource background;
    private final ImageSource fill;

    public ColorFillSource(ImageSource background, ImageSource fill) {
        this.background = background;
        this.fill = fill;
    }

    /**
     * @return the background with the fill layer drawn on it in the given colour.
     */
    public Bitmap getColoredBitmap(int color) {
        Bitmap backgroundBitmap = background.getBitmap();
        // The copy is mutable, so a Canvas can draw on it without touching the background's own
        // bitmap.
        Bitmap result = backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps the fill's alpha but replaces its colour, so only the fill's shape takes
        // the given colour.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // The fill is fetched at the background's size, so both layers line up when drawn at 0,0.
        Bitmap fillBitmap = fill.getBitmap(result.getWidth(), result.getHeight(), true);
        new Canvas(result).drawBitmap(fillBitmap, 0, 0, paint);
        return result;
    }

    protected ColorFillSource(Parcel in) {
        // Reads in the order writeToParcel writes: background first, then fill.
        background = in.readParcelable(ImageSource.class.getClassLoader());
        fill = in.readParcelable(ImageSource.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(background, flags);
        dest.writeParcelable(fill, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ColorFillSource> CREATOR = new Creator<ColorFillSource>() {
        @Override
        public ColorFillSource createFromParcel(Parcel in) {
            return new ColorFillSource(in);
        }

        @Override
        public ColorFillSource[] newArray(int size) {
            return new ColorFillSource[size];
        }
    };
}
