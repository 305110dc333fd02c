/*
 * Adds a second set of 22 fonts to the same shared font AssetList that the core set fills. The
 * constructor finds the list through the AssetConfig state of the StateContext and appends entries
 * in the order written. Unlike in the core set, ids and file names do not always match: three ids
 * reuse files that are also registered under their own ids at the end.
 */
package ly.img.android.fonts.display;

import ly.img.android.pesdk.backend.model.config.AssetList;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;

/**
 * This definition adds some additional fonts.
 */
public final class DisplayFontAssets {

    /**
     * Like the core set, this only calls add and removes nothing, so both sets can be applied to
     * the same StateContext.
     */
    public DisplayFontAssets(StateContext stateContext) {
        AssetList<FontAsset> fontList = stateContext.getState(AssetConfig.class).getAssetList(FontAsset.class);
        fontList.add(new FontAsset("imgly_font_abril_fatface_regular", "fonts/imgly_font_abril_fatface_regular.ttf"));
        fontList.add(new FontAsset("imgly_font_amberlight", "fonts/imgly_font_amberlight.otf"));
        fontList.add(new FontAsset("imgly_font_bungee_inline", "fonts/imgly_font_bungee_inline.ttf"));
        fontList.add(new FontAsset("imgly_font_campton_bold", "fonts/imgly_font_campton_bold.otf"));
        fontList.add(new FontAsset("imgly_font_galano_grotesque_bold", "fonts/imgly_font_galano_grotesque_bold.otf"));
        fontList.add(new FontAsset("imgly_font_handycheera_regular", "fonts/imgly_font_handycheera_regular.otf"));
        // Both hello_sunshine ids point at imgly_font_wolesbro.otf, so the plain and italic
        // entries share one file and only the id tells them apart.
        fontList.add(new FontAsset("imgly_font_hello_sunshine", "fonts/imgly_font_wolesbro.otf"));
        fontList.add(new FontAsset("imgly_font_hello_sunshine_italic", "fonts/imgly_font_wolesbro.otf"));
        // This id reuses imgly_font_permanent_marker.ttf, the same path that
        // imgly_font_permanent_marker is given at the end of this list.
        fontList.add(new FontAsset("imgly_font_hello_sunshine_marker", "fonts/imgly_font_permanent_marker.ttf"));
        fontList.add(new FontAsset("imgly_font_montserrat_light", "fonts/imgly_font_montserrat_light.otf"));
        fontList.add(new FontAsset("imgly_font_ostrich_sans_heavy", "fonts/imgly_font_ostrich_sans_heavy.otf"));
        fontList.add(new FontAsset("imgly_font_panton_black_caps", "fonts/imgly_font_panton_black_caps.otf"));
        fontList.add(new FontAsset("imgly_font_panton_light_caps", "fonts/imgly_font_panton_light_caps.otf"));
        // The core set adds imgly_font_panton_blackitalic_caps, without the underscore between
        // black and italic. This id and its file are different strings, so the two are separate
        // entries, and the same holds for the light italic pair below.
        fontList.add(new FontAsset("imgly_font_panton_black_italic_caps", "fonts/imgly_font_panton_black_italic_caps.otf"));
        fontList.add(new FontAsset("imgly_font_panton_light_italic_caps", "fonts/imgly_font_panton_light_italic_caps.otf"));
        fontList.add(new FontAsset("imgly_font_petit_formal_script", "fonts/imgly_font_petit_formal_script.ttf"));
        fontList.add(new FontAsset("imgly_font_rasa_500", "fonts/imgly_font_rasa_500.ttf"));
        fontList.add(new FontAsset("imgly_font_rasa_regular", "fonts/imgly_font_rasa_regular.ttf"));
        fontList.add(new FontAsset("imgly_font_summer_font_light", "fonts/imgly_font_summer_font_light.otf"));
        fontList.add(new FontAsset("imgly_font_ultra", "fonts/imgly_font_ultra.ttf"));
        // The wolesbro file is registered a third time here, now under an id equal to its file
        // name.
        fontList.add(new FontAsset("imgly_font_wolesbro", "fonts/imgly_font_wolesbro.otf"));
        fontList.add(new FontAsset("imgly_font_permanent_marker", "fonts/imgly_font_permanent_marker.ttf"));
    }
}
