package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

/**
 * Holds the view of a list item; binds it as {@link DefaultViewHolder} does.
 */
public class FrameViewHolder extends DefaultViewHolder {

    public FrameViewHolder(View itemView) {
        super(itemView);
    }
}
