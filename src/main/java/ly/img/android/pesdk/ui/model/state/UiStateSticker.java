/*
 * Holds the sticker panel's selected category index, starting at 0, and emits
 * SELECTED_CATEGORY_CHANGED on every set.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

public class UiStateSticker extends ImglyState {
    public int getSelectedCategory() {
        return this.selectedCategory;
    }

    public void setSelectedCategory(int value) {
        this.selectedCategory = value;
        // Fires even when the new value equals the old one.
        this.notifyChanged(SELECTED_CATEGORY_CHANGED);
    }

    private int selectedCategory = 0;

    public static final String SELECTED_CATEGORY_CHANGED = "UiStateSticker.SELECTED_CATEGORY_CHANGED";
}
