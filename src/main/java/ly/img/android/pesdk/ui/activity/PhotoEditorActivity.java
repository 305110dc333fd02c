package ly.img.android.pesdk.ui.activity;

import android.os.Bundle;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.editor.EditorActivity;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * The photo editor: the stage, the tool panels and the action bar of
 * {@code imgly_activity_photo_editor}, on the settings list of its intent.
 */
public class PhotoEditorActivity extends EditorActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The state handler comes first: without a settings list the intent's error is thrown here.
        getStateHandler().register(this);
        setContentView(R.layout.imgly_activity_photo_editor);
    }

    @Override
    protected void onDestroy() {
        getStateHandler().unregister(this);
        super.onDestroy();
    }

    /**
     * Leaves the active tool and keeps its changes.
     */
    public void onAcceptClicked() {
        getStateHandler().getStateModel(UiStateMenu.class).popTool(false);
    }

    /**
     * Leaves the active tool and reverts its changes.
     */
    public void onCancelClicked() {
        getStateHandler().getStateModel(UiStateMenu.class).popTool(true);
    }

    /**
     * Closes the editor from the main menu.
     */
    public void onCloseClicked() {
        finish();
    }
}
