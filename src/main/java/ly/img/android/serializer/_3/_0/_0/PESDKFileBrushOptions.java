/*
 * Holds the ordered list of paths that a brush sprite draws; the list is stored as passed, and a
 * null list is left out when written.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * The strokes of a brush sprite.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileBrushOptions {
    private List<PESDKFilePath> paths;

    public List<PESDKFilePath> getPaths() {
        return paths;
    }

    public PESDKFileBrushOptions setPaths(List<PESDKFilePath> paths) {
        this.paths = paths;
        return this;
    }
}
