package ly.img.android.fonts.display;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.h;
import ly.img.android.v.b.d.g.e_2;
import ly.img.android.v.d.a_2;

/**
 * This definition adds some additional fonts.
 */
public final class DisplayFontAssets {

    /**
     * As in the core set, the constructor keeps no state and acts only through stateContext. An
     * identifier and its path need not share a name.
     */
    public DisplayFontAssets(h stateContext) {
        a_2 fontList = stateContext.b(AssetConfig.class).K(e_2.class);
        fontList.a(new e_2("imgly_font_abril_fatface_regular", "fonts/imgly_font_abril_fatface_regular.ttf"));
        fontList.a(new e_2("imgly_font_amberlight", "fonts/imgly_font_amberlight.otf"));
        fontList.a(new e_2("imgly_font_bungee_inline", "fonts/imgly_font_bungee_inline.ttf"));
        fontList.a(new e_2("imgly_font_campton_bold", "fonts/imgly_font_campton_bold.otf"));
        fontList.a(new e_2("imgly_font_galano_grotesque_bold", "fonts/imgly_font_galano_grotesque_bold.otf"));
        fontList.a(new e_2("imgly_font_handycheera_regular", "fonts/imgly_font_handycheera_regular.otf"));
        // Both hello_sunshine identifiers and imgly_font_wolesbro further down read the same file.
        // Renaming or removing imgly_font_wolesbro.otf affects all three entries at once.
        fontList.a(new e_2("imgly_font_hello_sunshine", "fonts/imgly_font_wolesbro.otf"));
        fontList.a(new e_2("imgly_font_hello_sunshine_italic", "fonts/imgly_font_wolesbro.otf"));
        // This entry and imgly_font_permanent_marker share one file, and only their identifiers
        // differ.
        fontList.a(new e_2("imgly_font_hello_sunshine_marker", "fonts/imgly_font_permanent_marker.ttf"));
        fontList.a(new e_2("imgly_font_montserrat_light", "fonts/imgly_font_montserrat_light.otf"));
        fontList.a(new e_2("imgly_font_ostrich_sans_heavy", "fonts/imgly_font_ostrich_sans_heavy.otf"));
        fontList.a(new e_2("imgly_font_panton_black_caps", "fonts/imgly_font_panton_black_caps.otf"));
        fontList.a(new e_2("imgly_font_panton_light_caps", "fonts/imgly_font_panton_light_caps.otf"));
        fontList.a(new e_2("imgly_font_panton_black_italic_caps", "fonts/imgly_font_panton_black_italic_caps.otf"));
        fontList.a(new e_2("imgly_font_panton_light_italic_caps", "fonts/imgly_font_panton_light_italic_caps.otf"));
        fontList.a(new e_2("imgly_font_petit_formal_script", "fonts/imgly_font_petit_formal_script.ttf"));
        fontList.a(new e_2("imgly_font_rasa_500", "fonts/imgly_font_rasa_500.ttf"));
        fontList.a(new e_2("imgly_font_rasa_regular", "fonts/imgly_font_rasa_regular.ttf"));
        fontList.a(new e_2("imgly_font_summer_font_light", "fonts/imgly_font_summer_font_light.otf"));
        fontList.a(new e_2("imgly_font_ultra", "fonts/imgly_font_ultra.ttf"));
        fontList.a(new e_2("imgly_font_wolesbro", "fonts/imgly_font_wolesbro.otf"));
        fontList.a(new e_2("imgly_font_permanent_marker", "fonts/imgly_font_permanent_marker.ttf"));
    }
}
