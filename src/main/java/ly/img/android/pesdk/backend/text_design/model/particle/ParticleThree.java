/*
 * A particle layout that adds no members beyond Particle.
 */
package ly.img.android.pesdk.backend.text_design.model.particle;

public class ParticleThree extends Particle {
}
