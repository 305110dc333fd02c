package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

/**
 * Holds the view of a list item; binds it as {@link DefaultViewHolder} does.
 */
public class BlendModeViewHolder extends DefaultViewHolder {

    public BlendModeViewHolder(View itemView) {
        super(itemView);
    }
}
