/*
 * Base of overlay layers that draw with a Canvas rather than into the GL image: onRender does
 * nothing, and draw(Canvas) delegates to drawFocus. The layer keeps its own copy of the stage
 * transformation, refreshed in onShowStateChanged, and its own copy of the bounds, refreshed in
 * setBounds. onActivated and onDeactivated flip enabled, which gates touches through isTouchable,
 * and then call the onStateChanged hook.
 */
package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.utils.TouchEvent;
import ly.img.android.state.pool.Transformation;

/**
 * A layer drawn with a Canvas over the stage (handles and guides), not into the image.
 */
public abstract class ConfigurableLayer extends LayerBase {

    protected final Transformation transformation = Transformation.permanent();
    protected final float density;
    protected final Rect bounds = new Rect();
    protected boolean enabled = false;

    public ConfigurableLayer(StateHandler stateHandler) {
        super(stateHandler);
        density = uiDensity;
    }

    public EditorShowState getEditorShowState() {
        return getShowState();
    }

    /**
     * Redraws the Canvas overlay of the stage.
     */
    public void invalidate() {
        getShowState().invalidateUiOverlay();
    }

    @Override
    protected void onRender(RenderRequest requested) {
    }

    public boolean isSelectable() {
        return false;
    }

    public boolean consumesEvent(TouchEvent event) {
        return false;
    }

    public void handleScreenEvent(TouchEvent event) {
    }

    public void drawFocus(Canvas canvas) {
    }

    public void onBoundsChanged(Rect bounds) {
    }

    public void onStateChanged() {
    }

    protected void onShowStateChanged(EditorShowState showState) {
        Transformation newTransformation = showState.getTransformationWithCanvas();
        // The values are copied before recycle() is called, so the field never refers to the
        // returned object after it is recycled.
        transformation.set(newTransformation);
        newTransformation.recycle();
    }

    @Override
    public void onTransformationChanged(EditorShowState showState) {
        onShowStateChanged(showState);
    }

    @Override
    public void draw(Canvas canvas) {
        drawFocus(canvas);
    }

    @Override
    public void setBounds(Rect rect) {
        // The argument is copied into the layer's own Rect, and onBoundsChanged receives that
        // field rather than the caller's rect.
        bounds.set(rect);
        onBoundsChanged(bounds);
    }

    @Override
    public void onActivated() {
        enabled = true;
        onStateChanged();
    }

    @Override
    public void onDeactivated() {
        enabled = false;
        onStateChanged();
    }

    @Override
    public boolean isTouchable() {
        return enabled;
    }

    @Override
    public boolean onTouch(TouchEvent event) {
        // Both hooks return false by default, so a subclass must override isSelectable and
        // consumesEvent to claim a touch; consumesEvent is not called when the layer is not
        // selectable.
        return isSelectable() && consumesEvent(event);
    }

    @Override
    public void onTouchStart(TouchEvent event) {
        handleScreenEvent(event);
    }
}
