/*
 * Marks a sprite as a brush by returning Type.BRUSH from oneOf, and carries the brush options
 * through a chained setter that returns this subclass.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileBrushSprite extends PESDKFileSprite {
    private PESDKFileBrushOptions options;

    public PESDKFileBrushOptions getOptions() {
        return options;
    }

    public PESDKFileBrushSprite setOptions(PESDKFileBrushOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public Type oneOf() {
        return Type.BRUSH;
    }
}
