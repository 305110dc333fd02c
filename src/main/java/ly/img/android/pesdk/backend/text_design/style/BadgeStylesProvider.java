/*
 * Wraps MaskedBadgeDesign's static badge style list in a no-argument Kotlin function, so a
 * LazyValue can fetch it; the single INSTANCE is shared by every badge design.
 */
package ly.img.android.pesdk.backend.text_design.style;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BadgeStylesProvider extends Lambda<List<? extends MaskedDesign.MaskedStyle>> implements Function0<List<? extends MaskedDesign.MaskedStyle>> {
    public static final BadgeStylesProvider INSTANCE = new BadgeStylesProvider();

    @Override
    public final List<MaskedDesign.MaskedStyle> invoke() {
        return MaskedBadgeDesign.getBadgeStyles();
    }

    BadgeStylesProvider() {
        super(0);
    }

}
