/*
 * Starts the editor on an 80 by 60 image with a red left half and a blue right half, then checks
 * what a user sees and can do. That covers the photo on the stage, the title and main-menu tools,
 * opening a tool and leaving it with cancel or accept, and closing from the main menu. It also
 * covers the error when started without an intent. Each test starts its own editor through
 * EditorTestStart and idles after every click, so posted work has run before the asserts.
 */
package ly.img.android.pesdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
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
        // The stage shows the photo fitted into it: red on its left half, blue on its right.
        View stage = activity.findViewById(R.id.glGroundView);
        Bitmap frame = Bitmap.createBitmap(stage.getWidth(), stage.getHeight(), Bitmap.Config.ARGB_8888);
        stage.draw(new Canvas(frame));
        // Samples at a quarter and three quarters of the stage width, at mid height, where red and
        // blue are expected.
        assertColor(Color.RED, frame.getPixel(stage.getWidth() / 4, stage.getHeight() / 2));
        assertColor(Color.BLUE, frame.getPixel(stage.getWidth() * 3 / 4, stage.getHeight() / 2));
        assertEquals("Editor", ((TextView) activity.findViewById(R.id.editorTitle)).getText().toString());
        // The tools a user starts from, each once; the option panels open from their tool.
        ViewGroup tools = activity.getStateHandler().getStateModel(UiStateMenu.class).getActivePanel()
                .getPanelView().findViewById(R.id.contentHolder);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tools.getChildCount(); i++) {
            titles.add(((TextView) tools.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("Transform", "Filter", "Adjustments", "Overlay", "Text", "Text Design",
                "Sticker", "Brush", "Frame"), titles);
    }

    /**
     * Each channel may differ by less than 16, since the source went through lossy JPEG and
     * scaling. The message shows the actual colour in hex.
     */
    private static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    @Test
    public void aToolOpensFromTheMainMenuCancelRevertsItsChangesAndAcceptKeepsThem() throws Exception {
        PhotoEditorActivity activity = startWithImage();
        UiStateMenu menu = activity.getStateHandler().getStateModel(UiStateMenu.class);
        TransformSettings transform = activity.getStateHandler().getStateModel(TransformSettings.class);
        TextView title = activity.findViewById(R.id.editorTitle);

        EditorTestStart.openTool(activity, "imgly_tool_transform");
        assertEquals("imgly_tool_transform", menu.getActiveTool().getIdentifier());
        assertTrue(menu.getActivePanel().isAttached());
        assertEquals("Transform", title.getText().toString());
        // Rotation changes while the tool is open, so cancel has something to revert.
        transform.setRotation(90);
        activity.findViewById(R.id.cancelButton).performClick();
        EditorTestStart.idle();
        // After cancel only the main menu remains on the tool stack, and the orientation is back
        // to 0.
        assertEquals(1, menu.getToolStack().size());
        assertEquals("Editor", title.getText().toString());
        assertEquals(0, transform.getOrientation());

        // Reopened from the main menu, since cancel closed the tool.
        EditorTestStart.openTool(activity, "imgly_tool_transform");
        transform.setRotation(90);
        activity.findViewById(R.id.acceptButton).performClick();
        EditorTestStart.idle();
        // Accept also returns to the main menu but keeps the rotation of 90.
        assertEquals(1, menu.getToolStack().size());
        assertEquals(90, transform.getOrientation());
    }

    @Test
    public void closeOnTheMainMenuFinishesTheEditor() throws Exception {
        PhotoEditorActivity activity = startWithImage();

        // On the main menu the cancel button is expected to finish the editor, since there is no
        // open tool to revert.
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
