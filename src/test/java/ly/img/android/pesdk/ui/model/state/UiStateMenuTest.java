/*
 * One StateHandler on the application context supplies both UiState and UiStateMenu, and a
 * callback records every event key the menu sends, in order. The test pushes, switches and pops
 * tools by identifier and checks the event sequences, the stack size, the active tool and the
 * title UiState derives from the top of the stack.
 */
package ly.img.android.pesdk.ui.model.state;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.model.state.manager.SettingsCallback;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UiStateMenuTest {

    @Test
    public void toolStackFollowsPushSwitchAndPopByIdAboveTheMainMenu() {
        StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication());
        UiState uiState = stateHandler.getStateModel(UiState.class);
        UiStateMenu menu = stateHandler.getStateModel(UiStateMenu.class);
        final List<String> events = new ArrayList<>();
        menu.addCallback(new SettingsCallback() {
            @Override
            public void onChanged(String key) {
                events.add(key);
            }
        });
        // The stack starts with the main menu as its ground entry.
        assertEquals("imgly_tool_mainmenu", menu.getActiveTool().getIdentifier());

        menu.pushToolById("imgly_tool_text_design");
        menu.pushToolById("imgly_tool_text_font");
        // Pushing the tool that is already active sends only REFRESH_PANEL and does not grow the
        // stack.
        menu.pushToolById("imgly_tool_text_font");
        assertEquals(Arrays.asList(UiStateMenu.TOOL_STACK_CHANGED, UiStateMenu.ENTER_TOOL,
                UiStateMenu.TOOL_STACK_CHANGED, UiStateMenu.ENTER_TOOL, UiStateMenu.REFRESH_PANEL), events);
        // The three entries are the main menu, the text design tool and the font tool.
        assertEquals(3, menu.getToolStack().size());
        assertEquals("imgly_tool_text_font", menu.getActiveTool().getIdentifier());
        // UiState follows the stack through its TOOL_STACK_CHANGED accessor.
        assertEquals("Font", uiState.getTitle().getText());

        events.clear();
        // Switching replaces the font tool on top with the filter tool, so the size drops from 3
        // to 2.
        menu.switchToolById("imgly_tool_filter");
        assertEquals(Arrays.asList(UiStateMenu.TOOL_STACK_CHANGED, UiStateMenu.LEAVE_TOOL), events);
        assertEquals(2, menu.getToolStack().size());
        assertEquals("imgly_tool_filter", menu.getActiveTool().getIdentifier());

        events.clear();
        menu.popTool(true);
        // Two pops leave one entry, because popping at the main menu does not remove it.
        menu.popTool(true);
        assertEquals(Arrays.asList(UiStateMenu.CANCEL_AND_LEAVE, UiStateMenu.TOOL_STACK_CHANGED,
                UiStateMenu.LEAVE_AND_REVERT_TOOL, UiStateMenu.ENTER_GROUND), events);
        assertEquals(1, menu.getToolStack().size());
        assertEquals("imgly_tool_mainmenu", menu.getActiveTool().getIdentifier());
        // With the main menu on top again, the title returns to "Editor".
        assertEquals("Editor", uiState.getTitle().getText());
    }
}
