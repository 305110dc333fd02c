/*
 * Holds the text-design panel's layout name and color value, each loaded from UiConfigTextDesign
 * when first read while null and cached afterward. Setters can override either value or pass null
 * to restore the default on the next read. onAttach must run first so config is set.
 */
package ly.img.android.pesdk.ui.model.state;

import org.jetbrains.annotations.NotNull;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class UiStateTextDesign extends ImglyState {
    private String designName = null;
    private UiConfigTextDesign config = null;
    private Integer designValue = null;

    public UiStateTextDesign setDesignName(String name) {
        this.designName = name;
        return this;
    }

    public UiStateTextDesign setDesignValue(Integer value) {
        this.designValue = value;
        return this;
    }

    @Override
    protected void onAttach(@NotNull StateHandler stateHandler) {
        this.config = stateHandler.getState(UiConfigTextDesign.class);
    }

    public String getDesignName() {
        if (this.designName == null) this.designName = this.config.getDefaultLayoutId();
        return this.designName;
    }

    public int getDesignValue() {
        // The design value defaults to the config's default text color and is auto-unboxed to int.
        if (this.designValue == null) this.designValue = this.config.getDefaultTextColor();
        return this.designValue;
    }
}
