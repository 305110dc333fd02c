/*
 * The overlay layer of the sprite operation, written with "type": "overlay". oneOf reports
 * OVERLAY, so callers can switch on the kind without instanceof.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileOverlaySprite extends PESDKFileSprite {
    private PESDKFileOverlaySpriteOptions options;

    public PESDKFileOverlaySpriteOptions getOptions() {
        return options;
    }

    public PESDKFileOverlaySprite setOptions(PESDKFileOverlaySpriteOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public Type oneOf() {
        return Type.OVERLAY;
    }
}
