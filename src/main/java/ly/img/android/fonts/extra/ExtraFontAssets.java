/*
 * Adds two more fonts, open sans bold from a .ttf file and static bold from a .otf file, to the
 * font AssetList reached through the StateContext's AssetConfig, in the same way as the core and
 * display sets.
 */
package ly.img.android.fonts.extra;

import ly.img.android.pesdk.backend.model.config.AssetList;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;

/**
 * This definition adds some additional fonts.
 */
public final class ExtraFontAssets {

    public ExtraFontAssets(StateContext stateContext) {
        AssetList<FontAsset> fontList = stateContext.getState(AssetConfig.class).getAssetList(FontAsset.class);
        fontList.add(new FontAsset("imgly_font_open_sans_bold", "fonts/imgly_font_open_sans_bold.ttf"));
        fontList.add(new FontAsset("imgly_font_static_bold", "fonts/imgly_font_static_bold.otf"));
    }
}
