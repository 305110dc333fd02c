package ly.img.android.pesdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityTest {

    private PhotoEditorActivity startWithImage() throws Exception {
        File image = EditorTestStart.writeImage(RuntimeEnvironment.getApplication().getCacheDir(), 80, 60, Color.RED, Color.BLUE);
        return EditorTestStart.start(EditorTestStart.settingsFor(image));
    }

    @Test
    public void startsWithThePhotoLoadedAndTheToolsInTheMainMenu() throws Exception {
        PhotoEditorActivity activity = startWithImage();

        assertEquals(LoadState.SourceKind.IMAGE, activity.getStateHandler().getStateModel(LoadState.class).getSourceKind());
        assertEquals("Editor", ((TextView) activity.findViewById(R.id.editorTitle)).getText().toString());
        assertNotNull(EditorTestStart.findByText(activity.getWindow().getDecorView(), "Filter"));
        assertNotNull(EditorTestStart.findByText(activity.getWindow().getDecorView(), "Text"));
    }

    @Test
    public void aToolOpensFromTheMainMenuAndAcceptOrCancelLeaveIt() throws Exception {
        PhotoEditorActivity activity = startWithImage();
        UiStateMenu menu = activity.getStateHandler().getStateModel(UiStateMenu.class);
        TextView title = activity.findViewById(R.id.editorTitle);

        EditorTestStart.openTool(activity, "imgly_tool_filter");
        assertEquals("imgly_tool_filter", menu.getActiveTool().getIdentifier());
        assertTrue(menu.getActivePanel().isAttached());
        assertEquals("Filter", title.getText().toString());

        activity.findViewById(R.id.cancelButton).performClick();
        EditorTestStart.idle();
        assertEquals(1, menu.getToolStack().size());
        assertEquals("Editor", title.getText().toString());

        EditorTestStart.openTool(activity, "imgly_tool_filter");
        activity.findViewById(R.id.acceptButton).performClick();
        EditorTestStart.idle();
        assertEquals(1, menu.getToolStack().size());
    }

    @Test
    public void closeOnTheMainMenuFinishesTheEditor() throws Exception {
        PhotoEditorActivity activity = startWithImage();

        activity.findViewById(R.id.cancelButton).performClick();
        EditorTestStart.idle();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void startingWithoutASettingsListGivesTheIntentsError() {
        RuntimeException error = assertThrows(RuntimeException.class,
                () -> Robolectric.buildActivity(PhotoEditorActivity.class).setup());
        assertTrue(error.getMessage().startsWith("Editor Started without Intent"));
    }
}
