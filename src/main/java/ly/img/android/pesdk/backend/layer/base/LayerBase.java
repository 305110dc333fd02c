package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Canvas;
import android.graphics.Rect;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.utils.TouchEvent;

/**
 * Base of the layers drawn on the stage: registers at the {@link StateHandler} while attached,
 * sets itself up once before its first render and gets the touches of the stage.
 */
public abstract class LayerBase implements BaseLayer, DirectLayer {

    protected final StateHandler stateHandler;
    protected final float uiDensity;
    protected final Rect imageRect = new Rect();

    private volatile boolean isAttached = false;
    private volatile boolean isInitialized = false;
    private boolean isEnabled = true;
    private boolean isRenderCancelled = false;

    public LayerBase(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
        this.uiDensity = stateHandler.getContext().getResources().getDisplayMetrics().density;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    public EditorShowState getShowState() {
        return stateHandler.getStateModel(EditorShowState.class);
    }

    public boolean isAttached() {
        return isAttached;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    /**
     * Called by the accessors when the transformation of the stage changed.
     */
    public void onTransformationChanged(EditorShowState showState) {
        onEditorShowState(showState);
    }

    protected void onEditorShowState(EditorShowState showState) {
    }

    /**
     * Sets up the GL objects of the layer; called before the first render.
     *
     * @return true if the layer was fully set up and can be rendered.
     */
    protected boolean onInitialize() {
        return true;
    }

    protected boolean shouldSkipRender() {
        return false;
    }

    protected boolean needsRefresh() {
        return false;
    }

    protected void refresh() {
    }

    protected abstract void onRender(RenderRequest requested);

    /**
     * @return false if the layer could not be drawn (its render was cancelled).
     */
    @Override
    public boolean drawDirect(RenderRequest requested) {
        if (!isInitialized) {
            isInitialized = onInitialize();
        }
        isRenderCancelled = false;
        if (isInitialized && isEnabled && !shouldSkipRender()) {
            onRender(requested);
        }
        return isInitialized && !isRenderCancelled;
    }

    /**
     * Marks the running render as incomplete.
     */
    protected void cancelRender() {
        isRenderCancelled = true;
    }

    /**
     * Asks the stage for a new preview.
     */
    public void requestRender() {
        getShowState().invalidatePreview();
    }

    public boolean isHiddenInTransformMode() {
        return false;
    }

    public void reset() {
        isInitialized = false;
    }

    public void draw(Canvas canvas) {
    }

    public void setBounds(Rect rect) {
    }

    protected void onAttachedToUI(StateHandler stateHandler) {
    }

    protected void onDetachedFromUI(StateHandler stateHandler) {
    }

    public void onMotionEvent(TouchEvent event) {
    }

    public boolean respondsToEvent(TouchEvent event) {
        return false;
    }

    @Override
    public boolean onAttached() {
        if (!isAttached) {
            isAttached = true;
            stateHandler.register(this);
            onAttachedToUI(stateHandler);
        }
        requestRender();
        return true;
    }

    @Override
    public boolean onDetached() {
        isAttached = false;
        onDetachedFromUI(stateHandler);
        stateHandler.unregister(this);
        return true;
    }

    @Override
    public void onActivated() {
    }

    @Override
    public void onDeactivated() {
    }

    @Override
    public void setSize(int width, int height) {
        setBounds(new Rect(0, 0, width, height));
    }

    @Override
    public void setImageRect(Rect imageRect) {
        this.imageRect.set(imageRect);
    }

    @Override
    public boolean isTouchable() {
        return isEnabled;
    }

    @Override
    public void onTouchStart(TouchEvent event) {
        onMotionEvent(event);
    }

    @Override
    public boolean onTouch(TouchEvent event) {
        return respondsToEvent(event);
    }
}
