/*
 * Binds a font list item by first running the default title and image binding, then looking up the
 * font asset named by the item in the state handler's asset config and drawing the label in that
 * font's typeface.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.OptionViewHolder;
import ly.img.android.pesdk.ui.panels.items.FontItem;

/**
 * Holds the view of a font item: shows its title in its own font.
 */
public class FontViewHolder extends DefaultViewHolder {

    public FontViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindData(OptionViewHolder data) {
        super.bindData(data);
        FontAsset font = StateHandler.findInViewContext(itemView.getContext()).getStateModel(AssetConfig.class)
                .findAsset(FontAsset.class, ((FontItem) data).getName());
        // An unknown font name leaves the label's typeface unchanged.
        if (font != null) {
            label.setTypeface(font.getTypeface());
        }
    }
}
