package ly.img.android.pesdk.ui.adapter;

import android.os.Parcelable;
import android.view.View;

/**
 * An item of an {@link OptionAdapter} list: it names its layout and the view holder class that
 * binds it.
 */
public interface OptionViewHolder extends Parcelable {

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isSelectable();

    Class<? extends OptionAdapter.ViewHolder> getViewHolderClass();

    int getLayoutId(String viewTypeId);

    /**
     * Called after the view holder has bound the item to its view.
     */
    void bindView(View view);
}
