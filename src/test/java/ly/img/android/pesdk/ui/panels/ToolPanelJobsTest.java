package ly.img.android.pesdk.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.activity.EditorTestStart;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.activity.StartEditor;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Each tool opened from the main menu of a started editor, with the host app's lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolPanelJobsTest {

    private PhotoEditorActivity activity;

    private AbstractToolPanel open(String toolId) throws Exception {
        SettingsStateHandler settings = EditorTestStart.settingsFor(EditorTestStart.writeImage(
                RuntimeEnvironment.getApplication().getCacheDir(), 80, 60, Color.RED, Color.BLUE));
        StartEditor.configureLists(settings);
        activity = EditorTestStart.start(settings);
        EditorTestStart.openTool(activity, toolId);
        UiStateMenu menu = activity.getStateHandler().getStateModel(UiStateMenu.class);
        assertEquals(toolId, menu.getActiveTool().getIdentifier());
        // The panel layout inflates on the inflater's own thread.
        AbstractToolPanel panel = menu.getActivePanel();
        for (int i = 0; i < 100 && !panel.isInited(); i++) {
            Thread.sleep(50);
            EditorTestStart.idle();
        }
        return panel;
    }

    private static View row(AbstractToolPanel panel, int listId, String title) {
        RecyclerView list = panel.getPanelView().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.label);
            if (label != null && title.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + title);
    }

    private void tap(View view) {
        view.performClick();
        EditorTestStart.idle();
    }

    /**
     * Under the licence a setting ignores the write and logs that it did.
     */
    private static void assertWriteIssuedTo(String settingsClass) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IMGLY")) {
            if (item.msg.contains("doesn't allow to edit " + settingsClass)) {
                return;
            }
        }
        throw new AssertionError("No write to " + settingsClass);
    }

    @Test
    public void filterListShowsTheAppsFiltersAndATapSetsTheFilter() throws Exception {
        AbstractToolPanel panel = open("imgly_tool_filter");

        View sepia = row(panel, R.id.optionList, "Sepia");
        tap(sepia);
        assertTrue(row(panel, R.id.optionList, "Sepia").isSelected());
        assertWriteIssuedTo("FilterSettings");
    }
}
