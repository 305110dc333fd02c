/*
 * Checks that exporting a source that vanished after its info was read fails with
 * IllegalStateException. It also checks that no file is left at the save settings' output path.
 * The operator gets the export operation classes named in a resource array, and render runs them.
 */
package ly.img.android.pesdk.backend.operator.rox;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import ly.img.android.R;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.EditorTestStart;
import ly.img.android.pesdk.utils.ReflectUtils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoxSaveOperationTest {

    /**
     * A source that can no longer be read never gets complete: the export gives up and removes the
     * file it began.
     */
    @Test
    public void exportOfASourceThatDoesNotCompleteRemovesItsFile() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        File source = EditorTestStart.writeImage(activity.getCacheDir(), 40, 30, Color.RED);
        SettingsStateHandler settingsList = new SettingsStateHandler();
        settingsList.getOrCreateSettings(LoadSettings.class).setSource(Uri.fromFile(source));
        StateHandler stateHandler = new StateHandler(activity, settingsList);
        // The info is read while the file exists, so the load state describes a valid 40 by 30
        // image before the file is deleted.
        stateHandler.getStateModel(LoadState.class).loadSourceInfo();
        source.delete();

        RoxOperator operator = new RoxOperator(stateHandler);
        // The export stack as StageView builds it.
        operator.setExportOperationClasses(ReflectUtils.getClassArray(R.array.imgly_operator_export_stack, RoxOperation.class));
        // render(false) is expected to throw rather than finish.
        assertThrows(IllegalStateException.class, () -> operator.render(false));
        // The output path is read after the failed render. A file there would mean the partial
        // export was kept.
        assertFalse(new File(stateHandler.getStateModel(SaveSettings.class).getOutputPath()).exists());
    }
}
