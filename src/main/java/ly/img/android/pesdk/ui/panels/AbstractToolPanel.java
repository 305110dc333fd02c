package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import ly.img.android.ToolType;
import ly.img.android.pesdk.backend.model.constant.FeatureChecker;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.editor.EditorActivity;

public abstract class AbstractToolPanel {
    protected static final int ANIMATION_DURATION = 300;
    protected ViewGroup parentView;
    protected ToolPanelView toolView;
    protected float uiDensity;
    private Animator currentAnimator;
    private boolean isActivated = false;
    private boolean isInited = false;
    private EditorShowState showState;

    /**
     * The history level this tool uses.
     */
    protected int toolHistoryLevel = getHistoryLevel();
    /**
     * These initializers call overridable methods before subclass fields are assigned, so
     * overrides must not read subclass instance fields.
     */
    protected Class<? extends Settings>[] historySettings = getHistorySettings();
    private final StateHandler stateHandler;

    /**
     * Creates a new tool panel.
     *
     * @param stateHandler The stateHandler to use
     */
    @Keep
    public AbstractToolPanel(StateHandler stateHandler) {
        // If throwMissingFeature returns normally, throw null still aborts construction with a
        // NullPointerException.
        ToolType feature = feature();
        if (!stateHandler.hasFeature(feature)) {
            FeatureChecker.throwMissingFeature(feature);
            throw null;
        }
        this.stateHandler = stateHandler;

        showState = stateHandler.getStateModel(EditorShowState.class);
    }

    @Nullable
    public ToolType feature() {
        return null;
    }

    protected int getHistoryLevel() {
        return 1;
    }

    protected Class[] getHistorySettings() {
        return new Class[0];
    }

    protected abstract int getLayoutResource();

    /**
     * Attaches the panel to the given view.
     *
     * @param parentView The panels parentView.
     * @return The panel view which is/was attached.
     */
    public final View attach(final ViewGroup parentView) {
        // The history level is prepared before the posted saveInitialState in callAttached runs.
        setupHistory();
        uiDensity = parentView.getResources().getDisplayMetrics().density;
        isActivated = true;
        this.parentView = parentView;

        final ToolPanelView view;
        // A view whose delayed removal has not yet run is reused instead of being inflated again.
        if (toolView != null) {
            view = toolView;
        } else {
            view = new ToolPanelView(AbstractToolPanel.this, parentView.getContext(), getLayoutResource());
            toolView = view;

            final RelativeLayout.LayoutParams layoutParamsLayoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParamsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.setLayoutParams(layoutParamsLayoutParams);
        }

        // A View may have only one parent, and addView throws if it is still attached elsewhere.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        parentView.addView(view);
        // It stays hidden until the inflated content is attached and the show animation starts.
        view.setVisibility(View.INVISIBLE);
        return view;
    }

    @SuppressLint("ViewConstructor")
    public static class ToolPanelView extends RelativeLayout implements AsyncLayoutInflater.OnInflateFinishedListener {
        private final AbstractToolPanel panel;

        public ToolPanelView(AbstractToolPanel panel, Context context, int layoutResource) {
            super(context);
            this.panel = panel;
            // Inflation happens off the main thread, and onInflateFinished is delivered on the UI
            // thread.
            final AsyncLayoutInflater inflater = new AsyncLayoutInflater(EditorActivity.getThemedContextOf(getContext()));
            inflater.inflate(layoutResource, this, this);
        }

        @Override
        public void onInflateFinished(View view, int resid, ViewGroup parent) {
            parent.addView(view);
            panel.callAttached(getContext(), this);
        }

        public AbstractToolPanel getPanel() {
            return panel;
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Clearing both references makes the next attach build a fresh view.
            panel.onDetached();
            panel.toolView = null;
            panel.parentView = null;
        }
    }

    protected final void callAttached(final Context context, final View view) {
        // The order is: hide, let the subclass set up, save the initial history state, mark as
        // initialised, then refresh. Showing, animating and listener registration wait for a
        // second post.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                onAttached(context, view);
                saveInitialState();
                isInited = true;
                refresh();
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivated) {
                            return;
                        }
                        // Cancels a still-running animator, such as an exit animation, before the
                        // show animation starts.
                        if (currentAnimator != null) {
                            currentAnimator.cancel();
                        }
                        final Animator currentAnimator = createShowAnimator(view);
                        view.setVisibility(View.VISIBLE);
                        currentAnimator.start();
                        AbstractToolPanel.this.currentAnimator = currentAnimator;

                        StateHandler stateHandler = AbstractToolPanel.this.stateHandler;
                        if (stateHandler != null) {
                            stateHandler.register(AbstractToolPanel.this);
                        }
                    }
                });
            }
        });
    }

    protected void onAttached(Context context, View panel) {
    }

    /**
     * Detaches the panel from the parentView.
     *
     * @param revert If {@code true} the changes that were made are reverted, otherwise they are saved.
     */
    public final void detach(boolean revert) {
        if (isAttached()) {
            StateHandler stateHandler = this.stateHandler;
            if (stateHandler != null) {
                stateHandler.unregister(AbstractToolPanel.this);
            }
            // Cleared before the delayed removal, so a re-attach in the meantime (isActivated true
            // again) keeps the view in its parent.
            isActivated = false;
            if (parentView != null) {
                final View currentToolPanel = toolView;
                final int delay = onBeforeDetach(currentToolPanel, revert);

                currentToolPanel.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isActivated) {
                            if (parentView != null) {
                                parentView.removeView(toolView);
                            }
                            parentView = null;
                            toolView = null;
                        }
                    }
                }, delay);
            }
            onDetach();
        }
    }

    /**
     * Hook method that's called before the detach animation starts.
     * Saves or reverts the changes and starts the exit animation.
     *
     * @param view   The current view of the panel.
     * @param revert If {@code true} the changes that were made are reverted, otherwise they are saved.
     * @return The duration in milliseconds to wait before the panel view is removed.
     */
    protected int onBeforeDetach(View view, boolean revert) {
        // Settings are saved or reverted before any animation, and the stage overlap is reset with
        // -1.
        if (!revert) {
            saveEndState();
        } else {
            revertChanges();
        }
        updateStageOverlapping(-1);

        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        // If the panel never finished initialising, or createExitAnimator throws, the cancelled
        // previous animator's duration is used as the delay.
        Animator exitAnimator = currentAnimator;
        if (isInited) {
            try {
                exitAnimator = createExitAnimator(view);
                exitAnimator.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentAnimator = exitAnimator;
        isInited = false;

        // This is the delay before removal. A 300 ms exit animator keeps the view for 300 ms, and
        // no animator means immediate removal.
        return exitAnimator != null ? (int) exitAnimator.getDuration() : 0;
    }

    protected abstract Animator createShowAnimator(View view);

    protected abstract Animator createExitAnimator(View view);

    /**
     * Hook method that's called when the panel view is detached from the window.
     */
    protected abstract void onDetached();

    /**
     * Hook method that's called while the panel is detached,
     * after {@link #onBeforeDetach(View, boolean)} was called.
     */
    public void onDetach() {
    }

    public boolean isAttached() {
        return toolView != null && isActivated;
    }

    public boolean isInited() {
        return toolView != null && isInited;
    }

    public boolean isReady() {
        return isAttached() && isInited();
    }

    /**
     * Called after the panel view was attached and its initial state was saved.
     */
    public void refresh() {
        // custom callback
    }

    public EditorActivity getActivity() {
        // Valid only while toolView is set; its context is the EditorActivity or wraps it.
        Context context = toolView.getContext();
        while (!(context instanceof EditorActivity)) context = ((ContextWrapper) context).getBaseContext();
        return (EditorActivity) context;
    }

    public StateHandler getStateHandler() {
        return stateHandler;
    }

    /**
     * Call to save the current state.
     */
    public void saveLocalState() {
        getHistoryState().recordHistory(toolHistoryLevel, historySettings);
    }

    /**
     * Will call to reset a previous working state.
     * This will only undo all changes from the last {@link #saveInitialState()} call.
     * Until then the settings will not changed.
     *
     * @see #saveInitialState()
     * @see #undoLocalState()
     */
    public void revertChanges() {
        revertToInitialState();
    }

    /**
     * This will undo one local state only.
     *
     * @see #saveInitialState()
     * @see #revertChanges()
     */
    public void undoLocalState() {
        HistoryState historyState = getHistoryState();
        historyState.addMissingToCurrentHistory(toolHistoryLevel, historySettings);
        historyState.undo(toolHistoryLevel);
    }

    /**
     * This will redo one local state only.
     *
     * @see #saveInitialState()
     * @see #revertChanges()
     */
    public void redoLocalState() {
        getHistoryState().redo(toolHistoryLevel);
    }


    /**
     * Will call to reset a previous working state.
     * This will only undo all changes from the last {@link #saveInitialState()} call.
     * Until then the settings will not changed.
     *
     * @see #saveInitialState()
     * @see #undoLocalState()
     */
    protected void revertToInitialState() {
        getHistoryState().revertToStart(toolHistoryLevel);
    }

    protected void saveEndState() {
        // End and initial states go one level below the tool level. With the default level 1 they
        // land on level 0.
        getHistoryState().recordHistory(toolHistoryLevel - 1, historySettings);
    }

    protected void saveInitialState() {
        // The default getHistorySettings returns an empty array, so this fails only if an override
        // returns null.
        if (historySettings != null) {
            getHistoryState().addMissingToCurrentHistory(toolHistoryLevel - 1, historySettings);
        } else {
            throw new RuntimeException("You need to call setupHistory before you can call saveInitialState");
        }
    }

    protected final void setupHistory() {
        getHistoryState().clearHistory(toolHistoryLevel);
    }

    protected HistoryState getHistoryState() {
        return stateHandler.getStateModel(HistoryState.class);
    }

    public View getPanelView() {
        return this.toolView;
    }

    @Override
    public boolean equals(Object another) {
        // Panels compare equal by class alone, so two instances of one panel class are equal, and
        // hashCode agrees.
        return another != null && getClass() == another.getClass();
    }

    @Override
    public int hashCode() {
        return getClass().hashCode();
    }

    @Override
    public String toString() {
        return getClass().getName();
    }

    @SuppressWarnings("SameParameterValue")
    public boolean isCancelable() {
        return true;
    }

    @SuppressWarnings("SameParameterValue")
    public boolean isAcceptable() {
        return true;
    }

    public AssetConfig getConfig() {
        return stateHandler.getStateModel(AssetConfig.class);
    }

    public void updateStageOverlapping(int overlap) {
        if (showState != null) {
            showState.setStageOverlap(overlap);
        }
    }
}
