/*
 * One settings list is put into a Bundle under BUNDLE_KEY, and the bundle into an intent under
 * SETTINGS_LIST_KEY. The intent is written to a Parcel and rebuilt from it, as happens between
 * activities, and EditorIntent.create then reads the settings back out. The test checks that the
 * source, rotation and horizontal flip survive and that the result is a separate instance.
 */
package ly.img.android.pesdk.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.state.keys.ExtraKeys;

@RunWith(RobolectricTestRunner.class)
public class EditorIntentTest {

    @Test
    public void settingsListPutIntoAnIntentReachesTheEditorWhole() {
        SettingsStateHandler settings = new SettingsStateHandler();
        Uri source = Uri.parse("file:///sdcard/photo.jpg");
        settings.getState(LoadSettings.class).setSource(source);
        settings.getState(TransformSettings.class).setRotation(90);
        settings.getState(TransformSettings.class).setFlipHorizontal(true);

        Bundle bundle = new Bundle();
        bundle.putParcelable(ExtraKeys.BUNDLE_KEY, settings);
        Intent intent = new Intent().putExtra(ExtraKeys.SETTINGS_LIST_KEY, bundle);
        // Between activities the intent travels as bytes.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before the intent is read back.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // The parcel can be recycled here because the received intent has already been built from
        // it.
        parcel.recycle();

        SettingsStateHandler read = EditorIntent.create(received, Activity.class).getSettings();

        // A different instance proves the settings came through parceling and are not the original
        // object.
        assertNotSame(settings, read);
        assertEquals(source, read.getState(LoadSettings.class).getSource());
        // The rotation set as 90 is read back through getOrientation.
        assertEquals(90, read.getState(TransformSettings.class).getOrientation());
        assertTrue(read.getState(TransformSettings.class).isFlipHorizontal());
    }
}
