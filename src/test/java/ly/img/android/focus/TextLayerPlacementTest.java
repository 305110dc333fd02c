package ly.img.android.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.activity.EditorTestStart;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.activity.StartEditor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextLayerPlacementTest {

    /**
     * A text written in the text tool shows whole inside its frame on the stage, and the saved
     * photo has it at the same place relative to the photo, in the proportions of its letters.
     */
    @Test
    public void aTextLayerShowsInItsFrameAndAtTheSamePlaceInTheSavedPhoto() throws Exception {
        File image = EditorTestStart.writeImage(RuntimeEnvironment.getApplication().getCacheDir(), 400, 300, Color.BLUE);
        SettingsStateHandler settings = EditorTestStart.settingsFor(image);
        StartEditor.configureLists(settings);
        PhotoEditorActivity activity = EditorTestStart.start(settings);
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
        View stage = activity.findViewById(R.id.glGroundView);
        Bitmap shown = Bitmap.createBitmap(stage.getWidth(), stage.getHeight(), Bitmap.Config.ARGB_8888);
        stage.draw(new Canvas(shown));
        RectF onStage = letters(shown);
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
