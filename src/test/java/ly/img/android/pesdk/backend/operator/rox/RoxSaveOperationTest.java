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
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.ReflectUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoxSaveOperationTest {

    /**
     * The export chain loads the source, passes it through the unset operations and writes it through the saver: the output file is a real
     * image of the source size, with the source's pixels.
     */
    @Test
    public void exportWritesTheSourceIntoTheOutputFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        File sourceFile = new File(activity.getCacheDir(), "source.png");
        Bitmap source = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(sourceFile)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        SettingsStateHandler settingsList = new SettingsStateHandler();
        settingsList.getOrCreateSettings(LoadSettings.class).setSource(Uri.fromFile(sourceFile));
        StateHandler stateHandler = new StateHandler(activity, settingsList);
        stateHandler.getStateModel(LoadState.class).loadSourceInfo();

        RoxOperator operator = new RoxOperator(stateHandler);
        // The export stack as StageView builds it.
        operator.setExportOperationClasses(ReflectUtils.getClassArray(R.array.imgly_operator_export_stack, RoxOperation.class));
        operator.render(false);

        byte[] file = Files.readAllBytes(new File(stateHandler.getStateModel(SaveSettings.class).getOutputPath()).toPath());
        Bitmap exported = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertNotNull(exported);
        assertEquals(40, exported.getWidth());
        assertEquals(30, exported.getHeight());
        // The default format is JPEG, which keeps the colour up to its compression.
        int pixel = exported.getPixel(20, 15);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);
    }
}
