/*
 * The text design layer, written with "type": "textdesign". oneOf returns TEXT_DESIGN.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileTextDesignSprite extends PESDKFileSprite {
    private PESDKFileTextDesignSpriteOptions options;

    public PESDKFileTextDesignSpriteOptions getOptions() {
        return options;
    }

    public PESDKFileTextDesignSprite setOptions(PESDKFileTextDesignSpriteOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public Type oneOf() {
        return Type.TEXT_DESIGN;
    }
}
