/*
 * Robolectric tests, run with native graphics, that drive the editor's text design tool on a 200
 * by 100 blue photo. They check the resulting layer in state, on the on-screen stage, in the
 * rendered export and when it comes from a settings file. The helpers start the activity, type and
 * accept text, find the EditorPreview by a depth-first walk of the view tree, and poll for views
 * that appear late. They also render the export through RoxOperator, decode the written file and
 * count pixels near a colour. Refused writes are checked in the IMGLY log, so ShadowLog.clear()
 * must run right before the action whose write is being checked.
 */
package ly.img.android.pesdk.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.RoxOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxOperator;
import ly.img.android.pesdk.backend.text_design.style.TextDesignBlocks;
import ly.img.android.pesdk.backend.views.EditorPreview;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.activity.EditorTestStart;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ReflectUtils;
import ly.img.android.serializer._3.IMGLYFileReader;
import ly.img.android.serializer._3.IMGLYFileWriter;

/**
 * NATIVE graphics mode makes Canvas drawing and BitmapFactory decoding yield real pixels, which
 * every pixel count here relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDesignToolPanelTest {

    private static SettingsStateHandler blueImageSettings() throws Exception {
        // The 200 by 100 size is what gives the export checks below their expected centre of (100,
        // 50).
        return EditorTestStart.settingsFor(EditorTestStart.writeImage(RuntimeEnvironment.getApplication().getCacheDir(), 200, 100, Color.BLUE));
    }

    private static PhotoEditorActivity startOnBlue() throws Exception {
        return EditorTestStart.start(blueImageSettings());
    }

    // Types the text into the text design tool and accepts it.
    private static TextDesignLayerSettings makeLayer(PhotoEditorActivity activity, String text) throws InterruptedException {
        // The input field is polled for rather than read at once, since the panel's layout can
        // arrive after one idle.
        EditorTestStart.openTool(activity, "imgly_tool_text_design");
        ((EditText) waitForView(activity, R.id.textInputField)).setText(text);
        activity.findViewById(R.id.acceptButton).performClick();
        EditorTestStart.idle();
        // The accepted layer is the selected one; callers keep this object to see later whether
        // edits reached it.
        return (TextDesignLayerSettings) activity.getStateHandler().getStateModel(LayerListSettings.class).getSelectedLayer();
    }

    /**
     * Walks children in order and returns the first EditorPreview found, or null if the tree has
     * none.
     */
    private static View findStage(View view) {
        if (view instanceof EditorPreview) {
            return view;
        }
        // For a view that is not a ViewGroup the loop condition fails at once, so a leaf that is
        // not the preview yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findStage(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // A panel's layout is inflated on a thread of its own, which may take longer than one idle.
    private static View waitForView(PhotoEditorActivity activity, int id) throws InterruptedException {
        // Up to 100 rounds of 50 ms plus an idle, about five seconds. If the view never appears,
        // null is returned and the caller fails on its first use.
        for (int i = 0; i < 100 && activity.findViewById(id) == null; i++) {
            Thread.sleep(50);
            EditorTestStart.idle();
        }
        return activity.findViewById(id);
    }

    private static Bitmap export(StateHandler stateHandler) throws Exception {
        RoxOperator operator = new RoxOperator(stateHandler);
        // The operator is given the export stack's operation classes from the resource array, so
        // the render goes through the same steps an export does.
        operator.setExportOperationClasses(ReflectUtils.getClassArray(ly.img.android.R.array.imgly_operator_export_stack, RoxOperation.class));
        operator.render(false);
        // The rendered result is read back from the file path held in SaveSettings, not from
        // memory.
        byte[] file = Files.readAllBytes(new File(stateHandler.getStateModel(SaveSettings.class).getOutputPath()).toPath());
        // Decoding yields null if the file holds no decodable image.
        return BitmapFactory.decodeByteArray(file, 0, file.length);
    }

    // The number of pixels of about that colour and the centre x and y of the box around them;
    // JPEG keeps the colours up to its compression.
    private static float[] pixelsOf(int colour, Bitmap bitmap) {
        int count = 0;
        // The box starts inverted, left at the width and right at 0, so the first matching pixel
        // sets its edges. With no match, count is 0 and the centre is half the bitmap size: for
        // 200 by 100 that is (0, 100, 50).
        Rect box = new Rect(bitmap.getWidth(), bitmap.getHeight(), 0, 0);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel matches when each channel is within 59 of the colour. For white, every
                // channel must be above 195; a JPEG blue of (40, 30, 220) still counts as blue.
                if (Math.abs(Color.red(pixel) - Color.red(colour)) < 60 && Math.abs(Color.green(pixel) - Color.green(colour)) < 60
                        && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 60) {
                    count++;
                    box.union(x, y);
                }
            }
        }
        return new float[]{count, box.exactCenterX(), box.exactCenterY()};
    }

    @Test
    public void theToolMakesALayerWhoseTextIsDrawnInTheExport() throws Exception {
        PhotoEditorActivity activity = startOnBlue();
        // With no layer yet, the blue photo's export has no near-white pixel, so white found later
        // can only come from the text.
        assertEquals(0, pixelsOf(Color.WHITE, export(activity.getStateHandler()))[0], 0);

        TextDesignLayerSettings layer = makeLayer(activity, "Hello World");

        assertEquals("Hello World", layer.getText());
        assertEquals(TextDesignBlocks.DEFAULT_IDENTIFIER, layer.getConfig().getIdentifier());
        // Accepting the text leaves the options tool active, not the text design tool itself.
        assertEquals("imgly_tool_text_design_options", activity.getStateHandler().getStateModel(UiStateMenu.class).getActiveTool().getIdentifier());
        // Drawn in the default colour, white, on the stage and at the layer's place in the export.
        View stage = findStage(activity.getWindow().getDecorView());
        // The stage is drawn into a bitmap of its laid-out size. The centre of the blue area marks
        // where the photo sits on screen, and the text's centre must be within 10 px of it.
        Bitmap screen = Bitmap.createBitmap(stage.getWidth(), stage.getHeight(), Bitmap.Config.ARGB_8888);
        stage.draw(new Canvas(screen));
        float[] text = pixelsOf(Color.WHITE, screen);
        float[] photo = pixelsOf(Color.BLUE, screen);
        assertTrue(text[0] > 1000);
        assertEquals(photo[1], text[1], 10);
        assertEquals(photo[2], text[2], 10);
        Bitmap exported = export(activity.getStateHandler());
        text = pixelsOf(Color.WHITE, exported);
        assertTrue(text[0] > 1000);
        // The export is at the photo's own 200 by 100 size, so a centred layer has its white
        // centre near (100, 50).
        assertEquals(100, text[1], 10);
        assertEquals(50, text[2], 10);
    }

    /**
     * Under the licence the layer's settings are locked: a write is logged and ignored.
     */
    private static void assertWriteIgnored() {
        // Any IMGLY log line holding the refusal message passes, so the log must be cleared before
        // the action under test.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IMGLY")) {
            if (item.msg.contains("doesn't allow to edit TextDesignLayerSettings")) {
                return;
            }
        }
        throw new AssertionError("No write to TextDesignLayerSettings");
    }

    @Test
    public void theToolWritesTheSelectedLayersTextAndAnEmptyTextRemovesIt() throws Exception {
        PhotoEditorActivity activity = startOnBlue();
        TextDesignLayerSettings layer = makeLayer(activity, "Hello World");
        LayerListSettings layers = activity.getStateHandler().getStateModel(LayerListSettings.class);

        // Opened over the option panel, as its showTextDesignTool does, the tool edits the layer.
        ShadowLog.clear();
        // The new text is refused: the layer keeps "Hello World" and stays in the list.
        editText(activity, "Bye");
        assertWriteIgnored();
        assertEquals("Hello World", layer.getText());
        assertTrue(layers.getLayers().contains(layer));

        // Accepting text that is only a space takes the layer out of the list.
        editText(activity, " ");
        assertFalse(layers.getLayers().contains(layer));
    }

    // Opens the tool on the selected layer, checks it shows the layer's text, and accepts the new one.
    private static void editText(PhotoEditorActivity activity, String text) throws InterruptedException {
        // The selected layer is read before the tool opens so the field's prefilled text can be
        // compared with it.
        TextDesignLayerSettings layer = (TextDesignLayerSettings) activity.getStateHandler().getStateModel(LayerListSettings.class).getSelectedLayer();
        // The tool is pushed through the menu state directly, with the same layer still selected.
        activity.getStateHandler().getStateModel(UiStateMenu.class).pushToolById("imgly_tool_text_design");
        EditorTestStart.idle();
        EditText input = (EditText) waitForView(activity, R.id.textInputField);
        assertEquals(layer.getText(), input.getText().toString());
        input.setText(text);
        activity.findViewById(R.id.acceptButton).performClick();
        EditorTestStart.idle();
    }

    @Test
    public void aDesignClickInTheOptionPanelSetsTheDesign() throws Exception {
        PhotoEditorActivity activity = startOnBlue();
        TextDesignLayerSettings layer = makeLayer(activity, "Hello World");
        ShadowLog.clear();

        // The second row of the design list is the rotated design.
        ((ViewGroup) waitForView(activity, R.id.optionList)).getChildAt(1).performClick();
        EditorTestStart.idle();

        // The locked layer keeps its design; the next layer, added through the first quick option,
        // takes the new one.
        assertWriteIgnored();
        assertEquals(TextDesignBlocks.DEFAULT_IDENTIFIER, layer.getConfig().getIdentifier());
        ((ViewGroup) activity.findViewById(R.id.quickOptionList)).getChildAt(0).performClick();
        EditorTestStart.idle();
        EditText input = (EditText) waitForView(activity, R.id.textInputField);
        assertEquals("", input.getText().toString());
        input.setText("Next");
        activity.findViewById(R.id.acceptButton).performClick();
        EditorTestStart.idle();
        LayerListSettings.LayerSettings next = activity.getStateHandler().getStateModel(LayerListSettings.class).getSelectedLayer();
        // The design clicked earlier, refused for the old layer, is the one the new layer gets.
        assertEquals("imgly_text_design_rotated", ((TextDesignLayerSettings) next).getConfig().getIdentifier());
    }

    @Test
    public void aSettingsFileWithATextDesignSpriteGivesThatLayer() throws Exception {
        SettingsStateHandler settings = blueImageSettings();
        // The writer's file for the photo, with one text design in its sprite operation (the third).
        ObjectMapper mapper = new ObjectMapper();
        // The settings are written to JSON and parsed into a tree so one sprite can be added
        // before reading it back.
        ObjectNode file = (ObjectNode) mapper.readTree(new IMGLYFileWriter(settings).writeJsonAsString());
        ((ArrayNode) file.get("operations").get(2).get("options").get("sprites")).add(mapper.readTree("{\"type\": \"textdesign\", "
                + "\"options\": {\"identifier\": \"imgly_text_design_masked_badge\", \"text\": \"Hello World\", \"seed\": 7, "
                + "\"color\": {\"rgba\": [1, 1, 0, 1]}, \"position\": {\"x\": 0.5, \"y\": 0.5}, \"rotation\": 0, \"width\": 0.5, \"inverted\": false}}"));
        // The edited JSON is read into the same settings before the activity starts, so the editor
        // opens with the text design layer already there.
        new IMGLYFileReader(settings).readJson(file.toString());

        PhotoEditorActivity activity = EditorTestStart.start(settings);

        TextDesignLayerSettings layer = null;
        // Keeps the last text design layer in the list. If there is none, layer stays null and the
        // next line fails.
        for (LayerListSettings.LayerSettings each : activity.getStateHandler().getStateModel(LayerListSettings.class).getLayers()) {
            layer = each instanceof TextDesignLayerSettings ? (TextDesignLayerSettings) each : layer;
        }
        assertEquals("imgly_text_design_masked_badge", layer.getConfig().getIdentifier());
        assertEquals("Hello World", layer.getText());
        // The file's colour, yellow, multiplies the design's white.
        assertTrue(pixelsOf(Color.YELLOW, export(activity.getStateHandler()))[0] > 1000);
    }
}
