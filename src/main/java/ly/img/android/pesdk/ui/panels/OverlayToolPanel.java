/*
 * Lets the user pick an overlay asset, its blend mode and its intensity, and writes each choice
 * into OverlaySettings. onAttached looks up the views, fills one adapter with overlays and one
 * with blend modes, preselects the stored values, and shows or hides the slider and mode bar
 * depending on whether the stored overlay is the none overlay. Overlay clicks go through
 * OverlayClickListener, which updates the settings, requests a preview and then resyncs the UI
 * through selectCurrentMode. After a click or a touch on the modes list, the shared autoHideTimer
 * slides the mode bar away. The animator field holds the running mode bar animation so that later
 * calls and onDetached can cancel it.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.panels.items.BlendModeOption;
import ly.img.android.pesdk.ui.list.ViewVisibilityListener;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.ImgLyFloatSlider;
import ly.img.android.pesdk.utils.AutoHideTimer;
import ly.img.android.pesdk.backend.model.config.OverlayAsset;

@SuppressWarnings("unused")
/**
 * With this Panel you put an overlay on the image. Choose one of the existing overlays, how it
 * blends with the image below and its intensity.
 * <p>
 * <b>Note:</b> this Panel needs a {@link ly.img.android.pesdk.backend.model.state.OverlaySettings} in its state handler
 */
public class OverlayToolPanel extends AbstractToolPanel implements
        ImgLyFloatSlider.ValueChangeListener {

    /**
     * Static, so one switch applies to every instance; when false, neither modes list touches nor
     * overlay clicks start the timer, so the mode bar stays until hidden another way.
     */
    public static boolean autoHideEnabled = true;
    private static final int layoutId = R.layout.imgly_panel_tool_overlay;
    private OverlaySettings overlaySettings;
    private UiConfigOverlay uiConfig;
    private AssetConfig assetConfig;
    private HorizontalListView optionList;
    private HorizontalListView modesList;
    private ImgLyFloatSlider seekSlider;
    private OptionAdapter optionAdapter;
    private OptionAdapter modesAdapter;
    private View modeBar;
    /**
     * Each step calls animateModeBar(false, true), which hides only the mode bar after a 300 ms
     * start delay; the seek slider is left visible.
     */
    private AutoHideTimer<Enum> autoHideTimer;
    /**
     * The most recent mode bar animation; animateModeBar cancels it before starting a new one, and
     * onDetached cancels it and clears it.
     */
    private Animator animator = null;

    @Keep
    public OverlayToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        // The timer is built without a listener, and the step listener is attached right after.
        autoHideTimer = new AutoHideTimer<>(null);
        autoHideTimer.setListener(
                new AutoHideTimer.StepListener<Enum>() {
                    @Override
                    public void onStep(Enum position) {
                        animateModeBar(false, true);
                    }
                }
                );
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
        overlaySettings = stateHandler.getStateModel(OverlaySettings.class);
        uiConfig = stateHandler.getStateModel(UiConfigOverlay.class);
    }

    /**
     * Selects the current blend mode in the modes list and sets the slider to the current
     * overlay intensity.
     */
    protected void selectCurrentMode() {
        // The first mode option whose blend mode equals the current one is selected. If nothing matches,
        // the adapter keeps its previous selection.
        for (BlendModeOption option : uiConfig.getBlendModeList()) {
            if (option.getBlendMode() == overlaySettings.getBlendMode()) {
                if (modesAdapter != null) {
                    modesAdapter.setSelection(option);
                }
                break;
            }
        }
        if (modesList != null) {
            // Scrolls to whatever the adapter now reports as selected: the matched option or,
            // without a match, the earlier selection.
            modesList.startScrollToPosition(modesAdapter.getSelectedIndex(), true);
        }

        // Syncs the slider to the stored intensity, for example after an overlay click has just
        // reset it to the asset's default.
        seekSlider.setValue(overlaySettings.getOverlayIntensity());
    }

    /**
     * Animates from the slider's current alpha and translation, so a reversed call continues from
     * the point where the last one stopped. Hidden means fully transparent and shifted down by its
     * own height.
     */
    private void animateSeekSlider(boolean visible, boolean animated) {
        if (seekSlider != null) {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator
                            .ofFloat(seekSlider,
                                    "alpha",
                                    seekSlider.getAlpha(),
                                    visible ? 1f : 0f),
                    ObjectAnimator
                            .ofFloat(seekSlider,
                                    "translationY",
                                    seekSlider.getTranslationY(),
                                    !visible ? seekSlider.getHeight() : 0f)
            );
            if (visible) {
                int[] colPos = new int[2];
                seekSlider.getLocationOnScreen(colPos);
                // Subtracting the translation gives the slider's top edge once it is fully shown:
                // a screen y of 1800 with a translation of 120 reports 1680 as the stage overlap.
                int stageBottomOverlap = (int) (colPos[1] - seekSlider.getTranslationY());
                updateStageOverlapping(stageBottomOverlap);
            } else {
                // A value of -1 is passed when the slider hides.
                updateStageOverlapping(-1);
            }

            set.addListener(new ViewVisibilityListener(seekSlider));

            if (animated) {
                // The timer passes animated as true, so the bar hides 300 ms later; onAttached and
                // clicks pass false and start at once.
                set.setStartDelay(300);
            }

            set.start();
        }
    }

    private void animateModeBar(boolean visible, boolean animated) {
        if (modeBar != null) {
            // Cancelling first stops a show and a hide from running together on the same alpha and
            // translationY.
            if (animator != null) {
                animator.cancel();
            }

            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator
                            .ofFloat(modeBar,
                                    "alpha",
                                    modeBar.getAlpha(),
                                    visible ? 1f : 0f),
                    ObjectAnimator
                            .ofFloat(modeBar,
                                    "translationY",
                                    modeBar.getTranslationY(),
                                    !visible ? modeBar.getHeight() : 0f)
            );
            set.addListener(new ViewVisibilityListener(modeBar));

            if (animated) {
                set.setStartDelay(300);
            }

            set.start();
            // Kept so the next call or onDetached can cancel this run.
            animator = set;
        }
    }

    @Override
    protected Animator createExitAnimator(View rootView) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(rootView, "translationY", 0, optionList.getHeight())
        );
        set.addListener(new ViewVisibilityListener(rootView));
        set.setDuration(300);

        return set;
    }

    @Override
    protected Animator createShowAnimator(View rootView) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(rootView, "translationY", optionList.getHeight(), 0f)
        );
        set.addListener(new ViewVisibilityListener(rootView));
        set.setDuration(300);

        return set;
    }

    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        // Only OverlaySettings is recorded in history for this panel.
        return new Class[]{OverlaySettings.class};
    }

    @Override
    protected int getLayoutResource() {
        return layoutId;
    }

    @Override
    protected void onAttached(Context context, View parentView) {
        super.onAttached(context, parentView);

        modeBar = parentView.findViewById(R.id.modeBar);
        seekSlider = (ImgLyFloatSlider) parentView.findViewById(R.id.seekBar);
        optionList = (HorizontalListView) parentView.findViewById(R.id.optionList);
        modesList = (HorizontalListView) parentView.findViewById(R.id.modesList);

        UiConfigOverlay blendModeConfig = getStateHandler().getStateModel(UiConfigOverlay.class);

        optionAdapter = new OptionAdapter();
        optionAdapter.setData(blendModeConfig.getOverlayList());
        optionAdapter.setOnItemClickListener(new OverlayClickListener());
        // Preselects the list entry whose name equals the identifier of the stored overlay asset.
        optionAdapter.setSelection(blendModeConfig.getOverlayList().getByName(overlaySettings.getOverlayAsset().getIdentifier()));

        modesAdapter = new OptionAdapter();
        modesAdapter.setData(blendModeConfig.getBlendModeList());
        modesAdapter.setOnItemClickListener(new ModeClickListener());

        // This marks the blend mode that matches the current one, stopping at the first match.
        for (BlendModeOption option :
                blendModeConfig.getBlendModeList()) {
            if (option.getBlendMode() == overlaySettings.getBlendMode()) {
                modesAdapter.setSelection(option);
                break;
            }
        }

        if (optionList != null) {
            optionList.setAdapter(optionAdapter);
            // Scrolls both lists so the preselected entries are in view when the panel opens.
            optionList.scrollToPosition(optionAdapter.getSelectedIndex());
        }
        if (modesList != null) {
            modesList.setAdapter(modesAdapter);
            modesList.scrollToPosition(modesAdapter.getSelectedIndex());
            // Every touch restarts the 2000 ms timer, so the bar stays while the user scrolls.
            // Returning false leaves the event unconsumed, so the list still scrolls and handles
            // clicks.
            modesList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (autoHideEnabled) {
                        autoHideTimer.start(2000);
                    }
                    return false;
                }
            });
        }

        if (seekSlider != null) {
            // A range of 0 to 1 in 255 steps gives a step of about 0.0039.
            seekSlider.setMin(0);
            seekSlider.setMax(1f);
            seekSlider.setSteps(255);
            seekSlider.setValue(overlaySettings.getOverlayIntensity());
            seekSlider.setOnSeekBarChangeListener(this);
            // Starts the slider in its hidden position, so animateSeekSlider slides it in from
            // below.
            seekSlider.setTranslationY(seekSlider.getHeight());
        }

        // The slider and mode bar are shown only when the current overlay is not the none overlay. Both are set
        // without delay.
        animateSeekSlider(!OverlayAsset.NONE.equals(overlaySettings.getOverlayAsset()), false);
        animateModeBar(!OverlayAsset.NONE.equals(overlaySettings.getOverlayAsset()), false);
    }

    @Override
    protected void onDetached() {
        // With modeBar cleared, a timer step that fires after detach finds null in animateModeBar
        // and does nothing.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        modeBar = null;
    }

    /**
     * Intermediate slider moves are ignored. Only the final value at the end of tracking is written.
     */
    @Override
    public void onValueChanged(ImgLyFloatSlider seekSlider, float value, boolean fromUser) {

    }

    @Override
    public void onTrackingStarted(ImgLyFloatSlider seekSlider) {
    }

    @Override
    public void onTrackingStopped(ImgLyFloatSlider seekSlider) {
        // Reads the slider's value at release and writes it to the settings.
        overlaySettings.setOverlayIntensity(seekSlider.getValue());
        // The preview is updated after the intensity is set, so the new intensity is included.
        overlaySettings.requestPreviewUpdate();
    }

    private class OverlayClickListener implements OptionAdapter.ItemClickListener<ly.img.android.pesdk.ui.panels.items.OverlayItem> {
        @Override
        public void onItemClick(ly.img.android.pesdk.ui.panels.items.OverlayItem overlayItem) {
            // A null item is ignored and changes nothing.
            if (overlayItem != null) {
                OverlayAsset overlay = overlayItem.resolve(assetConfig.getAssetList(OverlayAsset.class));
                // The none overlay skips the blend mode logic and keeps the stored mode.
                if (!"imgly_overlay_none".equals(overlayItem.getName())) {
                    if (overlay.getIdentifier().equals(overlaySettings.getOverlayAsset().getIdentifier())) {
                        // Clicking the current overlay again switches to the next blend mode.
                        if (modesAdapter != null) {
                            // Cycles through the modes: with four modes and index 3 selected,
                            // select becomes 4 and wraps to 0.
                            int select = modesAdapter.getSelectedIndex() + 1;

                            if (select >= modesAdapter.getItemCount()) {
                                select = 0;
                            }
                            // If the adapter returns no option at that index, the blend mode stays
                            // as it was.
                            BlendModeOption option = (BlendModeOption) modesAdapter.getItemAt(select);
                            if (option != null) {
                                overlaySettings.setBlendMode(option.getBlendMode());
                            }
                        }
                    } else {
                        // A different overlay takes its own default blend mode.
                        overlaySettings.setBlendMode(overlay.getDefaultBlendMode());
                    }
                }

                // Set for every item, including the none overlay.
                overlaySettings.setOverlayAsset(overlay);
                // Intensity resets to the overlay's default on every click, including a re-click that
                // only cycles the mode.
                overlaySettings.setOverlayIntensity(overlay.getDefaultIntensity());

                overlaySettings.requestPreviewUpdate();

                if (optionList != null) {
                    optionList.focusItem(overlayItem);
                }
                // This runs after the preview update, so the lists and slider reflect the values just stored.
                selectCurrentMode();
                // The none overlay hides both bars at once. Any other overlay shows them and, if
                // enabled, starts the timer that later hides only the mode bar.
                if ("imgly_overlay_none".equals(overlayItem.getName())) {
                    animateSeekSlider(false, false);
                    animateModeBar(false, false);
                } else {
                    animateSeekSlider(true, false);
                    animateModeBar(true, false);
                    if (autoHideEnabled) {
                        autoHideTimer.start(2000);
                    }
                }
            }
        }
    }

    /**
     * Handles clicks in the modes list by writing the clicked blend mode, focusing the item and
     * requesting a preview.
     */
    private class ModeClickListener implements OptionAdapter.ItemClickListener<BlendModeOption> {
        @Override
        public void onItemClick(BlendModeOption blendModeOption) {
            // Overlay and intensity are left alone here, and the auto-hide timer is not restarted
            // by this click.
            if (blendModeOption != null) {
                overlaySettings.setBlendMode(blendModeOption.getBlendMode());
                if (modesList != null) {
                    modesList.focusItem(blendModeOption);
                }
                overlaySettings.requestPreviewUpdate();
            }
        }
    }
}
