/*
 * Exercises the state handler's event delivery and state persistence on a Robolectric activity. A
 * probe registered through a hand-written accessor gets a settings event at once and again when
 * the main looper runs. An accessor registered after its event still reacts to it. A licence check
 * leaves one setting untouched while another changes. A restored save state brings back values and
 * callbacks, and a parcelled settings list keeps its values.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.app.Activity;
import android.net.Uri;
import android.os.Parcel;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.events.$EventCall_LoadSettings_SOURCE;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StateHandlerTest {

    /**
     * As EditorActivity.ensureStateHandler: a StateHandler on the activity and a settings list.
     */
    private static StateHandler createStateHandler(Class<? extends SettingsBase<?>>... settingsClasses) {
        SettingsStateHandler settingsList = new SettingsStateHandler();
        for (Class<? extends SettingsBase<?>> settingsClass : settingsClasses) {
            settingsList.getOrCreateSettings(settingsClass);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        return new StateHandler(activity, settingsList);
    }

    /**
     * Records each delivery of "LoadSettings.SOURCE" with the source the settings hold.
     */
    public static class SourceProbe {
        final List<String> calls = new ArrayList<>();
    }

    /**
     * Declares the same event name for both the synchronous and the main-thread path, so one
     * setter call reaches onSource twice.
     */
    public static class SourceProbeAccessor extends OperationList
            implements $EventCall_LoadSettings_SOURCE.Synchrony<SourceProbe>,
            $EventCall_LoadSettings_SOURCE.MainThread<SourceProbe> {

        @Override
        public String[] getSynchronyEventNames() {
            return new String[]{"LoadSettings.SOURCE"};
        }

        @Override
        public String[] getMainThreadEventNames() {
            return new String[]{"LoadSettings.SOURCE"};
        }

        @Override
        public void onSource(SourceProbe probe) {
            // Reads the source when the call is delivered, not when the event was raised, so each
            // entry shows the value held at that moment.
            probe.calls.add(String.valueOf(getState(LoadSettings.class).getSource()));
        }
    }

    @Test
    public void settingEventReachesAccessorAtOnceAndOnMainThread() {
        // Pairs the probe type with its accessor before registering. The assertions rely on the
        // probe receiving calls through this accessor.
        $EventAccessorMap.accessorMap.put(SourceProbe.class, SourceProbeAccessor.class);
        StateHandler stateHandler = createStateHandler(LoadSettings.class);
        SourceProbe probe = new SourceProbe();
        stateHandler.register(probe);

        stateHandler.getStateModel(LoadSettings.class).setSource(Uri.parse("file:///a.jpg"));
        // One entry before the looper has run: the synchronous call.
        assertEquals("[file:///a.jpg]", probe.calls.toString());

        // Running the main looper delivers the queued main-thread call.
        ShadowLooper.idleMainLooper();
        assertEquals("[file:///a.jpg, file:///a.jpg]", probe.calls.toString());
    }

    @Test
    public void accessorAddedAfterItsEventGetsItReplayed() {
        StateHandler stateHandler = createStateHandler(LoadSettings.class);
        VideoState videoState = new VideoState();
        // A nonzero time, so a reset to zero is visible.
        videoState.setPresentationTime(5);

        stateHandler.notifyChanged("EditorSaveSettings.EXPORT_START");
        // VideoStateExportSync is created now and resets the time for the export that has started.
        stateHandler.register(videoState);

        assertEquals(0, videoState.getPresentationTime());
    }

    @Test
    public void licenceGateKeepsToolSettingAndLetsFreeSettingChange() {
        // Clears log entries left from earlier work, so only this test's messages are searched.
        ShadowLog.clear();
        StateHandler stateHandler = createStateHandler(ColorAdjustmentSettings.class, LoadSettings.class);
        ColorAdjustmentSettings adjustments = stateHandler.getStateModel(ColorAdjustmentSettings.class);
        LoadSettings loadSettings = stateHandler.getStateModel(LoadSettings.class);

        adjustments.setBrightness(0.5f);
        Uri source = Uri.parse("file:///sdcard/image.jpg");
        loadSettings.setSource(source);

        // Brightness is expected to stay at 0 after setBrightness(0.5f), while the source below
        // still changes.
        assertEquals(0f, adjustments.getBrightness(), 0f);
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IMGLY")) {
            // ORs over all IMGLY entries, so a single INFO entry naming ColorAdjustmentSettings is
            // enough.
            refused |= item.type == Log.INFO && item.msg.contains("ColorAdjustmentSettings");
        }
        assertTrue(refused);
        assertEquals(source, loadSettings.getSource());
    }

    @Test
    public void restoreStateSetsValuesBackAndTellsCallbacks() {
        StateHandler stateHandler = createStateHandler(LoadSettings.class);
        LoadSettings loadSettings = stateHandler.getStateModel(LoadSettings.class);
        loadSettings.setSource(Uri.parse("file:///a.jpg"));
        Settings.SaveState saved = loadSettings.saveState();
        List<String> keys = new ArrayList<>();
        // Added after the first setSource, so only keys raised later are recorded.
        loadSettings.addCallback(keys::add);

        loadSettings.setSource(Uri.parse("file:///b.jpg"));
        assertFalse(saved.matches(loadSettings.saveState()));
        // Restoring is expected to emit SOURCE for the changed value and then STATE_REVERTED, in
        // that order.
        loadSettings.restoreState(saved);

        assertEquals(Uri.parse("file:///a.jpg"), loadSettings.getSource());
        assertTrue(saved.matches(loadSettings.saveState()));
        assertEquals("[LoadSettings.SOURCE, LoadSettings.STATE_REVERTED]", keys.toString());
    }

    @Test
    public void parcelledListKeepsValuesAndSubclassIsFoundUnderItsState() {
        SettingsStateHandler settingsList = new SettingsStateHandler();
        settingsList.getOrCreateSettings(PhotoEditorSaveSettings.class);
        settingsList.getOrCreateSettings(LoadSettings.class).setSource(Uri.parse("file:///a.jpg"));
        Parcel parcel = Parcel.obtain();
        settingsList.writeToParcel(parcel, 0);
        // Reads start at the current position, so the parcel is rewound to 0 before
        // createFromParcel.
        parcel.setDataPosition(0);

        StateHandler stateHandler = new StateHandler(Robolectric.buildActivity(Activity.class).get(),
                SettingsStateHandler.CREATOR.createFromParcel(parcel));

        // The list held a PhotoEditorSaveSettings, and asking for its base class SaveSettings must
        // return that subclass instance.
        assertTrue(stateHandler.getStateModel(SaveSettings.class) instanceof PhotoEditorSaveSettings);
        assertEquals(Uri.parse("file:///a.jpg"), stateHandler.getStateModel(LoadSettings.class).getSource());
    }
}
