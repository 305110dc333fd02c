/*
 * Stands for the "linear" focus kind and reports Type.LINEAR from oneOf; Jackson selects this
 * class by that type name, and this object wraps its start, end and radius options.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileLinearFocus extends PESDKFileFocusOptions {
    private PESDKFileLinearFocusOptions options;

    public PESDKFileLinearFocusOptions getOptions() {
        return options;
    }

    public PESDKFileLinearFocus setOptions(PESDKFileLinearFocusOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public Type oneOf() {
        return Type.LINEAR;
    }
}
