/*
 * Tool features a product may grant; Product.hasFeature grants none of them.
 */
package ly.img.android;

/**
 * The licensed tool features.
 */
public enum ToolType {
    FILTER,
    TRIM,
    FRAME,
    FOCUS,
    OVERLAY,
    BRUSH,
    ADJUSTMENTS,
    TEXT,
    TEXT_DESIGN,
    STICKER,
    ALLOW_CUSTOM_ASSET
}
