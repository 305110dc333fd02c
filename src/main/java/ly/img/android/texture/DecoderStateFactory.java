/*
 * Supplies fresh DecoderState instances to the state pool as a zero-argument Kotlin function, and
 * its name, owner and signature methods describe it as a reference to DecoderState's no-argument
 * constructor.
 */
package ly.img.android.texture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class DecoderStateFactory extends Lambda<DecoderSurface.DecoderState> implements Function0<DecoderSurface.DecoderState> {
    public static final DecoderStateFactory INSTANCE = new DecoderStateFactory();

    @Override
    public final DecoderSurface.DecoderState invoke() {
        return new DecoderSurface.DecoderState();
    }

    DecoderStateFactory() {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
    }

    public final String getName() {
        return "<init>";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(DecoderSurface.DecoderState.class);
    }

    public final String getSignature() {
        return "<init>()V";
    }
}
