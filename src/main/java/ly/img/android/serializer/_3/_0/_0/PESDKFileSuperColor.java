/*
 * Wraps a color so that it is written as an object with an "rgba" field, which is left out while
 * null.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A color, given in RGBA.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileSuperColor {
    private PESDKFileColor rgba;

    public PESDKFileColor getRgba() {
        return rgba;
    }

    public PESDKFileSuperColor setRgba(PESDKFileColor rgba) {
        this.rgba = rgba;
        return this;
    }
}
