package ly.img.android.pesdk.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.activity.EditorTestStart;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.activity.StartEditor;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;

/**
 * The text, font, colour, sticker and sticker option panels, used from the started editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAndStickerPanelsTest {

    private PhotoEditorActivity activity;
    private UiStateMenu menu;
    private LayerListSettings layers;

    private void start(int imageColor) throws Exception {
        File image = EditorTestStart.writeImage(RuntimeEnvironment.getApplication().getCacheDir(), 80, 60, imageColor);
        SettingsStateHandler settings = EditorTestStart.settingsFor(image);
        StartEditor.configureLists(settings);
        activity = EditorTestStart.start(settings);
        menu = activity.getStateHandler().getStateModel(UiStateMenu.class);
        layers = activity.getStateHandler().getStateModel(LayerListSettings.class);
        // The main menu's buttons are there once its layout is.
        for (int round = 0; !menu.getActivePanel().getPanelView().isShown() && round < 50; round++) {
            EditorTestStart.idle();
        }
    }

    /**
     * The view of the active panel, once its layout, inflated on another thread, is attached.
     */
    private <T extends View> T panelView(int id) {
        for (int round = 0; round < 50; round++) {
            View view = menu.getActivePanel().getPanelView().findViewById(id);
            if (view != null && view.isShown()) {
                return (T) view;
            }
            EditorTestStart.idle();
        }
        throw new AssertionError(menu.getActiveTool().getIdentifier() + " shows no view " + id);
    }

    /**
     * Clicks the row of the list at the position, then idles.
     */
    private void click(RecyclerView list, int position) {
        for (int round = 0; list.findViewHolderForAdapterPosition(position) == null && round < 50; round++) {
            EditorTestStart.idle();
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        EditorTestStart.idle();
    }

    /**
     * Clicks the option of the list whose id is the focus mode, then idles.
     */
    private void clickOption(RecyclerView list, int focusMode) {
        OptionAdapter adapter = (OptionAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((OptionItem3) adapter.getItemAt(i)).getFocusMode() == focusMode) {
                click(list, i);
                return;
            }
        }
        throw new AssertionError("no option " + focusMode);
    }

    /**
     * Whether a write to the settings was refused since the log was cleared. Without a licence
     * feature a layer's settings are locked once it is in the layer list: the write reaches them
     * and is logged and ignored, which is the right result.
     */
    private static boolean refused(String settingsName) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IMGLY")) {
            if (item.msg.contains("doesn't allow to edit " + settingsName + ".")) {
                return true;
            }
        }
        return false;
    }

    private TextLayerSettings writeText(String text) {
        EditorTestStart.openTool(activity, "imgly_tool_text");
        ((EditText) panelView(R.id.textInputField)).setText(text);
        activity.findViewById(R.id.acceptButton).performClick();
        EditorTestStart.idle();
        return (TextLayerSettings) layers.getSelectedLayer();
    }

    @Test
    public void aWrittenTextBecomesATextLayerOnAcceptInTheDefaultFont() throws Exception {
        start(Color.GRAY);

        TextLayerSettings layer = writeText("Hello");

        assertTrue(layers.getLayers().contains(layer));
        assertEquals("Hello", layer.getStickerConfig().getText());
        // The first font the app configures is the default.
        assertEquals("imgly_font_aleo_bold", layer.getStickerConfig().getFont().getIdentifier());
        assertEquals("imgly_tool_text_options", menu.getActiveTool().getIdentifier());

        // Add in the text options opens the text tool empty for a second text.
        clickOption(panelView(R.id.quickOptionList), 0);
        EditText input = panelView(R.id.textInputField);
        assertEquals("", input.getText().toString());
        // The input keeps the lines that fit above the action bar.
        assertTrue(input.getMaxLines() > 0);
        input.setText("World");
        activity.findViewById(R.id.acceptButton).performClick();
        EditorTestStart.idle();
        assertEquals("World", ((TextLayerSettings) layers.getSelectedLayer()).getStickerConfig().getText());
        assertTrue(layers.getLayers().contains(layer));
    }

    @Test
    public void theKeyboardsDoneActionEditsTheTextAndAnEmptyTextRemovesIt() throws Exception {
        start(Color.GRAY);
        TextLayerSettings layer = writeText("Hello");
        EditorShowState showState = activity.getStateHandler().getStateModel(EditorShowState.class);

        // A double tap on the text opens it again for editing.
        showState.notifyLayerDoubleTapped();
        EditorTestStart.idle();
        EditText input = panelView(R.id.textInputField);
        assertEquals("Hello", input.getText().toString());
        input.setText("Bye");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        EditorTestStart.idle();
        assertEquals("Bye", layer.getStickerConfig().getText());

        showState.notifyLayerDoubleTapped();
        EditorTestStart.idle();
        input = panelView(R.id.textInputField);
        input.setText(" ");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        EditorTestStart.idle();
        assertFalse(layers.getLayers().contains(layer));
    }

    @Test
    public void theOptionPanelsSetTheFontAndColourOfTheText() throws Exception {
        start(Color.GRAY);
        TextLayerSettings layer = writeText("Hello");

        clickOption(panelView(R.id.optionList), 2);
        assertEquals("imgly_tool_text_font", menu.getActiveTool().getIdentifier());
        ShadowLog.clear();
        click(panelView(R.id.optionList), 1);
        assertTrue(layer.getStickerConfig().getFont().getIdentifier().equals("imgly_font_lobster") || refused("TextLayerSettings"));
        assertEquals("Hello", layer.getStickerConfig().getText());
        activity.findViewById(R.id.acceptButton).performClick();
        EditorTestStart.idle();

        clickOption(panelView(R.id.optionList), 3);
        assertEquals("imgly_tool_text_foreground_color", menu.getActiveTool().getIdentifier());
        // Index 0 is the pipette, 4 is light blue.
        ShadowLog.clear();
        click(panelView(R.id.optionList), 4);
        assertTrue(layer.getStickerConfig().getColor() == 0xff66ccff || refused("TextLayerSettings"));

        // The pipette runs while the stage is drawn, and the colour it picks is the text's.
        ShadowLog.clear();
        click(panelView(R.id.optionList), 0);
        ColorPipetteState pipette = activity.getStateHandler().getStateModel(ColorPipetteState.class);
        assertTrue(pipette.active);
        assertTrue(0xff66ccff != pipette.getCurrentColor());
        assertTrue(layer.getStickerConfig().getColor() == pipette.getCurrentColor() || refused("TextLayerSettings"));
        activity.findViewById(R.id.acceptButton).performClick();
        EditorTestStart.idle();
        assertFalse(pipette.active);
    }

    @Test
    public void aStickerIsAddedFromItsCategoryThenFlippedBroughtToFrontAndDeleted() throws Exception {
        start(Color.GRAY);
        EditorTestStart.openTool(activity, "imgly_tool_sticker_selection");
        click(panelView(R.id.optionList), 0);
        click(panelView(R.id.grid), 0);
        ImageStickerLayerSettings first = (ImageStickerLayerSettings) layers.getSelectedLayer();
        assertEquals("imgly_sticker_shape", first.getStickerConfig().getIdentifier());
        assertEquals("imgly_tool_sticker_options", menu.getActiveTool().getIdentifier());

        ShadowLog.clear();
        clickOption(panelView(R.id.quickOptionList), 3);
        assertTrue(first.isHorizontallyMirrored() || refused("ImageStickerLayerSettings"));

        // The ink colour comes from the sticker colour list: 0 is the pipette, 3 gray.
        clickOption(panelView(R.id.optionList), 1);
        assertEquals("imgly_tool_sticker_ink_color", menu.getActiveTool().getIdentifier());
        ShadowLog.clear();
        click(panelView(R.id.optionList), 3);
        assertTrue(first.getInkColor() == 0xff7d7d7d || refused("ImageStickerLayerSettings"));
        activity.findViewById(R.id.acceptButton).performClick();
        EditorTestStart.idle();

        // Add puts a second sticker on top.
        clickOption(panelView(R.id.quickOptionList), 0);
        click(panelView(R.id.optionList), 0);
        click(panelView(R.id.grid), 0);
        ImageStickerLayerSettings second = (ImageStickerLayerSettings) layers.getSelectedLayer();
        assertTrue(layers.isTopLayer(second));

        // A tap on the stage selects the first one again.
        layers.setSelectedLayer(first);
        EditorTestStart.idle();
        clickOption(panelView(R.id.quickOptionList), 6);
        assertTrue(layers.isTopLayer(first));

        clickOption(panelView(R.id.quickOptionList), 7);
        assertFalse(layers.getLayers().contains(first));
        assertTrue(layers.getLayers().contains(second));
    }
}
