/*
 * Loads the bundled preview drawable as an image source, hands its load state to TransformSettings
 * and checks three crop conversions. A fixed aspect centres a crop in the image rect. A relative
 * crop set after a 90 degree rotation reads back unchanged. A canvas transformation sizes the
 * transformed crop.
 */
package ly.img.android.pesdk.backend.model.state;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.R;
import ly.img.android.pesdk.backend.model.config.TransformState;
import ly.img.android.pesdk.backend.model.geometry.CropRect;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.Transformation;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TransformSettingsTest {

    /**
     * A 24x16 image is loaded; the crop follows a fixed aspect, keeps its place through the
     * relative crop rect of the settings file, and is drawn where the canvas transformation puts it.
     */
    @Test
    public void cropFollowsAspectRotationAndCanvas() {
        SettingsStateHandler settingsList = new SettingsStateHandler();
        settingsList.getOrCreateSettings(LoadSettings.class)
                .setSource(Uri.parse("android.resource://ly.img.android/" + R.drawable.imgly_filter_preview_photo));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        StateHandler stateHandler = new StateHandler(activity, settingsList);
        LoadState loadState = stateHandler.getStateModel(LoadState.class);
        // Source info must be loaded before applyLoadState. The source kind is checked first, so a
        // failed load shows up here rather than in the crop numbers.
        loadState.loadSourceInfo();
        assertEquals(LoadState.SourceKind.IMAGE, loadState.getSourceKind());
        TransformSettings transform = stateHandler.getStateModel(TransformSettings.class);
        transform.applyLoadState(loadState);

        // The expected numbers are a square crop of the 24x16 rect: full height 16, width 16,
        // centred. So left = (24 - 16) / 2 = 4, which is 4/24, and right = 20/24.
        transform.setTransformState(new TransformState("imgly_crop_1_1", 1, 1, false));
        CropRect crop = transform.getCropRect(new Rect(0, 0, 24, 16));
        assertEquals(4 / 24d, crop.getLeft(), 1e-6);
        assertEquals(20 / 24d, crop.getRight(), 1e-6);
        assertEquals(0, crop.getTop(), 1e-6);

        transform.setRotation(90);
        // Relative 0.25, 0.25 to 0.5, 0.75 on 24x16 covers x 6 to 12 and y 4 to 12.
        transform.setCropRect(new CropRect(0.25, 0.25, 0.5, 0.75, 1.5));
        CropRect back = transform.getCropRect(new Rect(0, 0, 24, 16));
        assertEquals(0.25, back.getLeft(), 1e-6);
        assertEquals(0.75, back.getBottom(), 1e-6);

        // Canvas: scale 2. The crop is 6x8 image pixels centred at (9, 8); turned it is 6 wide.
        Transformation canvas = transform.obtainTransformation();
        canvas.postScale(2, 2);
        MultiRect onCanvas = transform.fillTransformedCropRect(MultiRect.obtain(), canvas);
        assertEquals(12, onCanvas.width(), 1e-4);
        assertEquals(16, onCanvas.height(), 1e-4);
    }
}
