/*
 * A font given by a path inside the app's assets. Only the identifier and path are parcelled; the
 * Typeface is created on the first getTypeface call and cached in the instance.
 */
package ly.img.android.pesdk.backend.model.config;

import android.graphics.Typeface;
import android.os.Parcel;

import ly.img.android.AppResourceHolder;

/**
 * A font file in the app's assets (or the system font), loaded as a Typeface on first use.
 */
public class FontAsset extends Asset {

    /**
     * Its null path makes getTypeface return Typeface.DEFAULT.
     */
    public static final FontAsset SYSTEM_FONT = new FontAsset("imgly_font_system", null);

    private final String assetPath;
    /**
     * Not parcelled: an instance read from a Parcel starts with null here and loads the font again
     * on first use.
     */
    private Typeface typeface = null;

    public FontAsset(String identifier, String assetPath) {
        super(identifier);
        this.assetPath = assetPath;
    }

    public String getAssetPath() {
        return assetPath;
    }

    /**
     * Synchronized, so that concurrent first calls create the Typeface only once per instance.
     */
    public synchronized Typeface getTypeface() {
        if (typeface == null) {
            typeface = assetPath == null
                    ? Typeface.DEFAULT
                    : Typeface.createFromAsset(AppResourceHolder.getAppResources().getAssets(), assetPath);
        }
        return typeface;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(assetPath);
    }

    protected FontAsset(Parcel in) {
        super(in);
        assetPath = in.readString();
    }

    public static final Creator<FontAsset> CREATOR = new Creator<FontAsset>() {
        @Override
        public FontAsset createFromParcel(Parcel source) {
            return new FontAsset(source);
        }

        @Override
        public FontAsset[] newArray(int size) {
            return new FontAsset[size];
        }
    };
}
