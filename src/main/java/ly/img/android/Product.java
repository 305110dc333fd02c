package ly.img.android;

import android.content.Context;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * The SDK product a state belongs to. Features come from the licence, which is not present, so
 * every feature is missing.
 */
public enum Product {
    UNKNOWN,
    PESDK,
    VESDK;

    /**
     * @return the product of the editor the context belongs to, or PESDK outside an editor.
     */
    public static Product fromContext(Context context) {
        try {
            return StateHandler.findInViewContext(context).getProduct();
        } catch (StateHandler.StateNotFoundException e) {
            return PESDK;
        }
    }

    /**
     * @param feature the tool feature, or null for none.
     * @return true only for null: without a licence no feature is granted.
     */
    public boolean hasFeature(ToolType feature) {
        return feature == null;
    }

    /**
     * Without a licence the branding is shown.
     */
    public boolean hasBranding() {
        return true;
    }
}
