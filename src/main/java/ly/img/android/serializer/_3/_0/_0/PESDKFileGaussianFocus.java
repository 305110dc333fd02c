/*
 * Stands for the "gaussian" focus kind and reports Type.GAUSSIAN from oneOf; Jackson selects this
 * class by that type name in the base class, and this object wraps its options.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileGaussianFocus extends PESDKFileFocusOptions {
    private PESDKFileGaussianFocusOptions options;

    public PESDKFileGaussianFocusOptions getOptions() {
        return options;
    }

    public PESDKFileGaussianFocus setOptions(PESDKFileGaussianFocusOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public Type oneOf() {
        return Type.GAUSSIAN;
    }
}
