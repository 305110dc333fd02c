package ly.img.android.pesdk.backend.text_design.model.styles;

/**
 * The style a text design hands to its laid-out block along with the rows.
 */
public interface FontStyle {
}
