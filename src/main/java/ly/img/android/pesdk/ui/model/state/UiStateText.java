/*
 * Holds text-tool UI values that default from UiConfigText. Each getter whose field is null copies
 * the config value into the field and returns it. Later config changes therefore do not show until
 * a setter puts null back. onAttach must run before any getter reads a null field, since config
 * stays null until then.
 */
package ly.img.android.pesdk.ui.model.state;

import android.graphics.Paint;

import org.jetbrains.annotations.NotNull;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class UiStateText extends ImglyState {
    private String text = null;
    private UiConfigText config = null;
    private Integer textColor = null;
    private Integer backgroundColor = null;
    private Paint.Align alignment = null;

    public int getTextDesignColor() {
        // The design color getter reads and caches backgroundColor, so setBackgroundColor controls
        // what it returns.
        if (this.backgroundColor == null) this.backgroundColor = this.config.getTextBackgroundColorOrDefault();
        // Auto-unboxes the Integer; the config default must not be null here.
        return this.backgroundColor;
    }

    public int getTextColor() {
        if (this.textColor == null) this.textColor = this.config.getTextColorOrDefault();
        return this.textColor;
    }

    public UiStateText setText(String text) {
        this.text = text;
        return this;
    }

    public UiStateText setAlignment(Paint.Align alignment) {
        this.alignment = alignment;
        return this;
    }

    /**
     * Passing null makes the next getTextDesignColor reload the config default.
     */
    public UiStateText setBackgroundColor(Integer color) {
        backgroundColor = color;
        return this;
    }

    public UiStateText setTextColor(Integer color) {
        textColor = color;
        return this;
    }

    /**
     * Only looks up the config; it does not reset fields that were already cached.
     */
    @Override
    protected void onAttach(@NotNull StateHandler stateHandler) {
        this.config = stateHandler.getState(UiConfigText.class);

    }

    public Paint.Align getAlignment() {
        if (this.alignment == null) this.alignment = this.config.getDefaultTextAlignment();
        return this.alignment;
    }

    public String getText() {
        if (this.text == null) this.text = this.config.getFontId();
        return this.text;
    }
}
