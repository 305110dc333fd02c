/*
 * The radial kind of focus, with its values under "options". oneOf reports RADIAL so callers can
 * branch on the kind.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileRadialFocus extends PESDKFileFocusOptions {
    private PESDKFileRadialFocusOptions options;

    public PESDKFileRadialFocusOptions getOptions() {
        return options;
    }

    public PESDKFileRadialFocus setOptions(PESDKFileRadialFocusOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public Type oneOf() {
        return Type.RADIAL;
    }
}
