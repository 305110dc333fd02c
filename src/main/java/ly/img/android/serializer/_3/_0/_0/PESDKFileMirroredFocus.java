/*
 * Stands for the "mirrored" focus kind and reports Type.MIRRORED from oneOf; Jackson selects this
 * class by that type name in the base class, and this object wraps its options.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileMirroredFocus extends PESDKFileFocusOptions {
    private PESDKFileMirroredFocusOptions options;

    public PESDKFileMirroredFocusOptions getOptions() {
        return options;
    }

    public PESDKFileMirroredFocus setOptions(PESDKFileMirroredFocusOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public Type oneOf() {
        return Type.MIRRORED;
    }
}
