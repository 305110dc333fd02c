package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import java.util.List;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.adapter.OptionViewHolder;
import ly.img.android.pesdk.ui.panels.items.OptionItem3;
import ly.img.android.pesdk.ui.panels.items.QuickOptionItem2;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

/**
 * A panel with undo and redo for the changes made in it: buttons, or the undo and redo items of a
 * row that {@link #setHistoryItems} shows. Subclasses name the layout and the settings whose
 * history it keeps.
 */
public abstract class UndoRedoToolPanel extends AbstractToolPanel implements View.OnClickListener {

    private View undoButton, redoButton;
    private OptionAdapter historyAdapter;
    private List<? extends OptionItem3> historyItems;
    private int undoItemId, redoItemId;

    protected UndoRedoToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        undoButton = panelView.findViewById(R.id.undoButton);
        redoButton = panelView.findViewById(R.id.redoButton);
        if (undoButton != null) {
            undoButton.setOnClickListener(this);
            redoButton.setOnClickListener(this);
        }
    }

    /**
     * Shows the items in the list view with that id; a tap on one reports it to the listener.
     */
    protected OptionAdapter setListItems(View panelView, int listId, List<? extends OptionViewHolder> items,
                                         OptionAdapter.ItemClickListener<?> listener) {
        OptionAdapter adapter = new OptionAdapter();
        adapter.setData(items);
        adapter.setOnItemClickListener(listener);
        ((HorizontalListView) panelView.findViewById(listId)).setAdapter(adapter);
        return adapter;
    }

    /**
     * Shows the row of items in the list view with that id: a tap on the item of the undo or redo
     * id takes back or restores a step of this tool's history, a tap on another one reports it to
     * the listener, if any.
     */
    protected void setHistoryItems(View panelView, int listId, List<? extends OptionItem3> items, final int undoId,
                                   final int redoId, final OptionAdapter.ItemClickListener<OptionItem3> listener) {
        historyItems = items;
        undoItemId = undoId;
        redoItemId = redoId;
        historyAdapter = setListItems(panelView, listId, items, new OptionAdapter.ItemClickListener<OptionItem3>() {
            @Override
            public void onItemClick(OptionItem3 item) {
                if (item.getFocusMode() == undoId) {
                    undoLocalState();
                } else if (item.getFocusMode() == redoId) {
                    redoLocalState();
                } else if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    public void refresh() {
        updateUndoRedoItems(getHistoryState());
    }

    @Override
    public void onClick(View v) {
        if (v == undoButton) {
            undoLocalState();
        } else {
            redoLocalState();
        }
    }

    public void updateUndoRedoItems(HistoryState historyState) {
        if (undoButton != null) {
            undoButton.setEnabled(historyState.canUndo(toolHistoryLevel));
            redoButton.setEnabled(historyState.canRedo(toolHistoryLevel));
        }
        if (historyItems != null) {
            for (OptionItem3 item : historyItems) {
                if (item.getFocusMode() == undoItemId || item.getFocusMode() == redoItemId) {
                    ((QuickOptionItem2) item).setItemEnabled(item.getFocusMode() == undoItemId
                            ? historyState.canUndo(toolHistoryLevel) : historyState.canRedo(toolHistoryLevel));
                    historyAdapter.invalidateItem(item);
                }
            }
        }
    }

    @Override
    protected Animator createShowAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f).setDuration(ANIMATION_DURATION);
    }

    @Override
    protected Animator createExitAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight()).setDuration(ANIMATION_DURATION);
    }

    @Override
    protected void onDetached() {
    }
}
