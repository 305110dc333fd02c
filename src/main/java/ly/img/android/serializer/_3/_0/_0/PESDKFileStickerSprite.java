/*
 * The sticker layer of the sprite operation, written with "type": "sticker". oneOf returns
 * STICKER.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileStickerSprite extends PESDKFileSprite {
    private PESDKFileStickerSpriteOptions options;

    public PESDKFileStickerSpriteOptions getOptions() {
        return options;
    }

    public PESDKFileStickerSprite setOptions(PESDKFileStickerSpriteOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public Type oneOf() {
        return Type.STICKER;
    }
}
