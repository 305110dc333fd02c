/*
 * Marks a sprite as a frame by returning Type.FRAME from oneOf, and carries the frame options
 * through a chained setter that returns this subclass.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileFrameSprite extends PESDKFileSprite {
    private PESDKFileFrameSpriteOptions options;

    public PESDKFileFrameSpriteOptions getOptions() {
        return options;
    }

    public PESDKFileFrameSprite setOptions(PESDKFileFrameSpriteOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public Type oneOf() {
        return Type.FRAME;
    }
}
