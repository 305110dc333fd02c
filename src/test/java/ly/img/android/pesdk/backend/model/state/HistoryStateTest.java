/*
 * Walks HistoryState through the calls a tool panel makes on history level 1. It checks that undo
 * and redo bring back earlier TransformSettings values and fire the UNDO and REDO events in that
 * order. Two records with changes make two steps, so two undos reach the initial state and two
 * redos reach the last one.
 */
package ly.img.android.pesdk.backend.model.state;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.model.config.TransformState;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryStateTest {

    /**
     * As EditorActivity.ensureStateHandler: a StateHandler on the activity and a settings list.
     */
    private static StateHandler startStateHandler() {
        SettingsStateHandler settingsList = new SettingsStateHandler();
        // TransformSettings is created in the settings list before the handler is built, so it is
        // already in the list the handler gets.
        settingsList.getOrCreateSettings(TransformSettings.class);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        return new StateHandler(activity, settingsList);
    }

    /**
     * The calls a tool panel makes on level 1: prepare the level, keep the initial state one level
     * below, save after each change, then undo and redo.
     */
    @Test
    public void undoAndRedoBringBackEarlierTransformStates() {
        StateHandler stateHandler = startStateHandler();
        HistoryState history = stateHandler.getStateModel(HistoryState.class);
        TransformSettings transform = stateHandler.getStateModel(TransformSettings.class);
        List<String> events = new ArrayList<>();
        // Every event name the history sends is collected; only UNDO and REDO are kept for the
        // check at the end.
        history.addCallback(events::add);

        history.clearHistory(1);
        // The starting state, orientation 0 with no flip, goes to level 0, so undo on level 1 has
        // a state to go back to.
        history.addMissingToCurrentHistory(0, TransformSettings.class);
        // From 0, one counter-clockwise turn gives orientation 270, as the first undo checks.
        transform.rotateCCW();
        history.recordHistory(1, TransformSettings.class);
        // The 1:1 crop and the flip form one step, recorded together below.
        transform.setTransformState(new TransformState("imgly_crop_1_1", 1, 1, false));
        transform.flipHorizontal();
        history.recordHistory(1, TransformSettings.class);
        // Recording an unchanged state adds nothing to redo through.
        history.recordHistory(1, TransformSettings.class);

        // The first undo drops the second step: orientation stays 270, but the flip is gone and
        // the crop is a custom one again.
        history.undo(1);
        assertEquals(270, transform.getOrientation());
        assertFalse(transform.isFlipHorizontal());
        assertTrue(transform.getTransformState().isCustom());
        history.undo(1);
        assertEquals(0, transform.getOrientation());
        assertFalse(history.canUndo(1));

        history.redo(1);
        history.redo(1);
        assertEquals(270, transform.getOrientation());
        assertTrue(transform.isFlipHorizontal());
        assertEquals("imgly_crop_1_1", transform.getTransformState().getIdentifier());
        // No third step to redo, so the record of the unchanged state added none.
        assertFalse(history.canRedo(1));
        // Other event names the history sends are dropped, leaving only the four undo and redo
        // calls in order.
        events.removeIf(event -> !event.equals("HistoryState.UNDO") && !event.equals("HistoryState.REDO"));
        assertEquals(Arrays.asList("HistoryState.UNDO", "HistoryState.UNDO", "HistoryState.REDO", "HistoryState.REDO"), events);
    }
}
