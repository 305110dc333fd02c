/*
 * Wraps the focus options as one entry of the operation list, where getOperation finds it by this
 * class; null options are left out when written.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileFocusOperation extends PESDKFileOperation {
    private PESDKFileFocusOptions options;

    public PESDKFileFocusOptions getOptions() {
        return options;
    }

    public PESDKFileFocusOperation setOptions(PESDKFileFocusOptions options) {
        this.options = options;
        return this;
    }
}
