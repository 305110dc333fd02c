/*
 * Registers the blend mode assets entirely within its constructor. IMGLYEvents.handleEvent builds
 * one for each event it handles and discards the object, so every construction adds nine entries
 * to the context's list.
 */
package ly.img.android.pesdk.backend.overlay;

import ly.img.android.pesdk.backend.model.config.AssetList;
import ly.img.android.pesdk.backend.model.config.BlendModeAsset;
import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;

/**
 * Adds one BlendModeAsset per blend mode to the list in AssetConfig, using each mode's value as the
 * asset id.
 */
public class BlendModeAssetRegistrar {
    /**
     * The AssetConfig is taken from the given context, so the assets go into that context's list
     * and not into a shared one.
     */
    public BlendModeAssetRegistrar(StateContext stateContext) {
        AssetConfig assetConfig = stateContext.getState(AssetConfig.class);
        AssetList<BlendModeAsset> blendModes = assetConfig.getAssetList(BlendModeAsset.class);

        blendModes.add(new BlendModeAsset(BlendMode.NORMAL.getValue(), BlendMode.NORMAL));
        blendModes.add(new BlendModeAsset(BlendMode.SCREEN.getValue(), BlendMode.SCREEN));
        blendModes.add(new BlendModeAsset(BlendMode.DARKEN.getValue(), BlendMode.DARKEN));
        blendModes.add(new BlendModeAsset(BlendMode.LIGHTEN.getValue(), BlendMode.LIGHTEN));
        blendModes.add(new BlendModeAsset(BlendMode.OVERLAY.getValue(), BlendMode.OVERLAY));
        blendModes.add(new BlendModeAsset(BlendMode.MULTIPLY.getValue(), BlendMode.MULTIPLY));
        blendModes.add(new BlendModeAsset(BlendMode.COLOR_BURN.getValue(), BlendMode.COLOR_BURN));
        blendModes.add(new BlendModeAsset(BlendMode.HARD_LIGHT.getValue(), BlendMode.HARD_LIGHT));
        blendModes.add(new BlendModeAsset(BlendMode.SOFT_LIGHT.getValue(), BlendMode.SOFT_LIGHT));
    }
}
