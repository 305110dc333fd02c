/*
 * Lets the user type the text of a text layer in a multi-line field that is fitted around the soft
 * keyboard. onAttached loads the selected layer's text into the field and registers for global
 * layout changes. onGlobalLayout then resizes the content, raises the action bar and sets the
 * field's line count. The show animation opens the keyboard when it ends uncancelled, and an
 * editor action pops the tool. onBeforeDetach stops the layout listening, hides the keyboard and,
 * when its show flag is false, passes the trimmed text to applyText, which edits, creates or
 * removes a text layer.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.AppResourceHolder;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text.TextDrawer;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.list.ViewUtils;
import ly.img.android.pesdk.utils.RectUtils;
import ly.img.android.pesdk.ui.list.ViewVisibilityListener;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.state.pool.RectPool;

/**
 * Panel to enter and edit the text of a text layer.
 */
public class TextToolPanel extends AbstractToolPanel implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {
    private static final int layoutResourceId = R.layout.imgly_panel_tool_text;

    /**
     * Config of the text being edited, taken from the selected layer in onAttached or created by
     * applyText.
     */
    private TextStickerConfig textStyle;
    private EditText input;
    private ly.img.android.pesdk.backend.text.TextDrawer textRenderer;
    /**
     * Whether onAttached found a config, which makes applyText edit that config instead of adding
     * a new layer.
     */
    private boolean hasTextStyle = false;
    private View panelView;
    /**
     * Views found from the window root rather than from the panel's own layout; onGlobalLayout
     * moves the action bar, and its offset is reset on detach.
     */
    private View windowRoot = null;
    private View actionBar = null;
    private View rootLayout = null;
    private View contentView = null;
    private UiConfigText textConfig;
    private AssetConfig assetConfig;
    private LayerListSettings layerSettings;

    /**
     * The constructor of a TextToolPanel
     *
     * @param stateHandler the state handler to use
     */
    @Keep
    public TextToolPanel(@NonNull StateHandler stateHandler) {
        super(stateHandler);

        textConfig = stateHandler.getStateModel(UiConfigText.class);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
        layerSettings = stateHandler.getStateModel(LayerListSettings.class);
    }

    @Nullable
    private TextLayerSettings getTextLayerSettings() {
        LayerListSettings.LayerSettings layer = layerSettings.getSelectedLayer();
        return layer instanceof TextLayerSettings ? (TextLayerSettings) layer : null;
    }

    @Override
    protected Animator createExitAnimator(@NonNull final View v) {
        AnimatorSet set = new AnimatorSet();

        // Fades the panel out and slides it down by its own height, over 300 ms.
        set.playTogether(
                ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.0f),
                ObjectAnimator.ofFloat(v, "translationY", 0.0F, v.getHeight())
        );
        set.addListener(new ViewVisibilityListener(v));
        set.setDuration(300);
        return set;
    }

    @Override
    protected Animator createShowAnimator(@NonNull final View v) {
        AnimatorSet set = new AnimatorSet();

        set.playTogether(
                ObjectAnimator.ofFloat(rootLayout, "alpha", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(rootLayout, "translationY", rootLayout.getHeight(), 0.0F)
        );
        set.addListener(new ViewVisibilityListener(rootLayout));
        set.setDuration(300);

        // Shows the keyboard once the slide-in ends, but hides it after a cancel, because an
        // Animator still calls onAnimationEnd after onAnimationCancel.
        set.addListener(new Animator.AnimatorListener() {
            boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showKeyboard(!cancelled);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return set;
    }

    @NonNull
    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{
                LayerListSettings.class
        };
    }

    @LayoutRes
    @Override
    protected int getLayoutResource() {
        return layoutResourceId;
    }

    @Override
    protected void onAttached(@NonNull Context context, @NonNull View v) {
        super.onAttached(context, v);
        panelView = v;
        // The action bar lies outside the panel, so it is found from the window's root view.
        windowRoot = v.getRootView();

        actionBar = windowRoot.findViewById(R.id.imglyActionBar);

        input = v.findViewById(R.id.textInputField);
        rootLayout = v.findViewById(R.id.rootView);
        contentView = v.findViewById(R.id.contentView);

        TextLayerSettings textLayerSettings = getTextLayerSettings();
        if (textLayerSettings != null) {
            textStyle = textLayerSettings.getStickerConfig();
        }

        // The field starts with the config's text, or empty when hasTextStyle is false, and the
        // cursor is placed at the end.
        hasTextStyle = null != textStyle;
        input.setText(hasTextStyle ? textStyle.getText() : "");
        input.setSingleLine(false);
        // Five lines give the starting height; onGlobalLayout later sets the minimum and maximum
        // lines from the free space.
        input.setLines(5);
        input.setSelection(input.getText().length());
        input.setFilters(new InputFilter[]{TextDrawer.createInputFilter()});
        input.setOnEditorActionListener(this);

        setLayoutListening(true);

        // The drawer's paint copies the field's typeface and size, so the line height used in
        // onGlobalLayout matches the field's lines.
        textRenderer = new TextDrawer();
        final TextPaint paint = textRenderer.getPaint();
        paint.setTypeface(input.getTypeface());
        paint.setTextSize(input.getTextSize());
    }

    @Override
    protected int onBeforeDetach(@NonNull View v, boolean show) {
        super.onBeforeDetach(v, show);
        // When the show flag is true, the selection is cleared and the text is not applied below.
        if (show) {
            layerSettings.setSelectedLayer(null);
        }


        // Slides the layout down from its current offset by its measured height; the returned 300
        // matches this animation's duration.
        if (rootLayout != null) {
            AnimatorSet set = new AnimatorSet();

            set.playTogether(
                    ObjectAnimator.ofFloat(rootLayout, "translationY", rootLayout.getTranslationY(), rootLayout.getMeasuredHeight())
            );
            set.addListener(new ViewVisibilityListener(v));
            set.setDuration(300);
            set.start();
        }

        // Layout listening stops before the keyboard is hidden, so the layout pass that follows no
        // longer moves the views, and their offsets are reset.
        setLayoutListening(false);
        showKeyboard(false);

        if (!show && input != null) {
            // Apply the entered text
            applyText(input.getText().toString().trim());
        }

        return 300;
    }

    @Override
    protected void onDetached() {
        // The window root and the action bar are looked up again from the panel view, so the
        // action bar offset set during layout is cleared on detach.
        windowRoot = panelView == null ? null : panelView.getRootView();
        actionBar = windowRoot == null ? null : windowRoot.findViewById(R.id.imglyActionBar);

        if (actionBar != null) {
            actionBar.setTranslationY(0);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any editor action pops this tool from the menu state; returning true consumes the event.
        getStateHandler().getStateModel(UiStateMenu.class).popTool(false);
        return true;
    }

    @Override
    public void onGlobalLayout() {
        if (panelView != null) {
            // Runs on each global layout pass, starting from the visible bounds of the root view;
            // this rect is handed back to RectPool at the end and must not be kept.
            Rect keyboardRect = ViewUtils.getVisibleBounds(panelView.getRootView());

            int[] rootPos = new int[2];
            panelView.getLocationOnScreen(rootPos);
            if (rootPos[1] < keyboardRect.top) {
                rootPos[1] += keyboardRect.top;
            }
            if (input != null && actionBar != null && contentView != null) {
                // The content area gets the visible height minus the action bar's height.
                contentView.getLayoutParams().height = keyboardRect.height() - actionBar.getHeight();
                contentView.invalidate();

                final float actionBarScreenPosTop = ViewUtils.getAdjustedTop(actionBar);
                final float actionBarScreenPosBottom = actionBarScreenPosTop + actionBar.getHeight();

                // deep is how far the action bar's bottom lies below the visible bottom; the bar
                // is raised by that much and never lowered. Example: a bar top of 1800, a height
                // of 120 and a visible bottom of 1200 give deep 720 and a translation of -720.
                final float deep = actionBarScreenPosBottom - keyboardRect.bottom;
                actionBar.setTranslationY(-Math.max(0, deep));
                final int visibleHeight = keyboardRect.height();

                // keyboardRect is reused to hold the bar's raised span, which in the example runs
                // from 1080 to 1200 with its center at 1140.
                RectUtils.setTopBottom(keyboardRect,
                        actionBarScreenPosTop + actionBar.getTranslationY(),
                        actionBarScreenPosBottom + actionBar.getTranslationY()
                );

                float inputPosTop = ViewUtils.getAdjustedTop(contentView);
                // The content is pushed below the bar only when the bar's unmoved top is above the
                // raised span's center, which happens when the bar was raised by less than half
                // its height. In the example, 1800 is not above 1140, so the content does not
                // move.
                if (actionBarScreenPosTop < keyboardRect.centerY()) {
                    contentView.setTranslationY(Math.max(0, actionBarScreenPosBottom - inputPosTop));
                }


                // Counts the whole lines that fit in the visible height below the bar. Example: a
                // visible height of 1200, a bar of 120 and a line height of 60 give 18.
                final int lines = (int) ((visibleHeight - actionBar.getHeight()) / textRenderer.getLineHeight());

                // getMaxLines exists from Jelly Bean on, so newer systems set the lines only when
                // the count changes, while older ones set them after a one-second delay.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (lines != input.getMaxLines()) {
                        input.setMinLines(lines);
                        input.setMaxLines(lines);
                    }
                } else {
                    input.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            input.setMinLines(lines);
                            input.setMaxLines(lines);
                        }
                    }, 1000);
                }
            }

            RectPool.releaseRect(keyboardRect);
        }
    }

    public void setLayoutListening(boolean doListen) {
        if (panelView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // The listener is always removed first, so enabling listening twice does not
                // register it twice.
                panelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                panelView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            if (doListen) {
                panelView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            } else {
                // Stopping resets the input field's offset and the action bar's offset.
                input.setTranslationY(0);
                View actionBar = this.actionBar;
                if (actionBar != null) {
                    actionBar.setTranslationY(0);
                }
            }
        }
    }

    /**
     * Applies the text to the selected text layer, adds a new text layer or removes the layer if the text is empty.
     *
     * @param newValue The new value of the text.
     */
    public void applyText(String newValue) {

        // Text that is empty after trimming removes the selected text layer, if there is one.
        TextLayerSettings layer = getTextLayerSettings();

        if (!newValue.trim().isEmpty()) {
            // edit text style
            if (hasTextStyle && null != textStyle) {
                textStyle.setText(newValue);
                if (layer != null) {
                    layer.notifyConfigChanged();
                }
            } else {
                // add new style text
                final UiStateText textState = getStateHandler().getStateModel(UiStateText.class);
                final FontAsset font = assetConfig.findAsset(FontAsset.class, textState.getText());
                final int foregroundColor = textState.getTextColor();
                final int backgroundColor = textState.getTextDesignColor();
                final Paint.Align align = textState.getAlignment();

                textStyle = new TextStickerConfig(newValue, align, font, foregroundColor, backgroundColor);

                layerSettings.addAndSelectLayer(new TextLayerSettings(textStyle));
            }
        } else {
            if (layer != null) {
                layerSettings.removeLayer(layer);
            }
        }
    }

    /**
     * Shows or hides the keyboard
     */
    public void showKeyboard(boolean doShow) {
        if (input != null) {
            // Showing requests focus first, because showSoftInput works on the focused view;
            // hiding uses the field's window token.
            InputMethodManager imm = (InputMethodManager) AppResourceHolder.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (doShow) {
                input.requestFocusFromTouch();
                imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            } else {
                imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            }
        }
    }

}
