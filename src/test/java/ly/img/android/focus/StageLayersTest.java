package ly.img.android.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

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
import ly.img.android.pesdk.backend.operator.rox.RoxOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxOperator;
import ly.img.android.pesdk.backend.views.StageView;
import ly.img.android.pesdk.utils.ReflectUtils;
import ly.img.android.pesdk.ui.activity.EditorTestStart;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.state.pool.MultiRect;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StageLayersTest {

    private PhotoEditorActivity activity;
    private StageView stage;
    private long downTime;

    private LayerListSettings start() throws Exception {
        File image = EditorTestStart.writeImage(RuntimeEnvironment.getApplication().getCacheDir(), 800, 400, Color.BLUE);
        activity = EditorTestStart.start(EditorTestStart.settingsFor(image));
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
        EditorTestStart.idle();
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

    private int uiPixels() {
        Bitmap bitmap = Bitmap.createBitmap(stage.getWidth(), stage.getHeight(), Bitmap.Config.ARGB_8888);
        stage.drawUi(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                count += Color.alpha(bitmap.getPixel(x, y)) > 0 ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * A text layer added in the started editor shows at its size, is selected by a tap on it and
     * not beside it, and shows its frame while selected; the text tool is locked by the licence, so
     * a drag leaves it where it is.
     */
    @Test
    public void textLayerIsAddedSelectedAndShowsItsFrame() throws Exception {
        LayerListSettings layers = start();
        TextLayerSettings text = new TextLayerSettings(new TextStickerConfig("HELLO", Paint.Align.CENTER,
                new FontAsset("font", "fonts/imgly_font_aleo_bold.otf"), Color.RED, Color.TRANSPARENT));
        layers.addAndSelectLayer(text);
        EditorTestStart.idle();
        TextLayerRenderer renderer = (TextLayerRenderer) text.getRenderer();
        MultiRect bounds = renderer.obtainScreenBounds(true);
        MultiRect crop = activity.getStateHandler().getStateModel(EditorShowState.class).getCropRectInCanvas();
        // The text is fitted into the photo's width, not three times larger.
        assertTrue(bounds.width() < crop.width() * 1.3f && bounds.width() > crop.width() * 0.7f);
        assertTrue(bounds.height() < crop.height());
        assertTrue(uiPixels() > 0);

        tap(bounds.centerX(), bounds.top - 20);
        assertEquals(null, layers.getSelectedLayer());
        assertEquals(0, uiPixels());
        tap(bounds.centerX(), bounds.centerY());
        assertSame(text, layers.getSelectedLayer());

        drag(bounds.centerX(), bounds.centerY(), 40, 0);
        assertEquals(0.5, text.getStickerX(), 0.001);
    }

    /**
     * A sticker gets its default placement, and on a zoomed stage a drag moves it as far as the
     * finger went.
     */
    @Test
    public void stickerIsPlacedAndMovedOnAZoomedStage() throws Exception {
        LayerListSettings layers = start();
        ImageStickerLayerSettings sticker = new ImageStickerLayerSettings(
                new ImageStickerAsset("sticker", ImageSource.create(Uri.fromFile(
                        EditorTestStart.writeImage(activity.getCacheDir(), 100, 100, Color.GREEN)))));
        layers.addAndSelectLayer(sticker);
        EditorTestStart.idle();
        assertTrue(sticker.isInitialPositionSet());
        EditorShowState show = activity.getStateHandler().getStateModel(EditorShowState.class);
        float[] centre = {400, 200};
        show.setTransformationScale(2 * show.getTransformationWithCanvas().mapRadius(1), centre,
                new float[]{stage.getWidth() / 2f, stage.getHeight() / 2f});
        EditorTestStart.idle();
        float scale = show.getTransformationWithCanvas().mapRadius(1);

        drag(stage.getWidth() / 2f, stage.getHeight() / 2f, 60, 0);
        assertEquals(0.5 + 60 / scale / 800, sticker.getNormalizedX2(), 0.01);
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
        for (int x = left; x < right; x += 2) {
            for (int y = top; y < bottom; y += 2) {
                int pixel = bitmap.getPixel(x, y);
                count += Math.abs(Color.red(pixel) - red) + Math.abs(Color.green(pixel) - green) + Math.abs(Color.blue(pixel) - blue) < 150 ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * A stroke painted on the stage is kept relative to the image and drawn into the export where
     * it was painted.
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
        Bitmap exported = export();
        assertTrue(count(exported, 150, 90, 250, 110, 255, 255, 255) > 100);
        assertEquals(0, count(exported, 500, 250, 700, 350, 255, 255, 255));
    }

    /**
     * The export draws a text layer and a sticker where they are placed, not over the whole photo.
     */
    @Test
    public void exportDrawsTextAndSticker() throws Exception {
        LayerListSettings layers = start();
        layers.addLayer(new ImageStickerLayerSettings(new ImageStickerAsset("sticker", ImageSource.create(Uri.fromFile(
                EditorTestStart.writeImage(activity.getCacheDir(), 100, 100, Color.GREEN))))));
        layers.addLayer(new TextLayerSettings(new TextStickerConfig("HELLO", Paint.Align.CENTER,
                new FontAsset("font", "fonts/imgly_font_aleo_bold.otf"), Color.RED, Color.TRANSPARENT)));
        EditorTestStart.idle();

        Bitmap exported = export();
        assertEquals(800, exported.getWidth());
        assertTrue(count(exported, 300, 50, 500, 100, 0, 255, 0) > 100);
        assertTrue(count(exported, 0, 100, 800, 300, 255, 0, 0) > 100);
        assertTrue(count(exported, 0, 0, 200, 40, 0, 0, 255) > 1000);
    }
}
