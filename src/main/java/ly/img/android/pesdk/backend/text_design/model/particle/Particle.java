package ly.img.android.pesdk.backend.text_design.model.particle;

import ly.img.android.pesdk.backend.text_design.model.styles.FontStyle;

/**
 * A particle layout: the style of a particle text design.
 */
public abstract class Particle implements FontStyle {
}
