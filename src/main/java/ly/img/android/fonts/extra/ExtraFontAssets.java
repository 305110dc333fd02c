package ly.img.android.fonts.extra;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.h;
import ly.img.android.v.b.d.g.e_2;
import ly.img.android.v.d.a_2;

/**
 * This definition adds some additional fonts.
 */
public final class ExtraFontAssets {

    /**
     * Same pattern as the core set: two identifiers, each with its own file under fonts/.
     */
    public ExtraFontAssets(h stateContext) {
        a_2 fontList = stateContext.b(AssetConfig.class).K(e_2.class);
        fontList.a(new e_2("imgly_font_open_sans_bold", "fonts/imgly_font_open_sans_bold.ttf"));
        fontList.a(new e_2("imgly_font_static_bold", "fonts/imgly_font_static_bold.otf"));
    }
}
