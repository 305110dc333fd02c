/*
 * Holds the values of a mirrored focus as a bean with chained setters that Jackson reads and
 * writes as JSON. NON_NULL leaves out every field that is still null, so only the values that were
 * set appear in the output.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileMirroredFocusOptions {
    private PESDKFileVector start;
    private PESDKFileVector end;
    /**
     * This is boxed so that an unset value stays null and is not written. The setters take a
     * primitive double, so once a value is set it cannot be put back to null through them; for
     * example, setSize(0.5) stores 0.5.
     */
    private Double size;
    private Double blurRadius;
    private Double gradientSize;

    public PESDKFileVector getStart() {
        return start;
    }

    public PESDKFileMirroredFocusOptions setStart(PESDKFileVector start) {
        this.start = start;
        return this;
    }

    public PESDKFileVector getEnd() {
        return end;
    }

    public PESDKFileMirroredFocusOptions setEnd(PESDKFileVector end) {
        this.end = end;
        return this;
    }

    public Double getSize() {
        return size;
    }

    public PESDKFileMirroredFocusOptions setSize(double size) {
        this.size = size;
        return this;
    }

    public Double getBlurRadius() {
        return blurRadius;
    }

    public PESDKFileMirroredFocusOptions setBlurRadius(double blurRadius) {
        this.blurRadius = blurRadius;
        return this;
    }

    public Double getGradientSize() {
        return gradientSize;
    }

    public PESDKFileMirroredFocusOptions setGradientSize(double gradientSize) {
        this.gradientSize = gradientSize;
        return this;
    }
}
