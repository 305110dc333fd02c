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
import ly.img.android.pesdk.backend.model.state.manager.j;
import ly.img.android.pesdk.ui.j.c_2;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.overlay.b_2;
import ly.img.android.pesdk.ui.panels.items.d_2;
import ly.img.android.pesdk.ui.list.e_2;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.utils.p;
import ly.img.android.pesdk.utils.v;
import ly.img.android.v.b.d.g.i;

@SuppressWarnings("unused")
/**
 * With this Panel you put an overlay on the image. Choose one of the existing overlays, how it
 * blends with the image below and its intensity.
 * <p>
 * <b>Note:</b> this Panel needs a {@link ly.img.android.pesdk.backend.model.state.OverlaySettings} in its state handler
 */
public class OverlayToolPanel extends AbstractToolPanel implements
        SeekSlider.a_2 {

    /**
     * This flag is static, so it is shared by every instance. When it is true, touching the modes
     * list or picking a real overlay restarts the 2000 ms timer that hides the mode bar.
     */
    public static boolean autoHideEnabled = true;
    private static final int layoutId = ly.img.android.pesdk.ui.overlay.c_2.imgly_panel_tool_overlay;
    private OverlaySettings overlaySettings;
    private UiConfigOverlay uiConfig;
    private AssetConfig assetConfig;
    private HorizontalListView optionList;
    private HorizontalListView modesList;
    private SeekSlider seekSlider;
    private c_2 optionAdapter;
    private c_2 modesAdapter;
    private View modeBar;
    private v<Enum> autoHideTimer;
    private Animator animator = null;

    @Keep
    public OverlayToolPanel(j stateHandler) {
        super(stateHandler);
        autoHideTimer = new v<>(null);
        autoHideTimer.g(
                new v.b_2() {
                    @Override
                    public void h(Enum position) {
                        // The timer hides the mode bar with the animated 300 ms start delay.
                        animateModeBar(false, true);
                    }
                }
                );
        assetConfig = stateHandler.b(AssetConfig.class);
        overlaySettings = stateHandler.b(OverlaySettings.class);
        uiConfig = stateHandler.b(UiConfigOverlay.class);
    }

    /**
     * Selects the current blend mode in the modes list and sets the slider to the current
     * overlay intensity.
     */
    protected void selectCurrentMode() {
        // The first mode option whose r() equals the current o0() is selected. If nothing matches,
        // the adapter keeps its previous selection.
        for (d_2 option : uiConfig.E()) {
            if (option.r() == overlaySettings.o0()) {
                if (modesAdapter != null) {
                    modesAdapter.i0(option);
                }
                break;
            }
        }
        if (modesList != null) {
            modesList.f(modesAdapter.V(), true);
        }

        // The slider is synced here too, because a click on an overlay resets its intensity.
        seekSlider.setValue(overlaySettings.p0());
    }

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
                // Subtracting the current translation gives the slider's resting top on screen.
                // For example, screen y 1500 while shifted down 120 gives an overlap line of 1380.
                int stageBottomOverlap = (int) (colPos[1] - seekSlider.getTranslationY());
                updateStageOverlapping(stageBottomOverlap);
            } else {
                // -1 is passed when the slider is hidden.
                updateStageOverlapping(-1);
            }

            set.addListener(new e_2(seekSlider));

            if (animated) {
                // A delay is only added for animated calls. Clicks and attach pass false and start
                // at once.
                set.setStartDelay(300);
            }

            set.start();
        }
    }

    private void animateModeBar(boolean visible, boolean animated) {
        if (modeBar != null) {
            // Any running mode-bar animation is cancelled first, so a delayed auto-hide cannot
            // fight a newer show. The new set is stored below for the next call.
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
            set.addListener(new e_2(modeBar));

            if (animated) {
                set.setStartDelay(300);
            }

            set.start();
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
        set.addListener(new p(rootView));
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
        set.addListener(new p(rootView));
        set.setDuration(300);

        return set;
    }

    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{OverlaySettings.class};
    }

    @Override
    protected int getLayoutResource() {
        return layoutId;
    }

    @Override
    protected void onAttached(Context context, View parentView) {
        super.onAttached(context, parentView);

        modeBar = parentView.findViewById(b_2.modeBar);
        seekSlider = (SeekSlider) parentView.findViewById(b_2.seekBar);
        optionList = (HorizontalListView) parentView.findViewById(b_2.optionList);
        modesList = (HorizontalListView) parentView.findViewById(b_2.modesList);

        UiConfigOverlay blendModeConfig = getStateHandler().b(UiConfigOverlay.class);

        optionAdapter = new c_2();
        optionAdapter.e0(blendModeConfig.F());
        optionAdapter.g0(new OverlayClickListener());
        // This preselects the option whose id matches the overlay currently in the settings.
        optionAdapter.i0(blendModeConfig.F().p(overlaySettings.q0().f()));

        modesAdapter = new c_2();
        modesAdapter.e0(blendModeConfig.E());
        modesAdapter.g0(new ModeClickListener());

        // This marks the blend mode that matches the current o0(), stopping at the first match.
        for (d_2 option :
                blendModeConfig.E()) {
            if (option.r() == overlaySettings.o0()) {
                modesAdapter.i0(option);
                break;
            }
        }

        if (optionList != null) {
            optionList.setAdapter(optionAdapter);
            optionList.scrollToPosition(optionAdapter.V());
        }
        if (modesList != null) {
            modesList.setAdapter(modesAdapter);
            modesList.scrollToPosition(modesAdapter.V());
            modesList.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (autoHideEnabled) {
                        autoHideTimer.i(2000);
                    }
                    // Returning false leaves the touch unconsumed, so the list still scrolls and
                    // receives clicks.
                    return false;
                }
            });
        }

        if (seekSlider != null) {
            // The intensity range is 0 to 1 in 255 steps, about 0.0039 per step.
            seekSlider.n(0, 1f);
            seekSlider.setSteps(255);
            seekSlider.setValue(overlaySettings.p0());
            seekSlider.setOnSeekBarChangeListener(this);
            // The slider starts pushed down by its own height, so the show animation can slide it
            // up.
            seekSlider.setTranslationY(seekSlider.getHeight());
        }

        // The slider and mode bar are shown only when the current overlay is not i.j. Both are set
        // without delay.
        animateSeekSlider(!i.j.equals(overlaySettings.q0()), false);
        animateModeBar(!i.j.equals(overlaySettings.q0()), false);
    }

    @Override
    protected void onDetached() {

    }

    /**
     * Intermediate slider moves are ignored. Only the final value in b is written.
     */
    @Override
    public void l(SeekSlider seekSlider, float value) {

    }

    @Override
    public void b(SeekSlider seekSlider, float value) {
        overlaySettings.t0(value);
        // W is called after t0, so the new intensity is included.
        overlaySettings.W();
    }

    private class OverlayClickListener implements c_2.l<ly.img.android.pesdk.ui.panels.t.v> {
        @Override
        public void onItemClick(ly.img.android.pesdk.ui.panels.t.v overlayItem) {
            if (overlayItem != null) {
                i overlay = overlayItem.n(assetConfig.K(i.class));
                // The none item skips the blend-mode logic entirely.
                if (!"imgly_overlay_none".equals(overlayItem.q())) {
                    if (overlay.f().equals(overlaySettings.q0().f())) {
                        // Clicking the current overlay again switches to the next blend mode.
                        if (modesAdapter != null) {
                            int select = modesAdapter.V() + 1;

                            // The index wraps past the last mode. With 5 modes and index 4, the
                            // next index is 5, which becomes 0.
                            if (select >= modesAdapter.h()) {
                                select = 0;
                            }
                            d_2 option = (d_2) modesAdapter.R(select);
                            if (option != null) {
                                overlaySettings.s0(option.r());
                            }
                        }
                    } else {
                        // A different overlay takes its own blend mode m().
                        overlaySettings.s0(overlay.m());
                    }
                }

                overlaySettings.u0(overlay);
                // Intensity resets to the overlay's n() on every click, including a re-click that
                // only cycles the mode.
                overlaySettings.t0(overlay.n());

                overlaySettings.W();

                if (optionList != null) {
                    optionList.c(overlayItem);
                }
                // This runs after W, so the lists and slider reflect the values just stored.
                selectCurrentMode();
                if ("imgly_overlay_none".equals(overlayItem.q())) {
                    animateSeekSlider(false, false);
                    animateModeBar(false, false);
                } else {
                    animateSeekSlider(true, false);
                    animateModeBar(true, false);
                    if (autoHideEnabled) {
                        autoHideTimer.i(2000);
                    }
                }
            }
        }
    }

    private class ModeClickListener implements c_2.l<d_2> {
        @Override
        public void onItemClick(d_2 blendModeOption) {
            if (blendModeOption != null) {
                // A mode click does not touch the overlay or its intensity. Only the blend mode
                // changes.
                overlaySettings.s0(blendModeOption.r());
                if (modesList != null) {
                    modesList.c(blendModeOption);
                }
                overlaySettings.W();
            }
        }
    }
}
