/*
 * Holds a text layer's content and look. The text and alignment are mutable, while the font and
 * colours are fixed at construction. clone builds a new instance from the same field values and
 * shares the same FontAsset, so a saved history entry keeps its text and alignment when the live
 * one is edited, and the cached Typeface stays shared. equals compares all five fields, and
 * parcelling writes them in a fixed order that the Parcel constructor reads back.
 */
package ly.img.android.pesdk.backend.model.config;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The text, alignment, font and colours of a text layer.
 */
public class TextStickerConfig implements Parcelable {

    private String text;
    private Paint.Align align;
    private final FontAsset font;
    private final int color;
    private final int backgroundColor;

    public TextStickerConfig(String text, Paint.Align align, FontAsset font, int color, int backgroundColor) {
        this.text = text;
        this.align = align;
        this.font = font;
        this.color = color;
        this.backgroundColor = backgroundColor;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    public FontAsset getFont() {
        return font;
    }

    public Typeface getTypeface() {
        // A null font falls back to Typeface.DEFAULT; otherwise the FontAsset returns its cached
        // face or loads it now.
        return font != null ? font.getTypeface() : Typeface.DEFAULT;
    }

    /**
     * Loads the typeface now, so that drawing does not wait for it.
     */
    public void preloadFont() {
        getTypeface();
    }

    public int getColor() {
        return color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * A copy, for the settings history (the text and alignment can change in place).
     */
    @Override
    public TextStickerConfig clone() {
        return new TextStickerConfig(text, align, font, color, backgroundColor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextStickerConfig)) return false;
        TextStickerConfig that = (TextStickerConfig) o;
        // Fonts compare through Asset.equals, so two FontAsset instances with one identifier count
        // as the same font.
        return color == that.color && backgroundColor == that.backgroundColor && align == that.align
                && (text == null ? that.text == null : text.equals(that.text))
                && (font == null ? that.font == null : font.equals(that.font));
    }

    @Override
    public int hashCode() {
        // Covers only text and color; both are part of equals, so equal configs still hash alike.
        // Example: text "Hi" with color 0 hashes to "Hi".hashCode() * 31.
        return (text != null ? text.hashCode() : 0) * 31 + color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        // -1 marks a null alignment, since Paint.Align ordinals start at 0.
        dest.writeInt(align != null ? align.ordinal() : -1);
        dest.writeParcelable(font, flags);
        dest.writeInt(color);
        dest.writeInt(backgroundColor);
    }

    protected TextStickerConfig(Parcel in) {
        text = in.readString();
        int alignOrdinal = in.readInt();
        // Reverses the -1 sentinel; any other value indexes Paint.Align.values().
        align = alignOrdinal == -1 ? null : Paint.Align.values()[alignOrdinal];
        font = in.readParcelable(FontAsset.class.getClassLoader());
        color = in.readInt();
        backgroundColor = in.readInt();
    }

    public static final Creator<TextStickerConfig> CREATOR = new Creator<TextStickerConfig>() {
        @Override
        public TextStickerConfig createFromParcel(Parcel source) {
            return new TextStickerConfig(source);
        }

        @Override
        public TextStickerConfig[] newArray(int size) {
            return new TextStickerConfig[size];
        }
    };
}
