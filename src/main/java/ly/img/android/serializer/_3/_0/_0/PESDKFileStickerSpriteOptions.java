/*
 * Values of one sticker layer: asset identifier, position, size, rotation, flips, alpha, tint and
 * adjustments. Each setter returns this for chaining, and fields still null are left out of the
 * JSON.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileStickerSpriteOptions {
    private String identifier;
    private PESDKFileVector position;
    private PESDKFileDimensions dimensions;
    /**
     * Rotation is a primitive, so it is always written, as 0.0 when it was never set.
     */
    private double rotation;
    /**
     * The flips are boxed and stay null until set, so an unset flip is omitted rather than written
     * as false. Unboxing the getter's result into a boolean when nothing was set throws
     * NullPointerException.
     */
    private Boolean flipHorizontally;
    private Boolean flipVertically;
    /**
     * Boxed, so alpha is only written after setAlpha has been called.
     */
    private Float alpha;
    private PESDKFileSuperColor tintColor;
    /**
     * Stored as a free string, with no check against a fixed set of modes.
     */
    private String tintMode;
    /**
     * Null unless set, in which case no adjustments object is written for the sticker.
     */
    private PESDKFileAdjustments adjustments;

    public String getIdentifier() {
        return identifier;
    }

    public PESDKFileStickerSpriteOptions setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public PESDKFileVector getPosition() {
        return position;
    }

    public PESDKFileStickerSpriteOptions setPosition(PESDKFileVector position) {
        this.position = position;
        return this;
    }

    public PESDKFileDimensions getDimensions() {
        return dimensions;
    }

    public PESDKFileStickerSpriteOptions setDimensions(PESDKFileDimensions dimensions) {
        this.dimensions = dimensions;
        return this;
    }

    public double getRotation() {
        return rotation;
    }

    public PESDKFileStickerSpriteOptions setRotation(double rotation) {
        this.rotation = rotation;
        return this;
    }

    public Boolean getFlipHorizontally() {
        return flipHorizontally;
    }

    public PESDKFileStickerSpriteOptions setFlipHorizontally(boolean flipHorizontally) {
        this.flipHorizontally = flipHorizontally;
        return this;
    }

    public Boolean getFlipVertically() {
        return flipVertically;
    }

    public PESDKFileStickerSpriteOptions setFlipVertically(boolean flipVertically) {
        this.flipVertically = flipVertically;
        return this;
    }

    public Float getAlpha() {
        return alpha;
    }

    public PESDKFileStickerSpriteOptions setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public PESDKFileSuperColor getTintColor() {
        return tintColor;
    }

    public PESDKFileStickerSpriteOptions setTintColor(PESDKFileSuperColor tintColor) {
        this.tintColor = tintColor;
        return this;
    }

    public String getTintMode() {
        return tintMode;
    }

    public PESDKFileStickerSpriteOptions setTintMode(String tintMode) {
        this.tintMode = tintMode;
        return this;
    }

    public PESDKFileAdjustments getAdjustments() {
        return adjustments;
    }

    public PESDKFileStickerSpriteOptions setAdjustments(PESDKFileAdjustments adjustments) {
        this.adjustments = adjustments;
        return this;
    }
}
