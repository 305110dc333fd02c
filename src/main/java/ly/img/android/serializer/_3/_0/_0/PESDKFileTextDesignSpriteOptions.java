/*
 * Values of a text design layer: design identifier, text, seed, color, padding, placement, width,
 * inversion and flips. It is a chained-setter bean, and NON_NULL drops the boxed fields that were
 * never set.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileTextDesignSpriteOptions {
    private String identifier;
    private String text;
    /**
     * Seed is a primitive long, so it is always written, as 0 when it was never set.
     */
    private long seed;
    private PESDKFileSuperColor color;
    /**
     * Boxed and optional; it is omitted until setPadding is called.
     */
    private Double padding;
    private PESDKFileVector position;
    private double rotation;
    /**
     * Width and rotation are primitives, so a layer that never had them set is still written with
     * 0.0.
     */
    private double width;
    /**
     * Always written; false when it was never set.
     */
    private boolean inverted;
    /**
     * The flips are boxed and stay null until set, which keeps them out of the JSON. The getter
     * can return null.
     */
    private Boolean flipHorizontally;
    private Boolean flipVertically;

    public String getIdentifier() {
        return identifier;
    }

    public PESDKFileTextDesignSpriteOptions setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public String getText() {
        return text;
    }

    public PESDKFileTextDesignSpriteOptions setText(String text) {
        this.text = text;
        return this;
    }

    public long getSeed() {
        return seed;
    }

    public PESDKFileTextDesignSpriteOptions setSeed(long seed) {
        this.seed = seed;
        return this;
    }

    public PESDKFileSuperColor getColor() {
        return color;
    }

    public PESDKFileTextDesignSpriteOptions setColor(PESDKFileSuperColor color) {
        this.color = color;
        return this;
    }

    public Double getPadding() {
        return padding;
    }

    public PESDKFileTextDesignSpriteOptions setPadding(double padding) {
        this.padding = padding;
        return this;
    }

    public PESDKFileVector getPosition() {
        return position;
    }

    public PESDKFileTextDesignSpriteOptions setPosition(PESDKFileVector position) {
        this.position = position;
        return this;
    }

    public double getRotation() {
        return rotation;
    }

    public PESDKFileTextDesignSpriteOptions setRotation(double rotation) {
        this.rotation = rotation;
        return this;
    }

    public double getWidth() {
        return width;
    }

    public PESDKFileTextDesignSpriteOptions setWidth(double width) {
        this.width = width;
        return this;
    }

    public boolean getInverted() {
        return inverted;
    }

    public PESDKFileTextDesignSpriteOptions setInverted(boolean inverted) {
        this.inverted = inverted;
        return this;
    }

    public Boolean getFlipHorizontally() {
        return flipHorizontally;
    }

    public PESDKFileTextDesignSpriteOptions setFlipHorizontally(boolean flipHorizontally) {
        this.flipHorizontally = flipHorizontally;
        return this;
    }

    public Boolean getFlipVertically() {
        return flipVertically;
    }

    public PESDKFileTextDesignSpriteOptions setFlipVertically(boolean flipVertically) {
        this.flipVertically = flipVertically;
        return this;
    }
}
