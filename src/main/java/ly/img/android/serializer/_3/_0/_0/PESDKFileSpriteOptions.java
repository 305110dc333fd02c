package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * The sprites of the sprite operation, bottom first.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileSpriteOptions {
    private List<PESDKFileSprite> sprites = new ArrayList<PESDKFileSprite>();

    public List<PESDKFileSprite> getSprites() {
        return sprites;
    }

    public PESDKFileSpriteOptions setSprites(List<PESDKFileSprite> sprites) {
        this.sprites = sprites;
        return this;
    }

    /**
     * A null sprite (a layer that is not written) is left out.
     */
    public PESDKFileSpriteOptions addSprite(PESDKFileSprite sprite) {
        if (sprite != null) {
            sprites.add(sprite);
        }
        return this;
    }
}
