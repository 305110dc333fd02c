package ly.img.android.pesdk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.editor.EditorActivity;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.state.keys.ExtraKeys;

/**
 * The photo editor: the stage, the tool panels and the action bar of
 * {@code imgly_activity_photo_editor}, on the settings list of its intent.
 */
public class PhotoEditorActivity extends EditorActivity implements SaveSettings.ExportCallback {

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

    /**
     * Exports the edited photo through the export chain of the stage; the progress runs meanwhile,
     * and the output is handed on when the export is done.
     */
    public void onSaveClicked() {
        final ProgressState progressState = getStateHandler().getStateModel(ProgressState.class);
        SaveSettings saveSettings = getStateHandler().getStateModel(SaveSettings.class);
        saveSettings.setExportCallback(this);
        progressState.notifyExportStart();
        saveSettings.notifyExportStart();
        ThreadUtils.postToMainThread(new ThreadUtils.MainThreadTask() {
            @Override
            public void run() {
                try {
                    getEditorPreview().getRoxOperator().render(false);
                } finally {
                    progressState.notifyExportFinish();
                }
            }
        });
    }

    /**
     * Returns the output to the caller and closes the editor.
     */
    @Override
    public void onExported(StateHandler stateHandler, Uri source, Uri output) {
        setResult(RESULT_OK, new Intent().putExtra(ExtraKeys.RESULT_URI_KEY, output));
        finish();
    }
}
