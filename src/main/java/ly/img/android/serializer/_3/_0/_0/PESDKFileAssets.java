/*
 * Groups the embedded assets by kind, with sticker assets the only kind here; the list is stored
 * as given and is left out when null.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * The embedded assets, by kind.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileAssets {
    private List<PESDKFileStickerAsset> stickerAssets;

    public List<PESDKFileStickerAsset> getStickerAssets() {
        return stickerAssets;
    }

    public PESDKFileAssets setStickerAssets(List<PESDKFileStickerAsset> stickerAssets) {
        this.stickerAssets = stickerAssets;
        return this;
    }
}
