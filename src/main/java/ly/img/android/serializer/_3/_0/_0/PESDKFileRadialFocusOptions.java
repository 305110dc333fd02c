/*
 * Values of a radial focus: two points plus a blur and a gradient radius. Each setter returns
 * this, and NON_NULL leaves out whatever was never set.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileRadialFocusOptions {
    private PESDKFileVector start;
    private PESDKFileVector end;
    /**
     * Both radii are boxed and stay null until they are set. Their setters take primitive doubles,
     * so a set value cannot be cleared through them.
     */
    private Double blurRadius;
    private Double gradientRadius;

    public PESDKFileVector getStart() {
        return start;
    }

    public PESDKFileRadialFocusOptions setStart(PESDKFileVector start) {
        this.start = start;
        return this;
    }

    public PESDKFileVector getEnd() {
        return end;
    }

    public PESDKFileRadialFocusOptions setEnd(PESDKFileVector end) {
        this.end = end;
        return this;
    }

    public Double getBlurRadius() {
        return blurRadius;
    }

    public PESDKFileRadialFocusOptions setBlurRadius(double blurRadius) {
        this.blurRadius = blurRadius;
        return this;
    }

    public Double getGradientRadius() {
        return gradientRadius;
    }

    public PESDKFileRadialFocusOptions setGradientRadius(double gradientRadius) {
        this.gradientRadius = gradientRadius;
        return this;
    }
}
