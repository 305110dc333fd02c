package ly.img.android;

/**
 * The SDK product a state belongs to. Features come from the licence, which is not present, so
 * every feature is missing.
 */
public enum Product {
    UNKNOWN,
    PESDK,
    VESDK;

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
