package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.adapter.OptionViewHolder;
import ly.img.android.pesdk.ui.panels.items.ColorItem;

/**
 * Holds the view of a colour item: fills its colour view with the item's colour.
 */
public class ColorViewHolder extends OptionAdapter.ViewHolder<OptionViewHolder, Void> {

    private final View colorView;

    public ColorViewHolder(View itemView) {
        super(itemView);
        colorView = itemView.findViewById(R.id.colorView);
    }

    @Override
    protected void bindData(OptionViewHolder data) {
        if (colorView != null) {
            colorView.setBackgroundColor(((ColorItem) data).getColor().getValue());
        }
    }
}
