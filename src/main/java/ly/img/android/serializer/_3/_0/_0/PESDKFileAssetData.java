/*
 * Pairs a MIME type string with base64 content for an embedded asset, using chained setters; a
 * field left null is omitted when written.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Embedded asset data: a MIME type and the base64 content.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileAssetData {
    private String type;
    /**
     * Stored as given; nothing here decodes or checks the base64 text.
     */
    private String data;

    public String getType() {
        return type;
    }

    public PESDKFileAssetData setType(String type) {
        this.type = type;
        return this;
    }

    public String getData() {
        return data;
    }

    public PESDKFileAssetData setData(String data) {
        this.data = data;
        return this;
    }
}
