/*
 * Lookups shared by EditorActivity, which implements them, and its EditorContextWrapper, which
 * forwards them, so the activity's static getters accept either as a Context.
 */
package ly.img.android.pesdk.ui.editor;

import android.view.LayoutInflater;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public interface EditorContext {

    AssetConfig getAssetConfig();

    EditorActivity.EditorContextWrapper getThemedContext(int resStyle);

    LayoutInflater getInflater(int resStyle);

    LayoutInflater getBaseInflater();

    StateHandler getStateHandler();

}
