package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

/**
 * Holds the view of a big font item; binds it as {@link FontViewHolder} does.
 */
public class FontPreviewViewHolder extends FontViewHolder {

    public FontPreviewViewHolder(View itemView) {
        super(itemView);
    }
}
