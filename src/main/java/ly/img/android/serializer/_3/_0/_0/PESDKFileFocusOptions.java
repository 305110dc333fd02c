/*
 * Acts as the base from which Jackson picks a focus subclass by the "type" property, mapping four
 * names to four classes. Each subclass reports its kind through oneOf.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * The options of the focus operation: one of the four focus kinds, named by "type".
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        // A "type" of "radial" builds PESDKFileRadialFocus; by Jackson's default, a name outside
        // these four fails deserialization.
        @JsonSubTypes.Type(value = PESDKFileRadialFocus.class, name = "radial"),
        @JsonSubTypes.Type(value = PESDKFileGaussianFocus.class, name = "gaussian"),
        @JsonSubTypes.Type(value = PESDKFileLinearFocus.class, name = "linear"),
        @JsonSubTypes.Type(value = PESDKFileMirroredFocus.class, name = "mirrored"),
})
public abstract class PESDKFileFocusOptions {

    public enum Type {
        RADIAL,
        GAUSSIAN,
        LINEAR,
        MIRRORED
    }

    public abstract Type oneOf();

    // getValue and createFocusOptions both return this same object; JsonIgnore keeps getValue from
    // being written as a property.
    @JsonIgnore
    public PESDKFileFocusOptions getValue() {
        return this;
    }

    public PESDKFileFocusOptions createFocusOptions() {
        return this;
    }
}
