/*
 * Checks under Robolectric that an editor StateHandler refuses the trim panel and still builds the
 * adjustment panel. A refused panel shows up two ways: ToolPanelItem hands back null, and
 * constructing the panel directly throws an IllegalStateException whose message mentions the
 * licence.
 */
package ly.img.android.pesdk.ui.panels;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.toolitems.ToolPanelItem;

@RunWith(RobolectricTestRunner.class)
public class ToolPanelLicenceTest {

    @Test
    public void licenceRefusesTrimPanelAndAcceptsPanelWithoutFeature() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        StateHandler stateHandler = new StateHandler(activity, new SettingsStateHandler());

        // The tool stack creates panels through ToolPanelItem; a refused panel comes back as null.
        assertNull(new ToolPanelItem("imgly_tool_trim", VideoTrimToolPanel.class).createToolPanel(stateHandler));
        assertNotNull(new ToolPanelItem("imgly_tool_adjustment", AdjustmentToolPanel.class).createToolPanel(stateHandler));

        // Constructing the panel directly skips ToolPanelItem's null return, so a refusal can only
        // show up as the exception; reaching fail means the panel was built.
        try {
            new VideoTrimToolPanel(stateHandler);
            fail("the trim panel needs a licence feature");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().contains("licence"));
        }
    }
}
