/*
 * Wraps a single assets object under the file root, with a chained setter; when assets is null it
 * is left out, and the library is written as an empty object.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * The asset library of a file.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFileAssetLibrary {
    private PESDKFileAssets assets;

    public PESDKFileAssets getAssets() {
        return assets;
    }

    public PESDKFileAssetLibrary setAssets(PESDKFileAssets assets) {
        this.assets = assets;
        return this;
    }
}
