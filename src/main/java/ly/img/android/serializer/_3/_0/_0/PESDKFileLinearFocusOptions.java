/*
 * Describes linear focus by a start vector, an end vector and an optional blur radius, with
 * chained setters; a null field is left out when written.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileLinearFocusOptions {
    private PESDKFileVector start;
    private PESDKFileVector end;
    /**
     * Boxed, so a missing radius reads as null rather than 0; the setter takes a primitive double
     * and cannot reset it to null.
     */
    private Double blurRadius;

    public PESDKFileVector getStart() {
        return start;
    }

    public PESDKFileLinearFocusOptions setStart(PESDKFileVector start) {
        this.start = start;
        return this;
    }

    public PESDKFileVector getEnd() {
        return end;
    }

    public PESDKFileLinearFocusOptions setEnd(PESDKFileVector end) {
        this.end = end;
        return this;
    }

    public Double getBlurRadius() {
        return blurRadius;
    }

    public PESDKFileLinearFocusOptions setBlurRadius(double blurRadius) {
        this.blurRadius = blurRadius;
        return this;
    }
}
