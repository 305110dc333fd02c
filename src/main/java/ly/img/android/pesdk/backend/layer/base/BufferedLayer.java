package ly.img.android.pesdk.backend.layer.base;

import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.texture.RenderBuffer;

/**
 * A layer that reads what is already drawn: it gets the previous buffer as input.
 */
public interface BufferedLayer {

    boolean needsBuffer();

    /**
     * @param buffer the previous buffer, or null if {@link #needsBuffer()} is false.
     * @return false if the layer could not be drawn completely.
     */
    boolean draw(RenderRequest requested, RenderBuffer buffer);
}
