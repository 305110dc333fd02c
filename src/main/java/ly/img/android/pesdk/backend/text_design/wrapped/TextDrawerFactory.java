/*
 * Lazy initializer for MultiLineText's drawer: each invoke builds a new TextDrawer with line
 * breaking off and aspect fitting on, and INSTANCE is the one shared factory.
 */
package ly.img.android.pesdk.backend.text_design.wrapped;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.text.TextDrawer;

final class TextDrawerFactory extends Lambda<TextDrawer> implements Function0<TextDrawer> {

    public static final TextDrawerFactory INSTANCE;

    @Override
    public final TextDrawer invoke() {
        TextDrawer drawer = new TextDrawer();
        drawer.setBreakLines(false);
        drawer.setFitToAspect(true);
        return drawer;
    }

    TextDrawerFactory() {
        super(0);
    }

    static {
        INSTANCE = new TextDrawerFactory();
    }
}
