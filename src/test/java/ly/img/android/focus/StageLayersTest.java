package ly.img.android.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import ly.img.android.R;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.brush.models.Painting;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.operator.rox.RoxOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxOperator;
import ly.img.android.pesdk.backend.views.StageView;
import ly.img.android.pesdk.utils.ReflectUtils;
import ly.img.android.pesdk.ui.activity.EditorTestStart;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.activity.StartEditor;
import ly.img.android.state.pool.MultiRect;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageLayersTest {

    private PhotoEditorActivity activity;
    private StageView stage;
    private long downTime;

    /**
     * Starts the editor on an 800 x 400 photo with the given layers in its settings list.
     */
    private LayerListSettings start(LayerListSettings.LayerSettings... inSettingsList) throws Exception {
        return start(800, inSettingsList);
    }

    private LayerListSettings start(int width, LayerListSettings.LayerSettings... inSettingsList) throws Exception {
        File image = EditorTestStart.writeImage(RuntimeEnvironment.getApplication().getCacheDir(), width, 400, Color.BLUE);
        SettingsStateHandler settings = EditorTestStart.settingsFor(image);
        for (LayerListSettings.LayerSettings layer : inSettingsList) {
            settings.getState(LayerListSettings.class).addLayer(layer);
        }
        activity = EditorTestStart.start(settings);
        stage = activity.findViewById(R.id.glGroundView);
        return activity.getStateHandler().getStateModel(LayerListSettings.class);
    }

    private void touch(int action, float... xy) {
        long time = action == MotionEvent.ACTION_DOWN ? (downTime = SystemClock.uptimeMillis()) : downTime + 50;
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i * 2];
            coords[i].y = xy[i * 2 + 1];
        }
        stage.onTouchEvent(MotionEvent.obtain(downTime, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        if (action == MotionEvent.ACTION_UP) {
            EditorTestStart.idle();
        }
    }

    private void tap(float x, float y) {
        // Apart enough from the tap before not to be a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private void drag(float x, float y, float dx, float dy) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /**
     * @return what the stage shows: the last frame rendered and the UI of the layers over it.
     */
    private Bitmap screen() {
        Bitmap bitmap = Bitmap.createBitmap(stage.getWidth(), stage.getHeight(), Bitmap.Config.ARGB_8888);
        stage.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int differing(Bitmap a, Bitmap b) {
        int count = 0;
        for (int x = 0; x < a.getWidth(); x += 2) {
            for (int y = 0; y < a.getHeight(); y += 2) {
                count += a.getPixel(x, y) != b.getPixel(x, y) ? 1 : 0;
            }
        }
        return count;
    }

    private static TextLayerSettings hello() {
        return new TextLayerSettings(new TextStickerConfig("HELLO", Paint.Align.CENTER,
                new FontAsset("font", "fonts/imgly_font_aleo_bold.otf"), Color.RED, Color.TRANSPARENT));
    }

    /**
     * A text layer that arrives in the settings list shows on the stage at its size, is selected by a tap on it
     * and not beside it, and shows its frame while selected; the text tool is locked by the
     * licence, so its setters and a drag leave it as it is.
     */
    @Test
    public void textLayerFromTheSettingsListIsSelectedAndShowsItsFrame() throws Exception {
        TextLayerSettings text = hello();
        LayerListSettings layers = start(text);
        layers.setSelectedLayer(text);
        EditorTestStart.idle();
        TextLayerRenderer renderer = (TextLayerRenderer) text.getRenderer();
        MultiRect bounds = renderer.obtainScreenBounds(true);
        MultiRect crop = activity.getStateHandler().getStateModel(EditorShowState.class).getCropRectInCanvas();
        // The text is fitted into the photo's width, not three times larger.
        assertTrue(bounds.width() < crop.width() * 1.3f && bounds.width() > crop.width() * 0.7f);
        assertTrue(bounds.height() < crop.height());
        Bitmap selected = screen();
        assertTrue(count(selected, (int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom, 255, 0, 0) > 20);

        tap(bounds.centerX(), bounds.top - 20);
        assertEquals(null, layers.getSelectedLayer());
        // Without the selection the frame and handles are gone.
        assertTrue(differing(selected, screen()) > 50);
        tap(bounds.centerX(), bounds.centerY());
        assertSame(text, layers.getSelectedLayer());

        drag(bounds.centerX(), bounds.centerY(), 40, 0);
        assertEquals(0.5, text.getStickerX(), 0.001);
        text.setStickerConfig(new TextStickerConfig("BYE", Paint.Align.CENTER, text.getStickerConfig().getFont(), Color.RED, Color.TRANSPARENT));
        assertEquals("HELLO", text.getStickerConfig().getText());
    }

    /**
     * A sticker shows on the stage at its place, a tap on it selects it and one beside it doesn't;
     * the sticker tool is locked by the licence, so the sticker keeps its initial values (the
     * middle, 0.75 large) and a drag and a pinch on a zoomed stage leave it as it is.
     */
    @Test
    public void stickerIsPlacedAndMovedOnAZoomedStage() throws Exception {
        LayerListSettings layers = start();
        ImageStickerLayerSettings sticker = new ImageStickerLayerSettings(
                new ImageStickerAsset("sticker", ImageSource.create(Uri.fromFile(
                        EditorTestStart.writeImage(activity.getCacheDir(), 100, 100, Color.GREEN)))));
        layers.addAndSelectLayer(sticker);
        EditorTestStart.idle();
        assertEquals(0.75, sticker.getClampedStickerSize(), 0.01);
        float[] middle = {400, 200};
        activity.getStateHandler().getStateModel(EditorShowState.class).getTransformationWithCanvas().mapPoints(middle);
        // It shows on the stage at its place, and only there.
        Bitmap shown = screen();
        assertEquals(1, count(shown, (int) middle[0], (int) middle[1], (int) middle[0] + 1, (int) middle[1] + 1, 0, 255, 0));
        assertEquals(1, count(shown, 5, (int) middle[1], 6, (int) middle[1] + 1, 0, 0, 255));
        layers.setSelectedLayer(null);
        EditorTestStart.idle();
        tap(5, middle[1]);
        assertEquals(null, layers.getSelectedLayer());
        tap(middle[0], middle[1]);
        assertSame(sticker, layers.getSelectedLayer());

        EditorShowState show = activity.getStateHandler().getStateModel(EditorShowState.class);
        float[] centre = {400, 200};
        show.setTransformationScale(2 * show.getTransformationWithCanvas().mapRadius(1), centre,
                new float[]{stage.getWidth() / 2f, stage.getHeight() / 2f});
        EditorTestStart.idle();
        float x = stage.getWidth() / 2f;
        float y = stage.getHeight() / 2f;
        drag(x, y, 60, 0);
        touch(MotionEvent.ACTION_DOWN, x - 20, y);
        touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x - 20, y, x + 20, y);
        touch(MotionEvent.ACTION_MOVE, x, y - 40, x, y + 40);
        touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y - 40, x, y + 40);
        touch(MotionEvent.ACTION_UP, x, y - 40);
        assertEquals(0.5, sticker.getNormalizedX2(), 0.001);
        assertEquals(0.75, sticker.getClampedStickerSize(), 0.01);
        assertEquals(0, sticker.getRotation(), 0.001);
    }

    private Bitmap export() throws Exception {
        RoxOperator operator = new RoxOperator(activity.getStateHandler());
        operator.setExportOperationClasses(ReflectUtils.getClassArray(R.array.imgly_operator_export_stack, RoxOperation.class));
        operator.render(false);
        byte[] file = Files.readAllBytes(new File(activity.getStateHandler().getStateModel(SaveSettings.class).getOutputPath()).toPath());
        return BitmapFactory.decodeByteArray(file, 0, file.length);
    }

    private static int count(Bitmap bitmap, int left, int top, int right, int bottom, int red, int green, int blue) {
        int count = 0;
        for (int x = Math.max(left, 0); x < Math.min(right, bitmap.getWidth()); x += 2) {
            for (int y = Math.max(top, 0); y < Math.min(bottom, bitmap.getHeight()); y += 2) {
                int pixel = bitmap.getPixel(x, y);
                count += Math.abs(Color.red(pixel) - red) + Math.abs(Color.green(pixel) - green) + Math.abs(Color.blue(pixel) - blue) < 150 ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * A stroke painted on the stage is kept relative to the image and drawn on the stage and into
     * the export where it was painted.
     */
    @Test
    public void paintedStrokeIsInTheExport() throws Exception {
        LayerListSettings layers = start();
        BrushSettings brush = activity.getStateHandler().getStateModel(BrushSettings.class);
        layers.setSelectedLayer(brush);
        EditorShowState show = activity.getStateHandler().getStateModel(EditorShowState.class);
        float[] from = {100, 100};
        float[] to = {300, 100};
        show.getTransformationWithCanvas().mapPoints(from);
        show.getTransformationWithCanvas().mapPoints(to);
        drag(from[0], from[1], to[0] - from[0], 0);

        Painting.PaintChunks chunks = brush.getPainting().getPaintChunks();
        assertEquals(1, chunks.size());
        float[] point = new float[2];
        chunks.get(0).points.getPoint(0, point);
        assertEquals(100 / 800f, point[0], 0.01);
        float[] middle = {200, 100};
        show.getTransformationWithCanvas().mapPoints(middle);
        assertEquals(1, count(screen(), (int) middle[0], (int) middle[1], (int) middle[0] + 1, (int) middle[1] + 1, 255, 255, 255));
        Bitmap exported = export();
        assertTrue(count(exported, 150, 90, 250, 110, 255, 255, 255) > 100);
        assertEquals(0, count(exported, 500, 250, 700, 350, 255, 255, 255));
    }

    /**
     * The texture of a stroke is padded to a width that is a multiple of 8; the padding must not
     * squeeze the stroke, so it lands on a photo 801 wide where it does on one 800 wide.
     */
    @Test
    public void aStrokeOnAPhotoOfOddWidthKeepsItsPlace() throws Exception {
        RectF onEvenWidth = paintedFrom100To700(800);
        RectF onOddWidth = paintedFrom100To700(801);
        assertEquals(onEvenWidth.left, onOddWidth.left, 1);
        assertEquals(onEvenWidth.right, onOddWidth.right, 1);
    }

    private RectF paintedFrom100To700(int width) throws Exception {
        LayerListSettings layers = start(width);
        layers.setSelectedLayer(activity.getStateHandler().getStateModel(BrushSettings.class));
        float[] stroke = {100, 200, 700, 200};
        activity.getStateHandler().getStateModel(EditorShowState.class).getTransformationWithCanvas().mapPoints(stroke);
        drag(stroke[0], stroke[1], stroke[2] - stroke[0], 0);
        return letters(export());
    }

    /**
     * The export draws a text layer and a sticker where they are placed, not over the whole photo.
     */
    @Test
    public void exportDrawsTextAndSticker() throws Exception {
        LayerListSettings layers = start();
        layers.addLayer(new ImageStickerLayerSettings(new ImageStickerAsset("sticker", ImageSource.create(Uri.fromFile(
                EditorTestStart.writeImage(activity.getCacheDir(), 100, 100, Color.GREEN))))));
        layers.addLayer(hello());
        EditorTestStart.idle();

        Bitmap exported = export();
        assertEquals(800, exported.getWidth());
        // The sticker keeps its locked initial values: the middle, 0.75 large.
        assertTrue(count(exported, 300, 0, 500, 50, 0, 255, 0) > 100);
        assertTrue(count(exported, 0, 100, 800, 300, 255, 0, 0) > 100);
        assertTrue(count(exported, 0, 0, 80, 40, 0, 0, 255) > 500);
    }

    /**
     * A text written in the text tool shows whole inside its frame on the stage, and the saved
     * photo has it at the same place relative to the photo, in the proportions of its letters.
     */
    @Test
    public void aTextLayerShowsInItsFrameAndAtTheSamePlaceInTheSavedPhoto() throws Exception {
        File image = EditorTestStart.writeImage(RuntimeEnvironment.getApplication().getCacheDir(), 400, 300, Color.BLUE);
        SettingsStateHandler settings = EditorTestStart.settingsFor(image);
        StartEditor.configureLists(settings);
        activity = EditorTestStart.start(settings);
        stage = activity.findViewById(R.id.glGroundView);
        EditorTestStart.openTool(activity, "imgly_tool_text");
        EditText input = activity.findViewById(R.id.textInputField);
        input.setText("HELLO");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        EditorTestStart.idle();
        LayerListSettings layers = activity.getStateHandler().getStateModel(LayerListSettings.class);
        TextLayerSettings text = (TextLayerSettings) layers.getSelectedLayer();
        RectF frame = ((TextLayerRenderer) text.getRenderer()).obtainScreenBounds(true);
        // Without the selection the frame's lines are gone and only the letters are white.
        layers.setSelectedLayer(null);
        EditorTestStart.idle();
        RectF onStage = letters(screen());
        assertTrue(onStage + " in " + frame, frame.contains(onStage));
        Matrix stageToPhoto = new Matrix();
        stageToPhoto.setRectToRect(activity.getStateHandler().getStateModel(EditorShowState.class).getCropRectInCanvas(),
                new RectF(0, 0, 1, 1), Matrix.ScaleToFit.FILL);
        stageToPhoto.mapRect(onStage);

        activity.findViewById(R.id.acceptButton).performClick();
        EditorTestStart.idle();
        byte[] file = Files.readAllBytes(new File(activity.getStateHandler().getStateModel(SaveSettings.class).getOutputPath()).toPath());
        RectF saved = letters(BitmapFactory.decodeByteArray(file, 0, file.length));
        Rect own = new Rect();
        Paint paint = new Paint();
        paint.setTypeface(text.getStickerConfig().getTypeface());
        paint.setTextSize(100);
        paint.getTextBounds("HELLO", 0, 5, own);
        assertEquals(own.width() / (float) own.height(), saved.width() / saved.height(), 0.2);
        // No letter is cut at the photo's sides.
        assertTrue(saved.left > 2 && saved.right < 398);
        RectF savedInPhoto = new RectF(saved.left / 400, saved.top / 300, saved.right / 400, saved.bottom / 300);
        assertEquals(onStage.left, savedInPhoto.left, 0.02);
        assertEquals(onStage.top, savedInPhoto.top, 0.02);
        assertEquals(onStage.right, savedInPhoto.right, 0.02);
        assertEquals(onStage.bottom, savedInPhoto.bottom, 0.02);
    }

    /**
     * @return the box around the white pixels.
     */
    private static RectF letters(Bitmap bitmap) {
        RectF box = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -1, -1);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) > 150 && Color.green(pixel) > 150) {
                    box.union(x, y);
                }
            }
        }
        return box;
    }
}
