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
import ly.img.android.pesdk.ui.widgets.HorizontalListView;

/**
 * A panel with undo and redo buttons for the changes made in it. Subclasses name the layout and
 * the settings whose history it keeps.
 */
public abstract class UndoRedoToolPanel extends AbstractToolPanel implements View.OnClickListener {

    private View undoButton, redoButton;

    protected UndoRedoToolPanel(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        undoButton = panelView.findViewById(R.id.undoButton);
        redoButton = panelView.findViewById(R.id.redoButton);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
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
