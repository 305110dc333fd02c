/*
 * Bean for the options of the orientation operation; each setter returns this so calls can be
 * chained.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The orientation of the image: a rotation in degrees and the flips.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileOrientationOptions {
    /**
     * These fields are primitives, so they are never null and NON_NULL never drops them. A
     * rotation of 0 and both flips false are still written to the JSON.
     */
    private int rotation;
    private boolean flipHorizontally;
    private boolean flipVertically;

    public int getRotation() {
        return rotation;
    }

    public PESDKFileOrientationOptions setRotation(int rotation) {
        this.rotation = rotation;
        return this;
    }

    public boolean getFlipHorizontally() {
        return flipHorizontally;
    }

    public PESDKFileOrientationOptions setFlipHorizontally(boolean flipHorizontally) {
        this.flipHorizontally = flipHorizontally;
        return this;
    }

    public boolean getFlipVertically() {
        return flipVertically;
    }

    public PESDKFileOrientationOptions setFlipVertically(boolean flipVertically) {
        this.flipVertically = flipVertically;
        return this;
    }
}
