/*
 * Robolectric tests that start the editor on an 80 by 60 red and blue image, with the lists from
 * StartEditor.configureLists, and open one tool per test. They act on the panel through real
 * clicks, slider drags and touch strokes on the stage. Rows are found by label text among the
 * laid-out children of a RecyclerView, and quick-option items by focus mode through the adapter.
 * Writes the licence refuses are checked in the IMGLY log after open() clears it. Other checks
 * read state the tests show does change: the selected layer, the active tool, the transform state,
 * paint chunks and layer order.
 */
package ly.img.android.pesdk.ui.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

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
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.activity.EditorTestStart;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.activity.StartEditor;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.rangeenums.EffectRange;
import ly.img.android.pesdk.ui.widgets.ImgLyFloatSlider;

/**
 * Each tool opened from the main menu of a started editor, with the host app's lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolPanelJobsTest {

    /**
     * Set by start(); every test calls start() once, either directly or through open().
     */
    private PhotoEditorActivity activity;

    private void start() throws Exception {
        SettingsStateHandler settings = EditorTestStart.settingsFor(EditorTestStart.writeImage(
                RuntimeEnvironment.getApplication().getCacheDir(), 80, 60, Color.RED, Color.BLUE));
        // The lists are set before the editor starts, so the panels show the app's entries, such
        // as the "Sepia" filter and the "Dia" frame.
        StartEditor.configureLists(settings);
        activity = EditorTestStart.start(settings);
    }

    private AbstractToolPanel open(String toolId) throws Exception {
        start();
        EditorTestStart.openTool(activity, toolId);
        UiStateMenu menu = activity.getStateHandler().getStateModel(UiStateMenu.class);
        // Fails early if opening did not make this tool the active one.
        assertEquals(toolId, menu.getActiveTool().getIdentifier());
        // Log lines written while starting and opening are dropped, so only refusals caused by the
        // test's own actions pass assertWriteIssuedTo.
        ShadowLog.clear();
        return menu.getActivePanel();
    }

    private static View row(AbstractToolPanel panel, int listId, String title) {
        // Only children currently attached to the list are searched, so a row scrolled out of view
        // is not found and the method throws.
        RecyclerView list = panel.getPanelView().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.label);
            if (label != null && title.contentEquals(label.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("No row " + title);
    }

    /**
     * Drags the slider's bar from its start to three quarters of its width.
     */
    private static void drag(ImgLyFloatSlider slider) {
        View bar = slider.findViewById(R.id.seekBarSlider);
        long time = SystemClock.uptimeMillis();
        // Down at x = 1 on the vertical middle, then move and up at three quarters of the width.
        // On a 400 px bar the finger ends at 300.
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.75f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, bar.getWidth() * 0.75f, bar.getHeight() / 2f, 0));
        EditorTestStart.idle();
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
            // The message is matched by the settings class's simple name, such as
            // "FilterSettings".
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
        // The row is looked up again after the tap, so the check holds even if the list rebound
        // its views.
        assertTrue(row(panel, R.id.optionList, "Sepia").isSelected());
        assertWriteIssuedTo("FilterSettings");
    }

    @Test
    public void adjustmentOptionOpensItsSliderAndADragSetsTheValue() throws Exception {
        AbstractToolPanel panel = open("imgly_tool_adjustment");
        ImgLyFloatSlider slider = panel.getPanelView().findViewById(R.id.seekBar);
        // The slider stays hidden until an adjustment option is chosen.
        assertNotEquals(View.VISIBLE, slider.getVisibility());

        tap(row(panel, R.id.optionList, "Contrast Tool"));
        assertEquals(View.VISIBLE, slider.getVisibility());
        // When shown, the slider starts at the settings' current contrast, exactly.
        assertEquals(activity.getStateHandler().getStateModel(ColorAdjustmentSettings.class).getContrast(), slider.getValue(), 0f);
        drag(slider);
        assertWriteIssuedTo("ColorAdjustmentSettings");
    }

    @Test
    public void brushSelectsItsLayerAndItsOptionsSetColourAndSize() throws Exception {
        AbstractToolPanel panel = open("imgly_tool_brush");
        BrushSettings brushSettings = activity.getStateHandler().getStateModel(BrushSettings.class);
        // Opening the brush tool makes BrushSettings itself the selected layer.
        assertSame(brushSettings, activity.getStateHandler().getStateModel(LayerListSettings.class).getSelectedLayer());

        tap(row(panel, R.id.optionList, "Color"));
        RecyclerView colors = panel.getPanelView().findViewById(R.id.colorList);
        assertEquals(View.VISIBLE, colors.getVisibility());
        // The third swatch is tapped; only the refused write is checked, not which colour it is.
        tap(colors.getChildAt(2));
        assertWriteIssuedTo("BrushSettings");

        tap(row(panel, R.id.optionList, "Size"));
        ImgLyFloatSlider slider = panel.getPanelView().findViewById(R.id.seekBar);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // The size slider's range ends at the maximum set in UiConfigBrush.
        assertEquals(activity.getStateHandler().getStateModel(UiConfigBrush.class).getMaximumSize(), slider.getMax(), 0f);
    }

    @Test
    public void selectingTheFrameLayerOpensTheFrameTool() throws Exception {
        start();
        // Selecting the frame layer in state is enough to switch the active tool, with no tap.
        activity.getStateHandler().getStateModel(LayerListSettings.class)
                .setSelectedLayer(activity.getStateHandler().getStateModel(FrameSettings.class));
        EditorTestStart.idle();

        assertEquals("imgly_tool_frame", activity.getStateHandler().getStateModel(UiStateMenu.class).getActiveTool().getIdentifier());
    }

    @Test
    public void aFrameTapSetsTheFrameAndOpensItsOptionsWhoseWidthSlidesAndReplaceOpensTheFrames() throws Exception {
        // Tapping a frame both issues a write and moves the menu on to the frame options tool.
        tap(row(open("imgly_tool_frame"), R.id.optionList, "Dia"));
        assertWriteIssuedTo("FrameSettings");
        UiStateMenu menu = activity.getStateHandler().getStateModel(UiStateMenu.class);
        assertEquals("imgly_tool_frame_options", menu.getActiveTool().getIdentifier());
        AbstractToolPanel panel = menu.getActivePanel();
        ImgLyFloatSlider slider = panel.getPanelView().findViewById(R.id.seekBar);

        tap(row(panel, R.id.optionList, "Width"));
        assertEquals(View.VISIBLE, slider.getVisibility());
        // The width slider's range ends at EffectRange.WIDTH's maximum.
        assertEquals(EffectRange.WIDTH.maxValue, slider.getMax(), 0f);
        drag(slider);
        assertWriteIssuedTo("FrameSettings");

        // "Replace" leads back to the frame list tool.
        tap(row(panel, R.id.optionList, "Replace"));
        assertEquals("imgly_tool_frame", activity.getStateHandler().getStateModel(UiStateMenu.class).getActiveTool().getIdentifier());
    }

    @Test
    public void overlayListShowsTheAppsOverlaysAndATapSetsTheOverlay() throws Exception {
        AbstractToolPanel panel = open("imgly_tool_overlay");

        tap(row(panel, R.id.optionList, "Photo"));
        assertWriteIssuedTo("OverlaySettings");
    }

    @Test
    public void transformCropsToAChosenRatioItsInverseOnASecondTapAndRotates() throws Exception {
        AbstractToolPanel panel = open("imgly_tool_transform");
        TransformSettings transformSettings = activity.getStateHandler().getStateModel(TransformSettings.class);

        tap(row(panel, R.id.optionList, "16 : 9"));
        assertEquals("imgly_crop_16_9", transformSettings.getTransformState().getIdentifier());
        // A second tap on the chosen ratio turns it into its inverse, from imgly_crop_16_9 to
        // imgly_crop_9_16, and marks the "9 : 16" row as selected.
        tap(row(panel, R.id.optionList, "16 : 9"));
        assertEquals("imgly_crop_9_16", transformSettings.getTransformState().getIdentifier());
        assertTrue(row(panel, R.id.optionList, "9 : 16").isSelected());

        float rotation = transformSettings.getRotation();
        tap(panel.getPanelView().findViewById(R.id.buttonRotateCCW));
        // Only a change of rotation is checked, not its angle.
        assertNotEquals(rotation, transformSettings.getRotation(), 0f);
    }

    @Test
    public void aDragOnTheStageWithTheBrushOpenPaintsAStroke() throws Exception {
        open("imgly_tool_brush");
        BrushSettings brushSettings = activity.getStateHandler().getStateModel(BrushSettings.class);

        paintStroke(0.5f);

        // One down, two moves and an up make exactly one paint chunk.
        assertEquals(1, brushSettings.getPainting().getPaintChunks().size());
    }

    /**
     * Drags a short stroke on the stage, starting at its middle width and at the fraction of its
     * height, then idles.
     */
    private void paintStroke(float heightFraction) {
        // The stroke starts at half the width and the given fraction of the height, then moves by
        // (10, 5) and (20, 10) px. With 0.3 and 0.6 the two strokes start at different heights.
        View stage = activity.findViewById(ly.img.android.R.id.glGroundView);
        long time = SystemClock.uptimeMillis();
        float x = stage.getWidth() / 2f, y = stage.getHeight() * heightFraction;
        stage.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        stage.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x + 10, y + 5, 0));
        stage.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, x + 20, y + 10, 0));
        stage.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x + 20, y + 10, 0));
        EditorTestStart.idle();
    }

    /**
     * The view of the item of the panel's row whose id is the focus mode.
     */
    private static View rowItem(AbstractToolPanel panel, int focusMode) {
        RecyclerView row = panel.getPanelView().findViewById(R.id.quickOptionList);
        OptionAdapter adapter = (OptionAdapter) row.getAdapter();
        // Items are matched through the adapter, not the views, by their focus mode. The matching
        // item must be laid out for a view holder to exist.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (((OptionItem3) adapter.getItemAt(i)).getFocusMode() == focusMode) {
                return row.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("No item " + focusMode);
    }

    private static void tapItem(AbstractToolPanel panel, int focusMode) {
        rowItem(panel, focusMode).performClick();
        EditorTestStart.idle();
    }

    private static boolean enabled(AbstractToolPanel panel, int focusMode) {
        // Whether an item can be used is read from its image view's enabled state.
        return rowItem(panel, focusMode).findViewById(R.id.image).isEnabled();
    }

    @Test
    public void eachStrokeIsAStepThatUndoTakesBackAndRedoRestores() throws Exception {
        AbstractToolPanel panel = open("imgly_tool_brush");
        Painting.PaintChunks strokes = activity.getStateHandler().getStateModel(BrushSettings.class).getPainting().getPaintChunks();

        paintStroke(0.3f);
        paintStroke(0.6f);
        assertEquals(2, strokes.size());
        // After two strokes, item 3 is enabled and item 2 is not. Tapping 3 takes a stroke back (2
        // to 1) and enables 2; tapping 2 restores it (1 to 2) and disables 2 again.
        assertTrue(enabled(panel, 3));
        assertFalse(enabled(panel, 2));

        tapItem(panel, 3);
        assertEquals(1, strokes.size());
        assertTrue(enabled(panel, 2));

        tapItem(panel, 2);
        assertEquals(2, strokes.size());
        assertFalse(enabled(panel, 2));
    }

    @Test
    public void deleteEmptiesThePaintingAndBringToFrontPutsTheBrushOnTop() throws Exception {
        AbstractToolPanel panel = open("imgly_tool_brush");
        BrushSettings brushSettings = activity.getStateHandler().getStateModel(BrushSettings.class);
        LayerListSettings layers = activity.getStateHandler().getStateModel(LayerListSettings.class);

        paintStroke(0.5f);
        // After one stroke, item 7 leaves the painting with no chunks.
        tapItem(panel, 7);
        assertEquals(0, brushSettings.getPainting().getPaintChunks().size());

        // The frame is put on top first, so item 6 has to move the brush above it for isTopLayer
        // to hold.
        layers.bringLayerToFront(activity.getStateHandler().getStateModel(FrameSettings.class));
        tapItem(panel, 6);
        assertTrue(layers.isTopLayer(brushSettings));
    }

    /**
     * The licence refuses the slider's write, so the slider shows a value the settings do not
     * hold; undo takes the panel back to the history's state.
     */
    @Test
    public void theAdjustmentsUndoItemIsReachedFromItsRow() throws Exception {
        AbstractToolPanel panel = open("imgly_tool_adjustment");
        ColorAdjustmentSettings adjustments = activity.getStateHandler().getStateModel(ColorAdjustmentSettings.class);
        ImgLyFloatSlider slider = panel.getPanelView().findViewById(R.id.seekBar);

        tap(row(panel, R.id.optionList, "Contrast Tool"));
        drag(slider);
        assertWriteIssuedTo("ColorAdjustmentSettings");
        // The refused write leaves the slider more than 0.01 away from the contrast the settings
        // hold.
        assertNotEquals(adjustments.getContrast(), slider.getValue(), 0.01f);
        // Item 0 is disabled here even though the slider moved.
        assertFalse(enabled(panel, 0));

        tapItem(panel, 0);
        // After item 0 is tapped, the slider shows the settings' contrast again.
        assertEquals(adjustments.getContrast(), slider.getValue(), 0.01f);
    }
}
