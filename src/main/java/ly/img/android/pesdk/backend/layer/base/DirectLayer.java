package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;

/**
 * A layer that draws itself straight into the bound frame buffer of the layer combination.
 */
public interface DirectLayer {

    /**
     * @return false if the layer could not be drawn completely.
     */
    boolean drawDirect(RenderRequest requested);
}
