/*
 * A two-coordinate point whose boxed x and y are only written once set. It can also be read as a
 * float pair through getValue.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A point in 0..1 crop coordinates.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileVector {
    private Double x;
    private Double y;

    public Double getX() {
        return x;
    }

    public PESDKFileVector setX(double x) {
        this.x = x;
        return this;
    }

    public Double getY() {
        return y;
    }

    public PESDKFileVector setY(double y) {
        this.y = y;
        return this;
    }

    /**
     * JsonIgnore keeps this out of the JSON. It returns a new array on every call, for example
     * {0.25f, 0.5f} for x 0.25 and y 0.5. Calling it before both coordinates are set throws
     * NullPointerException while unboxing.
     */
    @JsonIgnore
    public float[] getValue() {
        return new float[]{x.floatValue(), y.floatValue()};
    }
}
