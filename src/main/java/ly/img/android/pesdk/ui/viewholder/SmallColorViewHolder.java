package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

/**
 * Holds the view of a small colour item; binds it as {@link ColorViewHolder} does.
 */
public class SmallColorViewHolder extends ColorViewHolder {

    public SmallColorViewHolder(View itemView) {
        super(itemView);
    }
}
