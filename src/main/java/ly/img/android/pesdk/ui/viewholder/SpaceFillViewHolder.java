package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.adapter.OptionViewHolder;
import ly.img.android.pesdk.ui.panels.items.SpaceOption;

/**
 * Holds the view of a space: gives it the width of the space item.
 */
public class SpaceFillViewHolder extends OptionAdapter.ViewHolder<OptionViewHolder, Void> {

    public SpaceFillViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindData(OptionViewHolder data) {
        itemView.getLayoutParams().width = ((SpaceOption) data).getPixelSize();
    }
}
