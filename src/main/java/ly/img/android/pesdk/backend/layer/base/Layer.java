/*
 * Base of GL layers that draw over the image rendered so far. They are drawn through
 * draw(RenderRequest, RenderBuffer), since onRender is empty, and needsBuffer asks hasOverlayAsset
 * whether a previous buffer is wanted. On the first draw each LazyValue from getLazyProperties is
 * initialised once; render then receives the buffer as its input texture.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.utils.TouchEvent;
import ly.img.android.texture.GlTexture;
import ly.img.android.texture.RenderBuffer;

/**
 * A GL layer that draws over what is already rendered, which it gets as input texture.
 */
public abstract class Layer extends DeferredUpdateLayer implements BufferedLayer {

    private boolean interactive = true;
    private boolean lazyValuesInitialized = false;

    public Layer(StateHandler stateHandler) {
        super(stateHandler);
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public boolean isInteractive() {
        return interactive;
    }

    public boolean isBlocking() {
        return false;
    }

    public abstract boolean hasOverlayAsset();

    /**
     * Draws the layer into the bound buffer.
     *
     * @param texture what is rendered so far.
     */
    protected abstract void render(RenderRequest requested, GlTexture texture);

    public boolean handleEvent(TouchEvent event) {
        return false;
    }

    public void onEvent(TouchEvent event) {
    }

    public void updateBounds(Rect rect) {
    }

    @Override
    public void setBounds(Rect rect) {
        updateBounds(rect);
    }

    @Override
    public boolean needsBuffer() {
        return hasOverlayAsset();
    }

    @Override
    protected void onRender(RenderRequest requested) {
    }

    @Override
    public boolean draw(RenderRequest requested, RenderBuffer buffer) {
        // The flag is never reset, so lazy values are initialised only on the first draw of this
        // object, even after reset().
        if (!lazyValuesInitialized) {
            for (LazyValue<?> value : getLazyProperties()) {
                value.initialize();
            }
            lazyValuesInitialized = true;
        }
        // A null buffer, as given when needsBuffer is false, skips render, and the method still
        // returns true.
        if (buffer != null) {
            render(requested, buffer);
        }
        return true;
    }
}
