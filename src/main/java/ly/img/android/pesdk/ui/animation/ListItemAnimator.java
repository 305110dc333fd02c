package ly.img.android.pesdk.ui.animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the option lists.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
