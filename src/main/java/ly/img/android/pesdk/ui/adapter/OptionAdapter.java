package ly.img.android.pesdk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a list of {@link OptionViewHolder} items, each with its own layout and view holder class,
 * keeps one selected item and reports clicks.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

    private List<? extends OptionViewHolder> data = Collections.emptyList();
    private ItemClickListener itemClickListener;
    private OptionViewHolder selectedItem;
    private RecyclerView recyclerView;
    /**
     * One entry per view type: the layout id and view holder class of the first item that used it.
     */
    private final ArrayList<OptionViewHolder> viewTypes = new ArrayList<>();

    public void setData(List<? extends OptionViewHolder> data) {
        this.data = data != null ? data : Collections.<OptionViewHolder>emptyList();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener<?> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Marks the item as the selected one (null selects none) and redraws the old and new one.
     */
    public void setSelection(OptionViewHolder item) {
        OptionViewHolder oldItem = selectedItem;
        selectedItem = item;
        if (oldItem != null) {
            oldItem.setSelected(false);
            invalidateItem(oldItem);
        }
        if (item != null) {
            item.setSelected(true);
            invalidateItem(item);
        }
    }

    public void selectItemAt(int index) {
        setSelection(getItemAt(index));
    }

    public int getSelectedIndex() {
        return indexOf(selectedItem);
    }

    /**
     * @return the item at index, or null outside the list.
     */
    public OptionViewHolder getItemAt(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    public int indexOf(OptionViewHolder item) {
        return item != null ? data.indexOf(item) : -1;
    }

    /**
     * Redraws the view of the item.
     */
    public void invalidateItem(OptionViewHolder item) {
        int index = indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    /**
     * Scrolls the list that shows this adapter to the item.
     */
    public void focusItem(OptionViewHolder item) {
        int index = indexOf(item);
        if (recyclerView != null && index >= 0) {
            recyclerView.smoothScrollToPosition(index);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        OptionViewHolder item = data.get(position);
        for (int type = 0; type < viewTypes.size(); type++) {
            OptionViewHolder typeItem = viewTypes.get(type);
            if (typeItem.getLayoutId("") == item.getLayoutId("")
                    && typeItem.getViewHolderClass() == item.getViewHolderClass()) {
                return type;
            }
        }
        viewTypes.add(item);
        return viewTypes.size() - 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OptionViewHolder typeItem = viewTypes.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(typeItem.getLayoutId(""), parent, false);
        try {
            return typeItem.getViewHolderClass().getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException("Can't create " + typeItem.getViewHolderClass(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OptionViewHolder item = data.get(position);
        holder.bindData(item);
        holder.setSelectedState(item.isSelectable() && item == selectedItem);
        item.bindView(holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(getItemAt(holder.getAdapterPosition()));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void onItemClick(OptionViewHolder item) {
        if (item == null) {
            return;
        }
        if (item.isSelectable()) {
            setSelection(item);
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item);
        }
    }

    /**
     * Gets the clicked item.
     */
    public interface ItemClickListener<T> {
        void onItemClick(T item);
    }

    /**
     * Binds an item of type DATA to its view; subclasses need a public (View) constructor.
     *
     * @param <DATA>    the item type
     * @param <PAYLOAD> the type of a partial update, unused by a holder that rebinds fully
     */
    public static abstract class ViewHolder<DATA extends OptionViewHolder, PAYLOAD> extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bindData(DATA data);

        /**
         * Shows whether the item is the selected one.
         */
        protected void setSelectedState(boolean selected) {
            itemView.setSelected(selected);
        }
    }
}
