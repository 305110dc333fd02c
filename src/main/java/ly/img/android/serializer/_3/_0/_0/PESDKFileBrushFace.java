/*
 * Describes a brush by a colour and two numbers, with chained setters. Hardness and size are
 * primitive doubles, so they are always written, as 0.0 when unset, while NON_NULL drops a null
 * colour.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The brush a path is drawn with.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileBrushFace {
    /**
     * Null until set; no default colour is supplied.
     */
    private PESDKFileSuperColor color;
    private double hardness;
    private double size;

    public PESDKFileSuperColor getColor() {
        return color;
    }

    public PESDKFileBrushFace setColor(PESDKFileSuperColor color) {
        this.color = color;
        return this;
    }

    public double getHardness() {
        return hardness;
    }

    public PESDKFileBrushFace setHardness(double hardness) {
        this.hardness = hardness;
        return this;
    }

    public double getSize() {
        return size;
    }

    public PESDKFileBrushFace setSize(double size) {
        this.size = size;
        return this;
    }
}
