/*
 * Wraps orientation options as the operation whose JSON "type" is "orientation", as registered on
 * PESDKFileOperation. The options are written under "options".
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileOrientationOperation extends PESDKFileOperation {
    private PESDKFileOrientationOptions options;

    public PESDKFileOrientationOptions getOptions() {
        return options;
    }

    public PESDKFileOrientationOperation setOptions(PESDKFileOrientationOptions options) {
        this.options = options;
        return this;
    }
}
