/*
 * The operation whose JSON "type" is "transform". It holds the crop values under "options".
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileTransformOperation extends PESDKFileOperation {
    private PESDKFileTransformOptions options;

    public PESDKFileTransformOptions getOptions() {
        return options;
    }

    public PESDKFileTransformOperation setOptions(PESDKFileTransformOptions options) {
        this.options = options;
        return this;
    }
}
