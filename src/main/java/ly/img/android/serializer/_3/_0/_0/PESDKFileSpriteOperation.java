/*
 * The operation whose JSON "type" is "sprite". It carries the list of sprites in its options.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileSpriteOperation extends PESDKFileOperation {
    private PESDKFileSpriteOptions options;

    public PESDKFileSpriteOptions getOptions() {
        return options;
    }

    public PESDKFileSpriteOperation setOptions(PESDKFileSpriteOptions options) {
        this.options = options;
        return this;
    }
}
