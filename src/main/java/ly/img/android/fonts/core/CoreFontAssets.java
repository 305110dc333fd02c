/*
 * Registers the core set of bundled fonts. The constructor looks up the font AssetList in the
 * AssetConfig state of the given StateContext. It then appends one FontAsset per font, each
 * pairing an id with a path under fonts/. No fields are kept, so the only effect is on that shared
 * list, and a second construction runs every add again on the same list.
 */
package ly.img.android.fonts.core;

import ly.img.android.pesdk.backend.model.config.AssetList;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;

/**
 * This definition adds the core fonts to the asset config.
 */
public final class CoreFontAssets {

    /**
     * Adds 21 fonts in the order written. In this set each file name is the id plus a .otf or .ttf
     * extension, so the id and the file can be matched by eye.
     */
    public CoreFontAssets(StateContext stateContext) {
        // The list is fetched once and reused for every add below, so all entries go into the one
        // AssetList returned for FontAsset.class.
        AssetList<FontAsset> fontList = stateContext.getState(AssetConfig.class).getAssetList(FontAsset.class);
        fontList.add(new FontAsset("imgly_font_aleo_bold", "fonts/imgly_font_aleo_bold.otf"));
        fontList.add(new FontAsset("imgly_font_ostrich_sans_black", "fonts/imgly_font_ostrich_sans_black.otf"));
        // Extensions vary by file: this entry and the fira sans, oswald, poppins and trash hand
        // entries point at .ttf files, and the rest point at .otf. A new entry must use the real
        // extension of its file rather than assume one.
        fontList.add(new FontAsset("imgly_font_amaticsc", "fonts/imgly_font_amaticsc.ttf"));
        fontList.add(new FontAsset("imgly_font_bernier_regular", "fonts/imgly_font_bernier_regular.otf"));
        fontList.add(new FontAsset("imgly_font_blogger_sans_light", "fonts/imgly_font_blogger_sans_light.otf"));
        fontList.add(new FontAsset("imgly_font_cheque_regular", "fonts/imgly_font_cheque_regular.otf"));
        fontList.add(new FontAsset("imgly_font_compton_bold", "fonts/imgly_font_compton_bold.otf"));
        fontList.add(new FontAsset("imgly_font_fira_sans_regular", "fonts/imgly_font_fira_sans_regular.ttf"));
        fontList.add(new FontAsset("imgly_font_gagalin_regular", "fonts/imgly_font_gagalin_regular.otf"));
        fontList.add(new FontAsset("imgly_font_hagin_caps_thin", "fonts/imgly_font_hagin_caps_thin.otf"));
        fontList.add(new FontAsset("imgly_font_intro_inline", "fonts/imgly_font_intro_inline.otf"));
        fontList.add(new FontAsset("imgly_font_lobster", "fonts/imgly_font_lobster.otf"));
        fontList.add(new FontAsset("imgly_font_nexa_script", "fonts/imgly_font_nexa_script.otf"));
        fontList.add(new FontAsset("imgly_font_ostrich_sans_bold", "fonts/imgly_font_ostrich_sans_bold.otf"));
        fontList.add(new FontAsset("imgly_font_oswald_semi_bold", "fonts/imgly_font_oswald_semi_bold.ttf"));
        fontList.add(new FontAsset("imgly_font_panton_blackitalic_caps", "fonts/imgly_font_panton_blackitalic_caps.otf"));
        fontList.add(new FontAsset("imgly_font_panton_lightitalic_caps", "fonts/imgly_font_panton_lightitalic_caps.otf"));
        fontList.add(new FontAsset("imgly_font_perfograma", "fonts/imgly_font_perfograma.otf"));
        fontList.add(new FontAsset("imgly_font_poppins", "fonts/imgly_font_poppins.ttf"));
        fontList.add(new FontAsset("imgly_font_summer_light", "fonts/imgly_font_summer_light.otf"));
        fontList.add(new FontAsset("imgly_font_trash_hand", "fonts/imgly_font_trash_hand.ttf"));
    }
}
