/*
 * Values of the crop transform: two corner points, a rotation, the output dimensions and an aspect
 * identifier. Each setter returns this, and NON_NULL leaves out any object or string field that is
 * still null.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The crop: its corners, its rotation in radians, the output dimensions and the identifier of
 * its aspect.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileTransformOptions {
    private PESDKFileVector start;
    private PESDKFileVector end;
    /**
     * Rotation is a primitive, so it is always written, as 0.0 when it was never set.
     */
    private double rotation;
    /**
     * Null unless set. In that case no "dimensions" object is written.
     */
    private PESDKFileDimensions dimensions;
    /**
     * Left out of the JSON while null.
     */
    private String identifier;

    public PESDKFileVector getStart() {
        return start;
    }

    public PESDKFileTransformOptions setStart(PESDKFileVector start) {
        this.start = start;
        return this;
    }

    public PESDKFileVector getEnd() {
        return end;
    }

    public PESDKFileTransformOptions setEnd(PESDKFileVector end) {
        this.end = end;
        return this;
    }

    public double getRotation() {
        return rotation;
    }

    public PESDKFileTransformOptions setRotation(double rotation) {
        this.rotation = rotation;
        return this;
    }

    public PESDKFileDimensions getDimensions() {
        return dimensions;
    }

    public PESDKFileTransformOptions setDimensions(PESDKFileDimensions dimensions) {
        this.dimensions = dimensions;
        return this;
    }

    public String getIdentifier() {
        return identifier;
    }

    public PESDKFileTransformOptions setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }
}
