package ly.img.android.pesdk.backend.model.constant;

import ly.img.android.ToolType;

/**
 * Refuses what the licence does not allow.
 */
public final class FeatureChecker {

    private FeatureChecker() {
    }

    public static void throwMissingFeature(ToolType feature) {
        throw new IllegalStateException("Your current licence doesn't allow the feature " + feature);
    }
}
