/*
 * A stroke as a list of points with the brush face that paints them, written as JSON with null
 * fields left out.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * One brush stroke.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFilePath {
    private List<PESDKFileVector> points;
    private PESDKFileBrushFace brush;

    public List<PESDKFileVector> getPoints() {
        return points;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this path.
     */
    public PESDKFilePath setPoints(List<PESDKFileVector> points) {
        this.points = points;
        return this;
    }

    public PESDKFileBrushFace getBrush() {
        return brush;
    }

    public PESDKFilePath setBrush(PESDKFileBrushFace brush) {
        this.brush = brush;
        return this;
    }
}
