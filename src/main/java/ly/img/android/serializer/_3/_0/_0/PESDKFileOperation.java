/*
 * Base of the polymorphic operation list. Jackson writes each subclass with a "type" property that
 * holds the name from its JsonSubTypes entry, and when reading it picks the subclass from that
 * name. Each subclass keeps its values under "options".
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * One operation of the file. Its "type" names the kind, and "options" hold its values.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = PESDKFileTransformOperation.class, name = "transform"),
        @JsonSubTypes.Type(value = PESDKFileOrientationOperation.class, name = "orientation"),
        @JsonSubTypes.Type(value = PESDKFileFilterOperation.class, name = "filter"),
        @JsonSubTypes.Type(value = PESDKFileAdjustmentsOperation.class, name = "adjustments"),
        @JsonSubTypes.Type(value = PESDKFileFocusOperation.class, name = "focus"),
        @JsonSubTypes.Type(value = PESDKFileSpriteOperation.class, name = "sprite"),
})
public abstract class PESDKFileOperation {

    // Returns the same instance, not a copy, so changes made through the result change this
    // operation.
    public PESDKFileOperation createOperation() {
        return this;
    }
}
