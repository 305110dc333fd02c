/*
 * Checks lookups by identifier in AssetConfig. A StateHandler is built on a Robolectric activity
 * and AssetConfig is taken from it. An app-made duotone filter is added, and then fonts, a frame,
 * a blend mode, that filter and a crop ratio are looked up by their ids. For an unknown id,
 * findAsset is expected to return null, while requireAsset is expected to throw a RuntimeException
 * whose message names the id.
 */
package ly.img.android.pesdk.backend.model.state;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.DuoToneFilterAsset;
import ly.img.android.pesdk.backend.filter.FilterAsset;
import ly.img.android.pesdk.backend.model.config.BlendModeAsset;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.backend.model.config.TransformState;
import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class AssetConfigTest {

    /**
     * As EditorActivity.ensureStateHandler: a StateHandler on the activity and a settings list.
     */
    private static AssetConfig startAssetConfig() {
        SettingsStateHandler settingsList = new SettingsStateHandler();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        return new StateHandler(activity, settingsList).getStateModel(AssetConfig.class);
    }

    @Test
    public void registeredAssetsAreFoundByIdAndUnknownIdsAreNot() {
        AssetConfig config = startAssetConfig();
        // A filter is added the way an app adds its own; it goes to the list of its kind.
        DuoToneFilterAsset duoTone = new DuoToneFilterAsset("imgly_duotone_desert", 0xFFFFD59E, 0xFF3B2800);
        // The colours are ARGB ints with full alpha; the id given here is the one looked up under
        // FilterAsset further down.
        config.addAssets(duoTone);

        FontAsset font = config.findAsset(FontAsset.class, "imgly_font_lobster");
        assertNotNull(font);
        // A non-null typeface is taken as proof that the font file behind the id loads, beyond the
        // id being registered.
        assertNotNull("the font file is packaged", font.getTypeface());
        assertNotNull(config.findAsset(FontAsset.class, "imgly_font_static_bold"));
        assertNotNull(config.findAsset(FontAsset.class, "imgly_font_hello_sunshine"));

        FrameAsset frame = config.findAsset(FrameAsset.class, "imgly_frame_dia");
        assertNotNull(frame);
        ImageSource topPiece = frame.getLayout().getTop().getMidImage();
        // A zero size would mean the drawable of the frame's top middle piece could not be read.
        assertFalse("the frame drawable is packaged", topPiece.getSize().isZero());

        // Blend modes are found by the string value of the enum constant, and the asset must map
        // it back to the same constant.
        BlendModeAsset blendMode = config.findAsset(BlendModeAsset.class, BlendMode.HARD_LIGHT.getValue());
        assertEquals(BlendMode.HARD_LIGHT, blendMode.getBlendMode());
        // assertSame, not assertEquals: the lookup through the base type FilterAsset must hand
        // back the very instance added above.
        assertSame(duoTone, config.findAsset(FilterAsset.class, "imgly_duotone_desert"));
        // The crop asset's aspect is expected to be width over height, 16 / 9 = 1.777..., to
        // within 1e-9.
        assertEquals(16 / 9d, config.requireAsset(TransformState.class, "imgly_crop_16_9").getAspect(), 1e-9);

        assertNull(config.findAsset(FontAsset.class, "imgly_font_unknown"));
        // requireAsset must not return for a missing id; reaching fail() ends the test as failed.
        try {
            config.requireAsset(FrameAsset.class, "imgly_frame_unknown");
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("imgly_frame_unknown"));
        }
    }
}
