package ly.img.android.pesdk.backend.model.state;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ly.img.android.AppResourceHolder;
import ly.img.android.R;
import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.LayerSettingsList;
import ly.img.android.pesdk.backend.model.state.manager.RevertibleField;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsBase;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.utils.TouchEvent;

/**
 * This keeps a list of layers and handles them between diff states of the id
 *
 * @see LayerSettings
 * @see ly.img.android.pesdk.backend.layer.base.BaseLayer
 */
public class LayerListSettings extends ImglySettings {

    public static final Creator<LayerListSettings> CREATOR = new Creator<LayerListSettings>() {
        @Override
        public LayerListSettings createFromParcel(Parcel in) {
            return new LayerListSettings(in);
        }

        @Override
        public LayerListSettings[] newArray(int size) {
            return new LayerListSettings[size];
        }
    };

    /**
     * The NOT OP BaseLayer is return, when the any layer fails.
     * So the application can go on without crashes.
     *
     * @see LayerSettings#getRenderer()
     */
    final static BaseLayer NO_OP_LAYER = new BaseLayer() {
        @Override
        public boolean onAttached() {
            return false;
        }

        @Override
        public void onTouchStart(TouchEvent event) {
        }

        @Override
        public boolean isTouchable() {
            return false;
        }

        @Override
        public boolean onTouch(TouchEvent event) {
            return false;
        }

        @Override
        public boolean onDetached() {
            return false;
        }

        @Override
        public void setImageRect(Rect imageRect) {

        }

        @Override
        public void onDeactivated() {

        }

        @Override
        public void setSize(int width, int height) {
        }

        @Override
        public void onActivated() {

        }
    };
    /**
     * This keeps a list of all layers in rendering order.
     * So the first element is the bottom layer.
     * The Last element if top layer.
     */
    @RevertibleField(strategy = RevertStrategy.SETTINGS_LIST_REVERT)
    private LayerSettingsList layers = null;

    private UILayerState activeLayer;
    private LayerSettings selectedLayer;
    private float[] backgroundColor = null;

    /**
     * Writers (insert, add, remove, move, refresh) take the write lock, and lockRead lets callers
     * iterate getLayers. ReentrantReadWriteLock does not upgrade a read lock, so a thread holding
     * lockRead that calls a writer blocks.
     */
    private ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private Lock readLock = rwLock.readLock();
    private Lock writeLock = rwLock.writeLock();

    public LayerListSettings() {
    }


    /**
     * @inheritDoc
     */
    @Override
    protected void resetEntries() {
        super.resetEntries();
        final StateContext fetcherState = getHandler();
        // An existing list, for example one read from a parcel, is kept and rearranged below
        // rather than replaced.
        if (layers == null) {
            layers = new LayerSettingsList(this);
        }
        StateHandler stateHandler = getStateHandler();
        // Without a StateHandler, layers are only resolved and attached. Prior and follow-up
        // layers, the background color and finishInitialization are all skipped.
        if (stateHandler == null) {
            for (int i = 0; i < layers.size(); i++) {
                refreshLayer(i);
            }
            return;
        }

        // This are special layers, so they are inserted at the start of the list
        LayerSettings colorPipetteState = stateHandler.findSettings(
                "ly.img.android.pesdk.backend.model.state.ColorPipetteState",
                LayerListSettings.LayerSettings.class);

        LayerSettings focusSettings = stateHandler.findSettings(
                "ly.img.android.pesdk.backend.model.state.FocusSettings",
                LayerListSettings.LayerSettings.class);
        LayerSettings overlaySettings = stateHandler.findSettings(
                "ly.img.android.pesdk.backend.model.state.OverlaySettings",
                LayerListSettings.LayerSettings.class);
        LayerSettings onTopLayer = stateHandler.findSettings(
                "ly.img.android.pesdk.backend.model.state.TransformSettings",
                LayerListSettings.LayerSettings.class);

        LayerSettings[] priorLayers = new LayerSettings[]{
                colorPipetteState,
                focusSettings,
                overlaySettings,
                onTopLayer,
        };

        //This are follow up layers, so they are appended to the end of the list.
        LayerSettings frameSettings = stateHandler.findSettings(
                "ly.img.android.pesdk.backend.model.state.FrameSettings",
                LayerListSettings.LayerSettings.class);
        LayerSettings brushSettings = stateHandler.findSettings(
                "ly.img.android.pesdk.backend.model.state.BrushSettings",
                LayerListSettings.LayerSettings.class);

        LayerSettings[] followUpLayers = new LayerSettings[]{
                frameSettings,
                brushSettings,
        };

        boolean[] followUpLayersFound = new boolean[followUpLayers.length];

        int layerIndex = 0;

        // Each found prior layer goes to the front in array order, so the list starts with
        // pipette, focus, overlay and transform, as far as they exist.
        for (LayerSettings layer : priorLayers) {
            // Insert the prior layers at the start of the list
            if (layer != null) {
                insertLayer(layerIndex, layer);
                layerIndex++;
            }
        }


        List<LayerSettings> layers = getLayers();

        // Starts after the freshly inserted prior layers. Copies of them further down are removed
        // below, so each prior layer appears once and only at the front.
        for (; layerIndex < layers.size(); layerIndex++) {
            LayerSettings layer = layers.get(layerIndex);
            if (layer instanceof StaticLayerReferance) {
                // Parceled interactive layers come back as references holding only a class. They
                // are swapped for the live settings before attaching.
                layer = ((StaticLayerReferance) layer).resolve(stateHandler);
                layers.set(layerIndex, layer);
            }
            layer.attachLayer(fetcherState);
            // Check if on of the follow up layer is availably set
            for (int i = 0; i < followUpLayers.length; i++) {
                // Compared by identity, so only the same instance counts as found.
                if (followUpLayers[i] == layer) {
                    // One of the follow up layers is already in the list, so mark it as found.
                    followUpLayersFound[i] = true;
                    break;
                }
            }

            //Check if one of the priorLayers is availably set. If so we remove it from list
            // so we have not double element in our list and not at the wrong position.
            for (LayerSettings priorLayer : priorLayers) {
                if (priorLayer == layer) {
                    // Stepping back before removing makes the loop's increment land on the element
                    // that slid into this slot.
                    layerIndex--;
                    layers.remove(layerIndex + 1);
                    break;
                }
            }

        }

        // Follow up layers that were not found in the list are appended now
        for (int i = 0; i < followUpLayers.length; i++) {
            LayerSettings layer = followUpLayers[i];
            // A follow-up layer already in the list keeps its position; only missing ones are
            // appended on top.
            if (!followUpLayersFound[i] && layer != null) {
                addLayer(layer);
            }
        }

        // Only filled when nothing set it, so a parceled color or an earlier setBackgroundColor
        // survives. The theme attribute falls back to black.
        if (backgroundColor == null) {
            int theme = getState(UiConfigTheme.class).getTheme();
            TypedArray typedArray = AppResourceHolder.getApplicationContext().obtainStyledAttributes(theme, new int[]{R.attr.imgly_background_color});
            int color = typedArray.getColor(0, Color.BLACK);
            typedArray.recycle();
            setBackgroundColor(color);
        }

        finishInitialization();
    }

    /**
     * Refresh a layer by resolving static layer references and attaching it.
     *
     * @param index the index of the layer
     * @see StaticLayerReferance
     */
    private void refreshLayer(int index) {
        // Locks the layer list.
        // So other threads must wait
        writeLock.lock();

        // The finally clause garanties that the lock is released.
        // So we cant forgot it.
        LayerSettings layer;
        try {
            StateContext fetcherState = getHandler();
            layer = layers.get(index);
            if (layer instanceof StaticLayerReferance) {
                layer = ((StaticLayerReferance) layer).resolve(fetcherState);
                layers.set(index, layer);
            }
            layer.attachLayer(fetcherState);
        } finally {
            writeLock.unlock();
        }
        // Runs after the lock is released, so renderer setup triggered by onLayerAdded happens
        // outside the write lock.
        layer.onLayerAdded();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean hasAssignedValue() {
        // References report false, so an empty list, or one holding only references, counts as
        // unassigned.
        for (LayerSettings layer : this.layers) {
            if (layer.hasAssignedValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * You can lock the read lock, so the layers can't changed.
     * Do not forgot the release the lock after use it.
     * You can call getLayers to read the layers.
     */
    public void lockRead() {
        readLock.lock();
    }

    /**
     * Add a new layer and select it.
     * <p>
     * Notifies LayerListSettings.ADD_LAYER and LayerListSettings.LAYER_LIST
     *
     * @param layer The element that will be added to the list
     * @return This {@link LayerListSettings} instance
     */
    public LayerListSettings addAndSelectLayer(LayerSettings layer) {
        addLayer(layer);
        setSelectedLayer(layer);
        return this;
    }

    /**
     * Insert a new layer
     * <p>
     * Notifies LayerListSettings.ADD_LAYER and LayerListSettings.LAYER_LIST
     *
     * @param index The place where it should add.
     * @param layer The element that will be added to the list
     * @return This {@link LayerListSettings} instance
     */
    public LayerListSettings insertLayer(int index, LayerSettings layer) {
        writeLock.lock();
        this.layers.add(index, layer);
        // Attached while still under the write lock, so readers only see the layer once it is
        // attached.
        layer.attachLayer(getHandler());
        writeLock.unlock();
        // onLayerAdded and the notifications run after unlock, so listeners can take the read
        // lock.
        layer.onLayerAdded();
        notifyChanged("LayerListSettings.ADD_LAYER");
        notifyChanged("LayerListSettings.LAYER_LIST");
        return this;
    }

    /**
     * Add a new layer.
     * <p>
     * Notifies LayerListSettings.ADD_LAYER and LayerListSettings.LAYER_LIST
     *
     * @param layer The element that will be added to the list
     * @return This {@link LayerListSettings} instance
     */
    public LayerListSettings addLayer(LayerSettings layer) {
        writeLock.lock();
        this.layers.add(layer);
        layer.attachLayer(getHandler());
        writeLock.unlock();
        layer.onLayerAdded();
        notifyChanged("LayerListSettings.ADD_LAYER");
        notifyChanged("LayerListSettings.LAYER_LIST");
        return this;
    }

    /**
     * Call {@link #lockRead()} before reading and {@link #unlockRead()} after it.
     *
     * @return the list of all {@link LayerSettings}
     */
    public List<LayerSettings> getLayers() {
        return this.layers;
    }

    /**
     * This moves a currently existing Layer to the top of a list.
     * So it is rendered on over all other items.
     * <p>
     * Notifies LayerListSettings.BRING_TO_FRONT and, if the layer was moved, LayerListSettings.LAYER_LIST
     *
     * @param layer The element that will be moved.
     *              If the layer is already on top, nothing will happen except of notifying LayerListSettings.BRING_TO_FRONT
     * @return This {@link LayerListSettings} instance
     */
    public LayerListSettings bringLayerToFront(LayerSettings layer) {
        // Sent before the check, so it fires even when the layer is already on top.
        notifyChanged("LayerListSettings.BRING_TO_FRONT");
        writeLock.lock();
        if (layers.lastIndexOf(layer) != layers.getLastIndex()) {
            // Removes the first occurrence and appends the layer, making it the topmost rendered
            // layer.
            layers.remove(layer);
            layers.add(layer);
            writeLock.unlock();
            notifyChanged("LayerListSettings.LAYER_LIST");
        } else {
            writeLock.unlock();
        }
        return this;
    }

    /**
     * Call this if your renderer changed the way its renderer, event if the Settings class wasn't
     * touched.
     */
    public void notifyPreviewDirty() {
        notifyChanged("LayerListSettings.PREVIEW_DIRTY");
    }


    /**
     * Remove a layer.
     * If the layer is the selected layer, the selection is cleared.
     * <p>
     * Notifies LayerListSettings.REMOVE_LAYER and LayerListSettings.LAYER_LIST
     *
     * @param layer the layer settings thats render layer is no longer needed.
     * @return This {@link LayerListSettings} instance
     */
    public LayerListSettings removeLayer(LayerSettings layer) {
        // Sent before the selection is cleared and before removal, so listeners still find the
        // layer in the list.
        notifyChanged("LayerListSettings.REMOVE_LAYER");
        // Only the selection is cleared; an active UI layer equal to it stays set.
        if (selectedLayer == layer) {
            setSelectedLayer(null);
        }
        writeLock.lock();
        layers.remove(layer);
        writeLock.unlock();
        // Called after unlock, like onLayerAdded in addLayer.
        layer.onLayerRemoved();
        notifyChanged("LayerListSettings.LAYER_LIST");
        return this;
    }

    /**
     * Deselects the layer if it is the active or the selected layer.
     *
     * @param layer the settings that should deselected
     * @return true if the {@code layer} was found to deselect.
     */
    public boolean deselectLayer(LayerSettings layer) {
        if (activeLayer == layer) {
            // updateActive is not called here. When reached from updateActive(false, true), the
            // flag is already cleared.
            activeLayer = null;
            notifyChanged("LayerListSettings.ACTIVE_LAYER");
            // Passing the same layer takes the reselect branch of setSelectedLayer. The canvas
            // mode returns to the selected layer's identifier and RESELECTED_LAYER fires; nothing
            // happens when no layer is selected.
            setSelectedLayer(selectedLayer);
            return true;
        } else if (selectedLayer == layer) {
            setSelectedLayer(null);
            notifyChanged("LayerListSettings.SELECTED_LAYER");
            return true;
        }

        return false;
    }

    /**
     * Set the actual Layer that is active.
     * <p>
     * Notifies LayerListSettings.ACTIVE_LAYER
     *
     * @param layer the new active layer
     * @return This {@link LayerListSettings} instance
     */
    public LayerListSettings setActiveLayer(UILayerState layer) {
        if (activeLayer != layer) {
            if (activeLayer != null) {
                // Passing false keeps updateActive from calling back into this list. The static
                // type UILayerState selects UILayerState's private updateActive.
                activeLayer.updateActive(false, false);
            }
            activeLayer = layer;

            if (layer != null) {
                layer.updateActive(true, false);
            } else {
                // With no active layer the canvas falls back to the default mode.
                EditorShowState showState = getState(EditorShowState.class);
                showState.setCanvasMode(EditorShowState.DEFAULT_CANVAS_MODE);
            }

            notifyChanged("LayerListSettings.ACTIVE_LAYER");
        }
        return this;
    }

    /**
     * Set the actual Layer that is selected for operation,
     * for Layers like Brush and Frame.
     * <p>
     * Notifies LayerListSettings.SELECTED_LAYER.
     * The previous selected layer is set inactive.
     * <p>
     * If the selected layer is already settled. LayerListSettings.RESELECTED_LAYER will be notified.
     *
     * @param layer the new selected layer
     * @return This {@link LayerListSettings} instance
     */
    public LayerListSettings setSelectedLayer(LayerSettings layer) {
        LayerSettings oldLayer = selectedLayer;
        if (oldLayer != layer) {
            if (oldLayer != null) {
                // The static type LayerSettings selects LayerSettings' private updateActive, even
                // for a UILayerState object. With false as the second argument, both versions
                // behave alike.
                oldLayer.updateActive(false, false);
            }
            selectedLayer = layer;

            if (layer != null) {
                layer.updateActive(true, false);
            } else {
                EditorShowState showState = getState(EditorShowState.class);
                showState.setCanvasMode(EditorShowState.DEFAULT_CANVAS_MODE);
            }

            notifyChanged("LayerListSettings.SELECTED_LAYER");
        } else if (oldLayer != null) {
            Integer identifier = oldLayer.getIdentifier();
            EditorShowState showState = getState(EditorShowState.class);
            showState.setCanvasMode(identifier != null ? identifier : EditorShowState.DEFAULT_CANVAS_MODE);
            notifyChanged("LayerListSettings.RESELECTED_LAYER");
        }

        return this;
    }

    /**
     * This update the canvas size for all layers.
     *
     * @param editorShowState the editor state that manages the canvas rect and image rect
     */
    void updateLayerRects(EditorShowState editorShowState) {
        final Rect imageRect = editorShowState.getImageRect();
        // Layers without a renderer get the shared no-op renderer here, which ignores the sizes.
        for (LayerSettings layerSettings : layers) {
            Rect canvasRect = editorShowState.getStageRect();
            BaseLayer renderer = layerSettings.getRenderer();
            renderer.setSize(canvasRect.width(), canvasRect.height());
            renderer.setImageRect(imageRect);
        }
    }

    /**
     *
     * @return the active {@link UILayerState}, or the selected layer if there is no active one.
     */
    public LayerSettings getCurrentLayer() {
        // An active UI layer takes precedence over the selection.
        return activeLayer != null ? activeLayer : selectedLayer;
    }

    /**
     * @return the selected layer
     */
    public LayerSettings getSelectedLayer() {
        return selectedLayer;
    }

    /**
     * Set the Background color of the image preview
     * <p>
     * Notifies LayerListSettings.BACKGROUND_COLOR
     *
     * @param color {@link Color}
     * @return The {@link LayerListSettings} instance.
     */
    public LayerListSettings setBackgroundColor(int color) {
        // A new array per call, so an array returned earlier keeps its values. Channels are
        // normalised to 0..1 in RGBA order; for example, 0xFF336699 gives {0.2, 0.4, 0.6, 1.0}.
        backgroundColor = new float[4];
        backgroundColor[0] = Color.red(color) / 255f;
        backgroundColor[1] = Color.green(color) / 255f;
        backgroundColor[2] = Color.blue(color) / 255f;
        backgroundColor[3] = Color.alpha(color) / 255f;
        notifyChanged("LayerListSettings.BACKGROUND_COLOR");
        return this;
    }

    /**
     * @return the background color as a float array
     */
    public float[] getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match, so a subclass instance never equals a LayerListSettings.
        if (o == null || LayerListSettings.class != o.getClass()) return false;

        if (!super.equals(o)) return false;

        final LayerListSettings that = (LayerListSettings) o;

        try {
            this.readLock.lock();
            return layers.equals(that.layers);
        } finally {
            this.readLock.unlock();
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public int hashCode() {
        return 31 * super.hashCode() + layers.hashCode();
    }

    /**
     * Releases the read lock taken with {@link #lockRead()}.
     *
     * @see #lockRead()
     * @see #getLayers()
     */
    public void unlockRead() {
        readLock.unlock();
    }

    /**
     * Read if a layer is on top.
     * The read lock is held while checking.
     *
     * @param layer the layer that should checked if it on top of the layer list
     * @return Return true if the given layer is on top of the list.
     */
    public Boolean isTopLayer(LayerSettings layer) {
        readLock.lock();
        try {
            // An empty list yields false. The check is by identity.
            int topLayerIndex = layers.getLastIndex();
            if (topLayerIndex >= 0) {
                LayerListSettings.LayerSettings topLayer = (LayerListSettings.LayerSettings) layers.get(
                        topLayerIndex);
                return topLayer == layer;
            }
            return false;
        } finally {
            readLock.unlock();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        List<LayerSettings> typifiedLayerList = new ArrayList<>(layers.size());
        for (int i = 0; i < layers.size(); i++) {
            LayerSettings layer = (LayerSettings) layers.get(i);
            // UI layers are never parceled. Interactive layers are written as class references and
            // resolved back to the live settings in resetEntries or refreshLayer; others are
            // written whole.
            if (!layer.isUiLayer()) {
                if (layer.isInteractive()) {
                    typifiedLayerList.add(new StaticLayerReferance(layer));
                } else {
                    typifiedLayerList.add(layer);
                }
            }
        }
        dest.writeList(typifiedLayerList);
        // A null color is read back as null, so resetEntries reloads it from the theme.
        dest.writeFloatArray(this.backgroundColor);
    }

    protected LayerListSettings(Parcel in) {
        super(in);
        // Read layers are not attached yet; resetEntries resolves references and attaches them.
        this.layers = new LayerSettingsList(this);
        in.readList(this.layers, LayerSettings.class.getClassLoader());
        backgroundColor = in.createFloatArray();
    }

    /**
     * This is a layers info element that can hold all information to restore a layer.
     */
    public static abstract class LayerSettings extends ImglySettings {
        /**
         * Fair lock, so waiting threads get the renderer lock in arrival order.
         */
        protected Lock rendererLock = new ReentrantLock(true);
        private LayerListSettings owner = null;
        private BaseLayer renderer = null;

        public LayerSettings() {
        }

        public LayerSettings(Class<? extends Enum> enumClass) {
        }

        protected LayerSettings(Parcel in) {
            super(in);
        }

        /**
         * Attaches these settings to the given state context.
         *
         * @param fetcherState the state fetcher
         */
        protected void attachLayer(StateContext fetcherState) {
            // A StateHandler gets the full attachTo, and any other non-null context only attach.
            // Null leaves the settings unattached.
            if (fetcherState instanceof StateHandler) {
                super.attachTo((StateHandler) fetcherState);
                initialize();
            } else if (fetcherState != null) {
                super.attach(fetcherState);
                initialize();
            }
        }

        public abstract String getLayerName();

        public final BaseLayer getRenderer() {
            BaseLayer layer = renderer;
            // Unlocked fast path for an existing renderer. Creation takes rendererLock and checks
            // again, so only one thread calls createRenderer.
            if (layer == null && isAttachedToStateHandler()) {
                EditorShowState showState = getState(EditorShowState.class);
                // Rects are read before locking and applied after the lock is released.
                Rect imageRect = showState.getImageRect();
                Rect canvasRect = showState.getStageRect();

                rendererLock.lock();

                if (renderer == null) {
                    try {
                        layer = renderer = createRenderer();
                    } catch (SettingsBase.NotAttachedException e) {
                        // On failure the no-op renderer is returned but not stored, so the next
                        // call tries createRenderer again.
                        layer = NO_OP_LAYER;
                        return layer;
                    } catch (Exception e) {
                        layer = NO_OP_LAYER;
                        return layer;
                    } finally {
                        rendererLock.unlock();
                    }

                    if (canvasRect != null) {
                        layer.setSize(canvasRect.width(), canvasRect.height());
                    }
                    if (imageRect != null) {
                        layer.setImageRect(imageRect);
                    }
                    return layer;
                }
                // Another thread created the renderer while this one waited for the lock.
                rendererLock.unlock();
                return renderer;
            } else if (layer == null) {
                // Not attached to a StateHandler, so no renderer is created.
                layer = NO_OP_LAYER;
            }

            return layer;
        }

        protected abstract BaseLayer createRenderer();

        public float getLayerScale() {
            return 1;
        }

        public final boolean isSelected() {
            // Compares with the current layer, which prefers the active UI layer. A selected layer
            // therefore reports false while a UI layer is active.
            return getLayerListSettings().getCurrentLayer() == this;
        }

        protected void onLayerAdded() {
            // Only settings attached to a StateHandler get a renderer; otherwise nothing happens.
            if (isAttachedToStateHandler()) {
                getRenderer().onAttached();
            }
        }

        protected void onLayerRemoved() {
            if (isAttachedToStateHandler()) {
                getRenderer().onDetached();
            }
        }

        protected void resetRenderer() {
            // The next getRenderer call builds a new renderer.
            renderer = null;
        }

        public LayerListSettings getLayerListSettings() {
            if (owner == null) {
                // Looked up once and cached.
                owner = getState(LayerListSettings.class);
            }
            return owner;
        }

        public abstract boolean isInteractive();

        public boolean active = false;

        private void updateActive(boolean val, boolean updateLayerListSettings) {
            // Only a change of value acts. The flag is set before calling into the list, so when
            // setSelectedLayer or deselectLayer calls back into updateActive, the value already
            // matches and that call returns at once.
            if (this.active != val) {
                this.active = val;
                if (active) {
                    // Without an identifier the canvas mode is left unchanged.
                    Integer id = getIdentifier();
                    if (id != null) {
                        EditorShowState showState = getState(EditorShowState.class);
                        showState.setCanvasMode(id);
                    }
                    if (updateLayerListSettings) {
                        getLayerListSettings().setSelectedLayer(this);
                    }
                    getRenderer().onActivated();
                } else {
                    if (updateLayerListSettings) {
                        getLayerListSettings().deselectLayer(this);
                    }
                    getRenderer().onDeactivated();
                }
            }
        }

        public void setActive(boolean val) {
            updateActive(val, true);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        public boolean isUiLayer() {
            return false;
        }

        public Integer getIdentifier() {
            return null;
        }

        public void bringToFront() {
            LayerListSettings layerListSettings = getState(LayerListSettings.class);
            layerListSettings.bringLayerToFront(this);
        }

        public void requestPreviewUpdate() {
            getLayerListSettings().notifyPreviewDirty();
        }


    }

    /**
     * Use this StaticLayerSettings to referance to another state
     * On Parcel it is converted to a SaticLayerReferance.
     * While restoring the real state, they will be replaced
     */
    public static class StaticLayerReferance extends LayerSettings {
        public static final Creator<StaticLayerReferance> CREATOR = new Creator<StaticLayerReferance>() {
            @Override
            public StaticLayerReferance createFromParcel(Parcel in) {
                return new StaticLayerReferance(in);
            }

            @Override
            public StaticLayerReferance[] newArray(int size) {
                return new StaticLayerReferance[size];
            }
        };
        private Class<? extends Settings> layerClass;

        StaticLayerReferance(Settings settings) {
            // Only the class is kept; resolve looks up the live instance of that class.
            layerClass = settings.getClass();
        }

        public LayerSettings resolve(StateContext fetcherState) {
            // The settings registered for the class must be a LayerSettings, or the cast throws.
            return (LayerSettings) fetcherState.getState(layerClass);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Read back in the same order in the Parcel constructor: base fields first, then the
            // class.
            super.writeToParcel(dest, flags);
            dest.writeSerializable(layerClass);
        }

        protected StaticLayerReferance(Parcel in) {
            super(in);
            layerClass = (Class<? extends Settings>) in.readSerializable();
        }

        @Override
        public boolean isInteractive() {
            return false;
        }

        @Override
        public boolean hasAssignedValue() {
            // Never makes the owning list count as assigned.
            return false;
        }

        @Override
        public void bringToFront() {

        }

        @Override
        protected BaseLayer createRenderer() {
            return null;
        }

        @Override
        public String getLayerName() {
            return null;
        }

        @Override
        public float getLayerScale() {
            return 1.0F;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * You can derive this to sign your layer settings as a UiLayer.
     */
    public static abstract class UILayerState extends LayerSettings {
        public UILayerState() {
            super(Enum.class);
        }

        /**
         * Private, so this hides rather than overrides LayerSettings.updateActive, and setActive
         * is overridden to reach this version. It differs only in registering as the active layer
         * instead of the selected layer.
         */
        private void updateActive(boolean val, boolean updateLayerListSettings) {
            if (this.active != val) {
                this.active = val;
                if (active) {
                    Integer id = getIdentifier();
                    if (id != null) {
                        EditorShowState showState = getState(EditorShowState.class);
                        showState.setCanvasMode(id);
                    }
                    if (updateLayerListSettings) {
                        getLayerListSettings().setActiveLayer(this);
                    }
                    getRenderer().onActivated();
                } else {
                    if (updateLayerListSettings) {
                        getLayerListSettings().deselectLayer(this);
                    }
                    getRenderer().onDeactivated();
                }
            }
        }

        @Override
        public void setActive(boolean val) {
            updateActive(val, true);
        }

        protected UILayerState(Parcel in) {
            super(in);
        }

        @Override
        public boolean isUiLayer() {
            // UI layers are left out of writeToParcel and are tracked through setActiveLayer
            // rather than setSelectedLayer.
            return true;
        }
    }
}
