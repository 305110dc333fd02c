package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.adapter.OptionViewHolder;
import ly.img.android.pesdk.ui.panels.items.BasePanelItem;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * Holds the view of a list item: shows its title in the label and its icon (or, for an item without
 * one, its own bitmap such as a colour) in the image, where the layout has them.
 */
public class DefaultViewHolder extends OptionAdapter.ViewHolder<OptionViewHolder, Void> {

    protected final TextView label;
    protected final ImageSourceView image;

    public DefaultViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.label);
        image = itemView.findViewById(R.id.image);
    }

    @Override
    protected void bindData(OptionViewHolder data) {
        BasePanelItem item = (BasePanelItem) data;
        if (label != null) {
            label.setText(item.getTitle());
        }
        if (image != null) {
            if (item.hasImage()) {
                image.setImageSource(item.getImageSource());
            } else {
                Bitmap bitmap = item.getBitmap(image.getLayoutParams().width);
                image.setImageBitmap(bitmap);
            }
        }
    }
}
