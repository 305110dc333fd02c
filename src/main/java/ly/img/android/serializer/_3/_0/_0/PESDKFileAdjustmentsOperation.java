/*
 * Wraps the global adjustment options as one entry of a file's operation list, where getOperation
 * finds it by this class; null options are left out on write.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileAdjustmentsOperation extends PESDKFileOperation {
    private PESDKFileAdjustmentsOptions options;

    public PESDKFileAdjustmentsOptions getOptions() {
        return options;
    }

    public PESDKFileAdjustmentsOperation setOptions(PESDKFileAdjustmentsOptions options) {
        this.options = options;
        return this;
    }
}
