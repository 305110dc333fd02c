/*
 * Holds a frame identifier plus an optional size and alpha, with chained setters; null fields are
 * left out when written.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileFrameSpriteOptions {
    private String identifier;
    /**
     * The boxed Floats stay null, and unwritten, until set; the setters take primitive floats, so
     * they cannot clear a value back to null.
     */
    private Float size;
    private Float alpha;

    public String getIdentifier() {
        return identifier;
    }

    public PESDKFileFrameSpriteOptions setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public Float getSize() {
        return size;
    }

    public PESDKFileFrameSpriteOptions setSize(float size) {
        this.size = size;
        return this;
    }

    public Float getAlpha() {
        return alpha;
    }

    public PESDKFileFrameSpriteOptions setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }
}
