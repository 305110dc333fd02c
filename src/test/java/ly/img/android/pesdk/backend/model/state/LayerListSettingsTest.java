/*
 * Checks the ordered layer list of the editor's state. Layers are added after the fixed layers
 * that the state handler already holds, one is inserted at a given index, then layers are brought
 * to the front, selected and removed. A recording layer logs each lifecycle call its renderer
 * receives, and a callback on the list logs each event name, so the test compares both the final
 * order and the exact sequence of notifications. Each expected list is a snapshot of the fixed
 * layers with the added ones appended.
 */
package ly.img.android.pesdk.backend.model.state;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.TouchEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LayerListSettingsTest {

    /**
     * A layer whose renderer writes down what the layer list tells it.
     */
    public static class RecordingLayerSettings extends LayerListSettings.LayerSettings {
        /**
         * Lifecycle calls in the order the renderer got them. The test compares whole lists, so
         * any extra or missing call fails it.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public String getLayerName() {
            return "recording";
        }

        @Override
        public boolean isInteractive() {
            return false;
        }

        @Override
        protected BaseLayer createRenderer() {
            return new BaseLayer() {
                public boolean onAttached() { calls.add("attached"); return true; }
                public boolean onDetached() { calls.add("detached"); return true; }
                public void onActivated() { calls.add("activated"); }
                public void onDeactivated() { calls.add("deactivated"); }
                // Size, image rect and touch are left empty and isTouchable returns false, so only
                // attach, detach, activate and deactivate are recorded.
                public void setSize(int width, int height) { }
                public void setImageRect(Rect imageRect) { }
                public boolean isTouchable() { return false; }
                public void onTouchStart(TouchEvent event) { }
                public boolean onTouch(TouchEvent event) { return false; }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Test
    public void layersAreAddedSelectedBroughtToFrontAndRemoved() {
        SettingsStateHandler settingsList = new SettingsStateHandler();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        StateHandler stateHandler = new StateHandler(activity, settingsList);
        LayerListSettings layerList = stateHandler.getStateModel(LayerListSettings.class);
        List<String> events = new ArrayList<>();
        layerList.addCallback(events::add);
        // The fixed layers (pipette, focus, overlay, transform, frame, brush) come first.
        TransformSettings transform = stateHandler.getStateModel(TransformSettings.class);
        // Copied before anything is added, so later changes to the list don't alter the expected
        // prefix.
        List<LayerListSettings.LayerSettings> fixed = new ArrayList<>(layerList.getLayers());
        assertTrue(fixed.contains(transform));

        RecordingLayerSettings first = new RecordingLayerSettings();
        RecordingLayerSettings second = new RecordingLayerSettings();
        layerList.addAndSelectLayer(first);
        // Index fixed.size() is the first slot after the fixed layers, so second lands ahead of
        // first, which addAndSelectLayer appended at the end.
        layerList.insertLayer(fixed.size(), second);
        assertEquals(with(fixed, second, first), layerList.getLayers());
        assertSame(first, layerList.getSelectedLayer());

        layerList.bringLayerToFront(second);
        assertEquals(with(fixed, first, second), layerList.getLayers());
        // Selecting second deactivates first, which gives first its third recorded call.
        layerList.setSelectedLayer(second);
        // Removing the selected layer clears the selection. The events show SELECTED_LAYER sent
        // between REMOVE_LAYER and LAYER_LIST, and second's renderer is deactivated and then
        // detached.
        layerList.removeLayer(second);
        assertEquals(with(fixed, first), layerList.getLayers());
        assertNull(layerList.getSelectedLayer());

        // first stays in the list, so it is never detached.
        assertEquals(Arrays.asList("attached", "activated", "deactivated"), first.calls);
        assertEquals(Arrays.asList("attached", "activated", "deactivated", "detached"), second.calls);
        assertEquals(Arrays.asList(
                "LayerListSettings.ADD_LAYER", "LayerListSettings.LAYER_LIST", "LayerListSettings.SELECTED_LAYER",
                "LayerListSettings.ADD_LAYER", "LayerListSettings.LAYER_LIST",
                "LayerListSettings.BRING_TO_FRONT", "LayerListSettings.LAYER_LIST",
                "LayerListSettings.SELECTED_LAYER",
                "LayerListSettings.REMOVE_LAYER", "LayerListSettings.SELECTED_LAYER", "LayerListSettings.LAYER_LIST"),
                events);
    }

    private static List<LayerListSettings.LayerSettings> with(List<LayerListSettings.LayerSettings> fixed, LayerListSettings.LayerSettings... added) {
        List<LayerListSettings.LayerSettings> list = new ArrayList<>(fixed);
        list.addAll(Arrays.asList(added));
        return list;
    }
}
