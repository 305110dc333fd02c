/*
 * Checks under Robolectric that building a StateHandler leaves the static
 * $EventAccessorMap.accessorMap holding pairs from several registries, and that an event name sent
 * through the handler reaches a listener on VideoState. The map is static, so the lookups read
 * whatever the handler's construction has put there by then.
 */
package ly.img.android.events;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ly.img.android.focus.FlipStateListener;
import ly.img.android.focus.FlipStateManager;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.ColorAdjustmentPreviewDirtyListener;
import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.ui.model.state.LayerSelectedHandler;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

@RunWith(RobolectricTestRunner.class)
public class EventAccessorRegistryTest {

    @Test
    public void startFillsSharedAccessorMapAndDeliversEvents() {
        // Built as EditorActivity.ensureStateHandler builds it.
        StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication(), new SettingsStateHandler());

        // Pairs put by registries that IMGLYEvents loads: the UI, adjustment and text design ones.
        assertEquals(LayerSelectedHandler.class, $EventAccessorMap.accessorMap.get(UiStateMenu.class));
        assertEquals(ColorAdjustmentPreviewDirtyListener.class, $EventAccessorMap.accessorMap.get(RoxAdjustOperation.class));
        // Unlike the two pairs above, this lookup uses the listener type as key and expects the
        // manager as value.
        assertEquals(FlipStateManager.class, $EventAccessorMap.accessorMap.get(FlipStateListener.class));

        // VideoStateExportSync gets EditorSaveSettings.EXPORT_START through its onExportStart.
        VideoState videoState = stateHandler.getStateModel(VideoState.class);
        // A nonzero time is set first, so the check for 0 can only pass if the event resets it.
        videoState.setPresentationTime(5000);
        // The event goes out by its name string alone; if this string differs from the one the
        // listener is bound to, the time stays at 5000.
        stateHandler.notifyChanged("EditorSaveSettings.EXPORT_START");

        assertEquals(0, videoState.getPresentationTime());
    }
}
