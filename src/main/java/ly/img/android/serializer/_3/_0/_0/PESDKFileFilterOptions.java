/*
 * Names a filter by an identifier and gives its intensity, with chained setters.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The filter and its intensity.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileFilterOptions {
    private String identifier;
    /**
     * A primitive float, so it is always written and reads as 0 when the file leaves it out, while
     * a null identifier is dropped.
     */
    private float intensity;

    public String getIdentifier() {
        return identifier;
    }

    public PESDKFileFilterOptions setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public float getIntensity() {
        return intensity;
    }

    public PESDKFileFilterOptions setIntensity(float intensity) {
        this.intensity = intensity;
        return this;
    }
}
