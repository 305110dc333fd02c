package ly.img.android.pesdk.backend.operator.rox;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import ly.img.android.R;
import ly.img.android.pesdk.backend.model.geometry.CropRect;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.ReflectUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoxSaveOperationTest {

    /**
     * The export chain writes a red-left, blue-right source at its size with both colours in place;
     * a crop exports that part and a rotation turns it.
     */
    @Test
    public void exportWritesTheEditedSourceIntoTheOutputFile() throws Exception {
        StateHandler stateHandler = loadTwoColourSource();
        Bitmap exported = export(stateHandler);
        assertEquals(40, exported.getWidth());
        assertEquals(30, exported.getHeight());
        assertColour(Color.RED, exported.getPixel(5, 15));
        assertColour(Color.BLUE, exported.getPixel(35, 15));

        stateHandler.getStateModel(TransformSettings.class).setCropRect(new CropRect(0, 0, 0.5, 1, 40 / 30d));
        exported = export(stateHandler);
        assertEquals(20, exported.getWidth());
        assertColour(Color.RED, exported.getPixel(17, 15));

        stateHandler.getStateModel(TransformSettings.class).setRotation(90);
        exported = export(stateHandler);
        assertEquals(30, exported.getWidth());
        assertEquals(40, exported.getHeight());
        // Turned clockwise: the left half is on top.
        assertColour(Color.RED, exported.getPixel(15, 5));
        assertColour(Color.BLUE, exported.getPixel(15, 35));
    }

    private static StateHandler loadTwoColourSource() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        File sourceFile = new File(activity.getCacheDir(), "source.png");
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                source.setPixel(x, y, Color.BLUE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(sourceFile)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SettingsStateHandler settingsList = new SettingsStateHandler();
        settingsList.getOrCreateSettings(LoadSettings.class).setSource(Uri.fromFile(sourceFile));
        StateHandler stateHandler = new StateHandler(activity, settingsList);
        stateHandler.getStateModel(LoadState.class).loadSourceInfo();
        return stateHandler;
    }

    private static Bitmap export(StateHandler stateHandler) throws Exception {
        RoxOperator operator = new RoxOperator(stateHandler);
        // The export stack as StageView builds it.
        operator.setExportOperationClasses(ReflectUtils.getClassArray(R.array.imgly_operator_export_stack, RoxOperation.class));
        operator.render(false);
        byte[] file = Files.readAllBytes(new File(stateHandler.getStateModel(SaveSettings.class).getOutputPath()).toPath());
        return BitmapFactory.decodeByteArray(file, 0, file.length);
    }

    private static void assertColour(int expected, int pixel) {
        // JPEG keeps the colours up to its compression.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(expected)) < 40
            && Math.abs(Color.green(pixel) - Color.green(expected)) < 40
            && Math.abs(Color.blue(pixel) - Color.blue(expected)) < 40);
    }
}
