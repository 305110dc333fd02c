/*
 * Holds an optional width and height as boxed Doubles, so an unset side is null and is left out on
 * write; the chained setters take primitive doubles.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A width and a height.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileDimensions {
    private Double width;
    private Double height;

    public Double getWidth() {
        return width;
    }

    public PESDKFileDimensions setWidth(double width) {
        this.width = width;
        return this;
    }

    public Double getHeight() {
        return height;
    }

    public PESDKFileDimensions setHeight(double height) {
        this.height = height;
        return this;
    }

    /**
     * JsonIgnore keeps this out of the JSON. Unboxing throws NullPointerException when either side
     * is null, so both setters must run first.
     */
    @JsonIgnore
    public double getMax() {
        return Math.max(width, height);
    }
}
