package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.adapter.OptionViewHolder;

/**
 * Holds the view of a list item; the item binds its own view in {@link OptionViewHolder#bindView(View)}.
 */
public class OverlayViewHolder extends OptionAdapter.ViewHolder<OptionViewHolder, Void> {

    /**
     * Whether the "none" overlay item shows the image preview (its thumbnail layout).
     */
    public static boolean SHOW_PREVIEW_IMAGE_ON_NONE_OVERLAY_ITEM = false;

    public OverlayViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindData(OptionViewHolder data) {
    }
}
