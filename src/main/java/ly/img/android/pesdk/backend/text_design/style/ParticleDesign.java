/*
 * Text layout that draws text with one of three particle styles over one of three randomly chosen
 * pairs of holder images. Both constructors set bounds of 0.3 on every side, build the particle
 * list, and register a lazy particle provider and a random variant picker with the design's
 * listeners. createImageSources asks the variant picker for 0, 1 or 2 and returns the matching
 * image pair. The Parcel constructor repeats the same setup after the superclass reads its state.
 */
package ly.img.android.pesdk.backend.text_design.style;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.text_design.DrawableIds;
import ly.img.android.pesdk.backend.text_design.model.styles.FontStyle;
import ly.img.android.pesdk.backend.text_design.model.particle.Particle;
import ly.img.android.pesdk.backend.text_design.model.particle.ParticleOne;
import ly.img.android.pesdk.backend.text_design.model.particle.ParticleThree;
import ly.img.android.pesdk.backend.text_design.model.particle.ParticleTwo;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.common.model.state.LazyValue;
import ly.img.android.common.model.state.RandomInt;
import ly.img.android.common.model.state.ListenerRegistry;

public class ParticleDesign extends TextLayout {

    public static final String PARTICLES_IDENTIFIER = "imgly_text_design_particles";
    /**
     * Picks which image pair createImageSources returns.
     */
    private final RandomInt variantRandom;
    private final LazyValue<Particle> particleProvider;
    private final List<Particle> particles;
    /**
     * Four entries with one font listed twice.
     */
    private static final List<String> PARTICLES_FONTS = CollectionsKt.listOf("imgly_font_permanent_marker", "imgly_font_wolesbro", "imgly_font_wolesbro", "imgly_font_montserrat_light");

    /**
     * Creates a new ParticleDesign instance with the default identifier and a list of default fonts.
     */
    public ParticleDesign() {
        this(PARTICLES_IDENTIFIER, PARTICLES_FONTS);
    }

    public ParticleDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);

        // Bounds are set after the superclass constructor, overwriting whatever it set.
        MultiRect bounds = getBounds();
        bounds.setTop(0.3f);
        bounds.setLeft(0.3f);
        bounds.setBottom(0.3f);
        bounds.setRight(0.3f);

        // Three particle styles, built anew for each instance.
        particles = CollectionsKt.listOf(
            new Particle[]{
                new ParticleOne(),
                new ParticleTwo(),
                new ParticleThree(),
            }
        );

        // Lazily serves a value derived from the particle list; getTextStyle reads it.
        particleProvider = new LazyValue<>(new Function0<List<? extends Particle>>() {
            @Override
            public final List<Particle> invoke() {
                return particles;
            }
        });
        // Random values follow the seed of this design.
        ListenerRegistry.register(particleProvider, getListeners());

        // IntRange(0, 2) includes both ends, so the picker yields 0, 1 or 2, one per branch in
        // createImageSources.
        variantRandom = new RandomInt(new Function0<IntRange>() {
            @Override
            public final IntRange invoke() {
                return new IntRange(0, 2);
            }
        });
        ListenerRegistry.register(variantRandom, getListeners());
    }

    @Override
    protected boolean isRandomizable() {
        // Not randomizable, though the variant and particle values are still registered to follow
        // the seed.
        return false;
    }

    @Override
    protected boolean isEditable() {
        return true;
    }

    @Override
    protected FontStyle getTextStyle() {
        // The text style comes from the lazy provider, not from a fixed field.
        return particleProvider.get();
    }

    @Override
    protected ImageSource[] createImageSources() {
        ImageSource[] imageSourceArr;
        // One draw per call, so repeated calls can return different image pairs.
        int variant = variantRandom.next();
        if (variant == 0) {
            imageSourceArr = new ImageSource[]{
                ImageSource.create(DrawableIds.imgly_text_design_particle_holder_01),
                ImageSource.create(DrawableIds.imgly_text_design_particle_holder_02)
            };
        } else if (variant == 1) {
            imageSourceArr = new ImageSource[]{
                ImageSource.create(DrawableIds.imgly_text_design_particle_holder_03),
                ImageSource.create(DrawableIds.imgly_text_design_particle_holder_04)
            };
        } else if (variant == 2) {
            imageSourceArr = new ImageSource[]{
                ImageSource.create(DrawableIds.imgly_text_design_particle_holder_05),
                ImageSource.create(DrawableIds.imgly_text_design_particle_holder_06)
            };
        } else {
            // Reached only if the picker returns a value outside 0 to 2.
            throw new RuntimeException("Random out of range");
        }
        return imageSourceArr;
    }

    public ParticleDesign(Parcel parcel) {
        super(parcel);

        // Bounds, particles and random values are not read from the parcel; they are rebuilt
        // exactly as in the other constructor.
        MultiRect bounds = getBounds();
        bounds.setTop(0.3f);
        bounds.setLeft(0.3f);
        bounds.setBottom(0.3f);
        bounds.setRight(0.3f);

        particles = CollectionsKt.listOf(
            new Particle[]{
                new ParticleOne(),
                new ParticleTwo(),
                new ParticleThree(),
            }
        );

        particleProvider = new LazyValue<>(new Function0<List<? extends Particle>>() {
            @Override
            public final List<Particle> invoke() {
                return particles;
            }
        });
        ListenerRegistry.register(particleProvider, getListeners());

        variantRandom = new RandomInt(new Function0<IntRange>() {
            @Override
            public final IntRange invoke() {
                return new IntRange(0, 2);
            }
        });
        ListenerRegistry.register(variantRandom, getListeners());
    }

    public static final Parcelable.Creator<ParticleDesign> CREATOR = new Parcelable.Creator<ParticleDesign>() {
        @Override
        public ParticleDesign createFromParcel(Parcel source) {
            return new ParticleDesign(source);
        }

        @Override
        public ParticleDesign[] newArray(int size) {
            return new ParticleDesign[size];
        }
    };
}
