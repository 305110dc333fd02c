package ly.img.android.pesdk.backend.overlay;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;
import ly.img.android.sdk.backend.model.config.BlendModeAsset;
import ly.img.android.sdk.data.AssetList;

/**
 * Adds one BlendModeAsset per blend mode to the list in AssetConfig, using each mode's name as the
 * asset id.
 */
public class BlendModeAssetRegistrar {
    public BlendModeAssetRegistrar(StateContext stateContext) {
        AssetConfig assetConfig = stateContext.getState(AssetConfig.class);
        AssetList blendModes = assetConfig.getAssetList(BlendModeAsset.class);

        // Entries are added in this order, starting with NORMAL.
        blendModes.add(new BlendModeAsset(BlendMode.NORMAL.getName(), BlendMode.NORMAL));
        blendModes.add(new BlendModeAsset(BlendMode.SCREEN.getName(), BlendMode.SCREEN));
        blendModes.add(new BlendModeAsset(BlendMode.DARKEN.getName(), BlendMode.DARKEN));
        blendModes.add(new BlendModeAsset(BlendMode.LIGHTEN.getName(), BlendMode.LIGHTEN));
        blendModes.add(new BlendModeAsset(BlendMode.OVERLAY.getName(), BlendMode.OVERLAY));
        blendModes.add(new BlendModeAsset(BlendMode.MULTIPLY.getName(), BlendMode.MULTIPLY));
        blendModes.add(new BlendModeAsset(BlendMode.COLOR_BURN.getName(), BlendMode.COLOR_BURN));
        blendModes.add(new BlendModeAsset(BlendMode.HARD_LIGHT.getName(), BlendMode.HARD_LIGHT));
        blendModes.add(new BlendModeAsset(BlendMode.SOFT_LIGHT.getName(), BlendMode.SOFT_LIGHT));
    }
}
