/*
 * Base of the polymorphic sprite list. Jackson uses the "type" property to choose the subclass
 * from the JsonSubTypes names, and each subclass reports its kind through oneOf.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * One sprite of the sprite operation. Its "type" names the kind, and "options" hold its values.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
        @JsonSubTypes.Type(value = PESDKFileStickerSprite.class, name = "sticker"),
        @JsonSubTypes.Type(value = PESDKFileTextSprite.class, name = "text"),
        @JsonSubTypes.Type(value = PESDKFileTextDesignSprite.class, name = "textdesign"),
        @JsonSubTypes.Type(value = PESDKFileBrushSprite.class, name = "brush"),
        @JsonSubTypes.Type(value = PESDKFileOverlaySprite.class, name = "overlay"),
        @JsonSubTypes.Type(value = PESDKFileFrameSprite.class, name = "frame"),
})
public abstract class PESDKFileSprite {

    // There is one constant for each registered subtype. Each shown subclass returns its own
    // constant from oneOf.
    public enum Type {
        STICKER,
        TEXT,
        TEXT_DESIGN,
        BRUSH,
        OVERLAY,
        FRAME
    }

    public abstract Type oneOf();

    // JsonIgnore stops Jackson from writing this getter as a "value" property. That property would
    // recurse into the same object.
    @JsonIgnore
    public PESDKFileSprite getValue() {
        return this;
    }

    // Returns this instance itself and makes no copy.
    public PESDKFileSprite createSprite() {
        return this;
    }
}
