/*
 * The text layer of the sprite operation, written with "type": "text". oneOf returns TEXT.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileTextSprite extends PESDKFileSprite {
    private PESDKFileTextSpriteOptions options;

    public PESDKFileTextSpriteOptions getOptions() {
        return options;
    }

    public PESDKFileTextSprite setOptions(PESDKFileTextSpriteOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public Type oneOf() {
        return Type.TEXT;
    }
}
