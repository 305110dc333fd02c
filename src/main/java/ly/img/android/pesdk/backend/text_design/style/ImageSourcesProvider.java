/*
 * Exposes a CelebrateSimpleDesign's image source list as a no-argument Kotlin function, which that
 * design passes to its LazyValue.
 */
package ly.img.android.pesdk.backend.text_design.style;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ly.img.android.pesdk.backend.decoder.ImageSource;

final class ImageSourcesProvider extends Lambda<List<? extends ImageSource>> implements Function0<List<? extends ImageSource>> {
    /**
     * invoke reads the list through this reference on each call rather than keeping a copy.
     */
    final CelebrateSimpleDesign design;

    @Override
    public final List<ImageSource> invoke() {
        return this.design.getImageSources();
    }

    ImageSourcesProvider(CelebrateSimpleDesign design) {
        super(0);
        this.design = design;
    }

}
