package ly.img.android.pesdk.ui.panels.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigBrush;

@RunWith(RobolectricTestRunner.class)
public class SpaceOptionTest {

    /**
     * The brush quick options hold a fixed space and two fill spaces; building them must not fail
     * on the option-id tables, and a space is never selectable.
     */
    @Test
    public void brushQuickOptionsKeepTheirSpaces() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        StateHandler stateHandler = new StateHandler(activity, new SettingsStateHandler());

        int spaces = 0;
        for (OptionItem3 item : stateHandler.getStateModel(UiConfigBrush.class).getQuickOptionList()) {
            if (item instanceof SpaceOption) {
                spaces++;
                assertFalse(item.isSelectable());
            }
        }
        assertEquals(3, spaces);
    }
}
