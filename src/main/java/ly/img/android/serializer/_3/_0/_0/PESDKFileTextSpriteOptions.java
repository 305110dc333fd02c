/*
 * Values of a plain text layer: text, font, size, wrap width, alignment, colors, position,
 * rotation and flips. Alignment is linked to Android's Paint.Align, so a value read from JSON can
 * be handed straight to a Paint, and a Paint's alignment can be turned back into the file form.
 */
package ly.img.android.serializer._3._0._0;

import android.graphics.Paint;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonValue;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileTextSpriteOptions {
    private String text;
    private String fontIdentifier;
    /**
     * Font size, wrap width and rotation are primitives, so they are always written, as 0.0 when
     * they were never set.
     */
    private double fontSize;
    private double maxWidth;
    /**
     * Written by its lowercase name, for example CENTER as "center". It is omitted while null.
     */
    private Alignment alignment;
    private PESDKFileSuperColor color;
    private PESDKFileSuperColor backgroundColor;
    private PESDKFileVector position;
    private double rotation;
    /**
     * The flips are boxed and only written once set. Their getters return null before then.
     */
    private Boolean flipHorizontally;
    private Boolean flipVertically;

    public String getText() {
        return text;
    }

    public PESDKFileTextSpriteOptions setText(String text) {
        this.text = text;
        return this;
    }

    public String getFontIdentifier() {
        return fontIdentifier;
    }

    public PESDKFileTextSpriteOptions setFontIdentifier(String fontIdentifier) {
        this.fontIdentifier = fontIdentifier;
        return this;
    }

    public double getFontSize() {
        return fontSize;
    }

    public PESDKFileTextSpriteOptions setFontSize(double fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public double getMaxWidth() {
        return maxWidth;
    }

    public PESDKFileTextSpriteOptions setMaxWidth(double maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public PESDKFileTextSpriteOptions setAlignment(Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public PESDKFileSuperColor getColor() {
        return color;
    }

    public PESDKFileTextSpriteOptions setColor(PESDKFileSuperColor color) {
        this.color = color;
        return this;
    }

    public PESDKFileSuperColor getBackgroundColor() {
        return backgroundColor;
    }

    public PESDKFileTextSpriteOptions setBackgroundColor(PESDKFileSuperColor backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public PESDKFileVector getPosition() {
        return position;
    }

    public PESDKFileTextSpriteOptions setPosition(PESDKFileVector position) {
        this.position = position;
        return this;
    }

    public double getRotation() {
        return rotation;
    }

    public PESDKFileTextSpriteOptions setRotation(double rotation) {
        this.rotation = rotation;
        return this;
    }

    public Boolean getFlipHorizontally() {
        return flipHorizontally;
    }

    public PESDKFileTextSpriteOptions setFlipHorizontally(boolean flipHorizontally) {
        this.flipHorizontally = flipHorizontally;
        return this;
    }

    public Boolean getFlipVertically() {
        return flipVertically;
    }

    public PESDKFileTextSpriteOptions setFlipVertically(boolean flipVertically) {
        this.flipVertically = flipVertically;
        return this;
    }

    /**
     * Maps each JSON alignment name to the matching Paint.Align constant.
     */
    public enum Alignment {
        LEFT("left", Paint.Align.LEFT),
        CENTER("center", Paint.Align.CENTER),
        RIGHT("right", Paint.Align.RIGHT);

        /**
         * name is the string used in the JSON. value is the Paint alignment that it stands for
         * when drawing.
         */
        private final String name;
        private final Paint.Align value;

        Alignment(String name, Paint.Align value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Looks up the constant by reference equality on the Paint.Align, which holds because both
         * are enum constants. A null argument matches nothing and throws IllegalArgumentException
         * with the message "null".
         */
        public static Alignment fromValue(Paint.Align value) {
            for (Alignment alignment : values()) {
                if (alignment.value == value) {
                    return alignment;
                }
            }
            throw new IllegalArgumentException(String.valueOf(value));
        }

        /**
         * The Paint.Align to apply when drawing this text.
         */
        public Paint.Align getValue() {
            return value;
        }

        /**
         * JsonValue makes the lowercase name the JSON form of the constant, for example "right".
         */
        @JsonValue
        @Override
        public String toString() {
            return name;
        }
    }
}
