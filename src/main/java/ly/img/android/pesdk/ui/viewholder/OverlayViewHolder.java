package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

/**
 * Holds the view of an overlay item; binds it as {@link DefaultViewHolder} does.
 */
public class OverlayViewHolder extends DefaultViewHolder {

    /**
     * Whether the "none" overlay item shows the image preview (its thumbnail layout).
     */
    public static boolean SHOW_PREVIEW_IMAGE_ON_NONE_OVERLAY_ITEM = false;

    public OverlayViewHolder(View itemView) {
        super(itemView);
    }
}
