package ly.img.android.texture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

/**
 * No-arg constructor reference the pool uses to create DecoderState instances. Name and signature
 * describe that constructor to Kotlin reflection.
 */
final class DecoderStateFactory extends FunctionReference implements Function0<DecoderSurface.DecoderState> {
    public static final DecoderStateFactory INSTANCE = new DecoderStateFactory();

    @Override
    public final DecoderSurface.DecoderState invoke() {
        return new DecoderSurface.DecoderState();
    }

    DecoderStateFactory() {
        super(0);
    }

    @Override
    public final String getName() {
        return "<init>";
    }

    @Override
    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(DecoderSurface.DecoderState.class);
    }

    @Override
    public final String getSignature() {
        return "<init>()V";
    }
}
