/*
 * Pairs a sticker identifier with its raster data, so the image can travel inside the serialized
 * file.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * A sticker image embedded in the file.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileStickerAsset {
    private String identifier;
    /**
     * Null until set. In that case NON_NULL omits it and only the identifier is written.
     */
    private PESDKFileAssetData raster;

    public String getIdentifier() {
        return identifier;
    }

    public PESDKFileStickerAsset setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public PESDKFileAssetData getRaster() {
        return raster;
    }

    public PESDKFileStickerAsset setRaster(PESDKFileAssetData raster) {
        this.raster = raster;
        return this;
    }
}
