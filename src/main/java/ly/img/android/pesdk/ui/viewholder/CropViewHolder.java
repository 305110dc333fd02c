package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import ly.img.android.pesdk.backend.model.config.TransformState;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.OptionViewHolder;
import ly.img.android.pesdk.ui.panels.items.CropItem;

/**
 * Holds the view of a crop item; an item without a title shows the ratio of its aspect, such as
 * "16 : 9".
 */
public class CropViewHolder extends DefaultViewHolder {

    public CropViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindData(OptionViewHolder data) {
        super.bindData(data);
        StateHandler stateHandler = StateHandler.findInViewContext(itemView.getContext());
        label.setText(((CropItem) data).getTitle(stateHandler.getStateModel(AssetConfig.class).getAssetList(TransformState.class)));
    }
}
