package ly.img.android.pesdk.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import ly.img.android.pesdk.backend.brush.models.Painting;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.activity.EditorTestStart;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.activity.StartEditor;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.widgets.ImgLyFloatSlider;

/**
 * The brush's quick option row and the adjustments' history row, used from the started editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushAndAdjustmentHistoryTest {

    private PhotoEditorActivity activity;

    private View open(String toolId) throws Exception {
        SettingsStateHandler settings = EditorTestStart.settingsFor(EditorTestStart.writeImage(
                RuntimeEnvironment.getApplication().getCacheDir(), 80, 60, Color.RED, Color.BLUE));
        StartEditor.configureLists(settings);
        activity = EditorTestStart.start(settings);
        EditorTestStart.openTool(activity, toolId);
        ShadowLog.clear();
        return activity.getStateHandler().getStateModel(UiStateMenu.class).getActivePanel().getPanelView();
    }

    /**
     * The view of the item of the panel's row whose id is the focus mode.
     */
    private static View rowItem(View panelView, int focusMode) {
        RecyclerView row = panelView.findViewById(R.id.quickOptionList);
        OptionAdapter adapter = (OptionAdapter) row.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((OptionItem3) adapter.getItemAt(i)).getFocusMode() == focusMode) {
                return row.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("No item " + focusMode);
    }

    private static void tap(View panelView, int focusMode) {
        rowItem(panelView, focusMode).performClick();
        EditorTestStart.idle();
    }

    private static boolean enabled(View panelView, int focusMode) {
        return rowItem(panelView, focusMode).findViewById(R.id.image).isEnabled();
    }

    @Test
    public void eachStrokeIsAStepThatUndoTakesBackAndRedoRestores() throws Exception {
        View panel = open("imgly_tool_brush");
        Painting.PaintChunks strokes = activity.getStateHandler().getStateModel(BrushSettings.class).getPainting().getPaintChunks();

        ToolPanelJobsTest.paintStroke(activity, 0.3f);
        ToolPanelJobsTest.paintStroke(activity, 0.6f);
        assertEquals(2, strokes.size());
        assertTrue(enabled(panel, 3));
        assertFalse(enabled(panel, 2));

        tap(panel, 3);
        assertEquals(1, strokes.size());
        assertTrue(enabled(panel, 2));

        tap(panel, 2);
        assertEquals(2, strokes.size());
        assertFalse(enabled(panel, 2));
    }

    @Test
    public void deleteEmptiesThePaintingAndBringToFrontPutsTheBrushOnTop() throws Exception {
        View panel = open("imgly_tool_brush");
        BrushSettings brushSettings = activity.getStateHandler().getStateModel(BrushSettings.class);
        LayerListSettings layers = activity.getStateHandler().getStateModel(LayerListSettings.class);

        ToolPanelJobsTest.paintStroke(activity, 0.5f);
        tap(panel, 7);
        assertEquals(0, brushSettings.getPainting().getPaintChunks().size());

        layers.bringLayerToFront(activity.getStateHandler().getStateModel(FrameSettings.class));
        tap(panel, 6);
        assertTrue(layers.isTopLayer(brushSettings));
    }

    /**
     * The licence refuses the slider's write, so the slider shows a value the settings do not
     * hold; undo takes the panel back to the history's state.
     */
    @Test
    public void theAdjustmentsUndoItemIsReachedFromItsRow() throws Exception {
        View panel = open("imgly_tool_adjustment");
        ColorAdjustmentSettings adjustments = activity.getStateHandler().getStateModel(ColorAdjustmentSettings.class);
        ImgLyFloatSlider slider = panel.findViewById(R.id.seekBar);

        // The third adjustment is the contrast.
        ((RecyclerView) panel.findViewById(R.id.optionList)).findViewHolderForAdapterPosition(2).itemView.performClick();
        EditorTestStart.idle();
        ToolPanelJobsTest.drag(slider);
        ToolPanelJobsTest.assertWriteIssuedTo("ColorAdjustmentSettings");
        assertNotEquals(adjustments.getContrast(), slider.getValue(), 0.01f);
        assertFalse(enabled(panel, 0));

        tap(panel, 0);
        assertEquals(adjustments.getContrast(), slider.getValue(), 0.01f);
    }
}
