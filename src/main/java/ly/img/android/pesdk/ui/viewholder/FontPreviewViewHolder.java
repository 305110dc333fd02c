package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.adapter.OptionViewHolder;

/**
 * Holds the view of a list item; the item binds its own view in {@link OptionViewHolder#bindView(View)}.
 */
public class FontPreviewViewHolder extends OptionAdapter.ViewHolder<OptionViewHolder, Void> {

    public FontPreviewViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindData(OptionViewHolder data) {
    }
}
