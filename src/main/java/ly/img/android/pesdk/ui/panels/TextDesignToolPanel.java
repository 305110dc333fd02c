/*
 * Edits the text of the selected text design layer. onAttached puts the layer's text, or an empty
 * string, into the field and places the cursor at its end. When the panel detaches without revert,
 * the trimmed text is applied. That updates the selected layer, creates a new layer in the design
 * and colour of UiStateTextDesign, or removes the layer when the text is empty. History covers
 * LayerListSettings.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.style.TextLayout;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign;

/**
 * Panel to enter and edit the text of a text design layer.
 */
public class TextDesignToolPanel extends AbstractToolPanel {

    /**
     * Both state models are fetched once in the constructor.
     */
    private final LayerListSettings layerListSettings;
    private final AssetConfig assetConfig;
    private EditText input;

    @Keep
    public TextDesignToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.imgly_panel_tool_text_design;
    }

    @Override
    protected Class[] getHistorySettings() {
        return new Class[]{LayerListSettings.class};
    }

    private TextDesignLayerSettings getTextDesignLayerSettings() {
        LayerListSettings.LayerSettings layer = layerListSettings.getSelectedLayer();
        // Null when no layer is selected or it is another layer type; applyText then creates a new
        // layer.
        return layer instanceof TextDesignLayerSettings ? (TextDesignLayerSettings) layer : null;
    }

    @Override
    protected void onAttached(Context context, View panelView) {
        super.onAttached(context, panelView);
        input = panelView.findViewById(R.id.textInputField);
        TextDesignLayerSettings layer = getTextDesignLayerSettings();
        input.setText(layer != null ? layer.getText() : "");
        // Puts the cursor after the last character.
        input.setSelection(input.getText().length());
    }

    @Override
    protected int onBeforeDetach(View view, boolean revert) {
        // The text is applied before the end state is saved, so the step holds the layer.
        if (!revert && input != null) {
            // Only when not reverting; trimming makes whitespace-only text empty, which removes
            // the layer.
            applyText(input.getText().toString().trim());
        }
        return super.onBeforeDetach(view, revert);
    }

    @Override
    protected void onDetached() {
    }

    /**
     * Applies the text to the selected text design layer, adds a new one in the design and colour
     * of UiStateTextDesign, or removes the layer if the text is empty.
     */
    public void applyText(String text) {
        TextDesignLayerSettings layer = getTextDesignLayerSettings();
        // Empty text with no selected layer changes nothing.
        if (!text.isEmpty()) {
            if (layer != null) {
                layer.setText(text);
            } else {
                UiStateTextDesign textDesignState = getStateHandler().getStateModel(UiStateTextDesign.class);
                // The new layer's TextLayout asset is looked up by the design name held in
                // UiStateTextDesign.
                layer = new TextDesignLayerSettings(assetConfig.requireAsset(TextLayout.class, textDesignState.getDesignName()));
                layer.setText(text);
                // The colour comes from the design value of UiStateTextDesign.
                layer.setColor(textDesignState.getDesignValue());
                // The new layer is also selected, so a later applyText updates it instead of
                // adding another one.
                layerListSettings.addAndSelectLayer(layer);
            }
        } else if (layer != null) {
            layerListSettings.removeLayer(layer);
        }
    }

    @Override
    protected Animator createShowAnimator(View view) {
        // Slides up from one panel height below its place.
        return ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0f).setDuration(ANIMATION_DURATION);
    }

    @Override
    protected Animator createExitAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "translationY", 0f, view.getHeight()).setDuration(ANIMATION_DURATION);
    }
}
