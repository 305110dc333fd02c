/*
 * Render operation that applies the color adjustment settings in one GL pass. doOperation fetches
 * the source texture for the request. If any adjustment is assigned, it draws the source through
 * AdjustProgram into a frame buffer texture and returns that buffer. The program and buffer are
 * built lazily through LazySetupBlock and the factory singletons, and the settings through a lazy
 * lookup on this operation's state handler. applyAdjustments folds exposure, saturation, contrast
 * and brightness into the single colorMatrix field, which is reused on every render.
 */
package ly.img.android.pesdk.backend.operator.rox;

import android.graphics.ColorMatrix;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.texture.GlTexture;
import ly.img.android.texture.RenderBuffer;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.opengl.programs.AdjustProgram;
import ly.img.android.pesdk.backend.operator.rox.models.CachedRequest;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.utils.ColorMatrixUtils;

public final class RoxAdjustOperation extends RoxGlOperation {
    private final float memoryFactor = 1.0f;
    private final LazySetupBlock<AdjustProgram> adjustProgram = new LazySetupBlock<AdjustProgram>(AdjustProgramFactory.INSTANCE);
    private final LazySetupBlock<RenderBuffer> frameBufferTexture = new LazySetupBlock<RenderBuffer>(AdjustTextureFactory.INSTANCE);
    /**
     * Resolved on the first getSettings call by AdjustSettingsLookup, with this operation as the
     * holder, and cached afterwards.
     */
    private final Lazy settings$delegate = LazyKt.lazy(new AdjustSettingsLookup(this));
    /**
     * Scratch matrix that applyAdjustments resets and refills on every render instead of
     * allocating a new one.
     */
    private final ColorMatrix colorMatrix= new ColorMatrix();
    @Override
    public void flagAsDirty() {
        super.flagAsDirty();
    }

    @Override
    protected float getEstimatedMemoryConsumptionFactor() {
        return memoryFactor;
    }

    @Override
    protected GlTexture doOperation(RenderRequest requested) {
        // The pooled copy is only needed to fetch the source texture, so it is handed back to the
        // pool right after.
        CachedRequest pooledRequest = CachedRequest.obtain(requested);
        GlTexture requestSourceAsTexture = requestSourceAsTexture(pooledRequest);
        pooledRequest.recycle();
        // With no adjustment assigned, the pass is skipped and the source texture is returned
        // unchanged, before the frame buffer or program is touched.
        if (!this.getSettings().hasAssignedValue()) {
            return requestSourceAsTexture;
        }
        RenderBuffer renderBuffer = this.getFrameBufferTexture();
        renderBuffer.setTexture(requestSourceAsTexture);
        try {
            // Everything drawn until the unbind in the finally block goes into this buffer; the
            // uniforms are set between program.begin and program.end.
            renderBuffer.bind(true);
            AdjustProgram program = this.getAdjustProgram();
            program.begin();
            program.setSource(requestSourceAsTexture);
            program.setBlacks(this.getSettings().getBlacks());
            program.setWhites(this.getSettings().getWhites());
            program.setTemperature(this.getSettings().getTemperature());
            program.setGamma(this.getSettings().getGamma());
            program.setShadow(this.getSettings().getShadow());
            program.setHighlight(this.getSettings().getHighlight());
            ColorAdjustmentSettings settings = this.getSettings();
            ColorMatrix colorMatrix = this.colorMatrix;
            // Fills the reused matrix from exposure, saturation, contrast and brightness before it
            // is passed to the program.
            applyAdjustments(settings, colorMatrix);
            program.setColorMatrix(colorMatrix);
            program.end();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            renderBuffer.unbind();
        }
        return getFrameBufferTexture();
    }



    final private ColorAdjustmentSettings getSettings() {
        return (ColorAdjustmentSettings) settings$delegate.getValue();
    }

    /**
     * Resets colorMatrix, then post-concatenates one matrix per setting and returns the same
     * object it was given. Because postConcat places the new matrix after the current one, colors
     * pass through exposure first, then saturation, then contrast, and brightness last; reordering
     * the calls changes the result. The reset keeps a reused matrix from stacking the previous
     * render's adjustments on top of this one.
     */
    final public ColorMatrix applyAdjustments(ColorAdjustmentSettings settings, ColorMatrix colorMatrix) {
        colorMatrix.reset();
        float mExposure   = settings.getExposure();
        float mContrast   = settings.getContrast();
        float mSaturation = settings.getSaturation();
        float mBrightness = settings.getBrightness();
        colorMatrix.postConcat(ColorMatrixUtils.createExposureMatrix(mExposure));
        colorMatrix.postConcat(ColorMatrixUtils.createSaturationMatrix(mSaturation));
        colorMatrix.postConcat(ColorMatrixUtils.createContrastMatrix(mContrast));
        colorMatrix.postConcat(ColorMatrixUtils.createBrightnessMatrix(mBrightness));

        return colorMatrix;
    }

    private final AdjustProgram getAdjustProgram() {
        // Builds the program through AdjustProgramFactory on first access and passes the matching
        // property reference to LazySetupBlock.getValue.
        return adjustProgram.getValue(this, $$delegatedProperties[0]);
    }

    private final RenderBuffer getFrameBufferTexture() {
        return frameBufferTexture.getValue(this, $$delegatedProperties[1]);
    }

    /**
     * Property references for adjustProgram at index 0 and frameBufferTexture at index 1, the
     * indices the two getters read.
     */
    static final KProperty[] $$delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxAdjustOperation.class), "adjustProgram", "getAdjustProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramAdjust;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxAdjustOperation.class), "frameBufferTexture", "getFrameBufferTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;"))
    };

    /**
     * Static accessors hand the program, settings and scratch matrix to code outside the class;
     * the first two go through the same lazy getters, so calling them can trigger creation.
     */
    public static final AdjustProgram access$getAdjustProgram$peek(RoxAdjustOperation util) {
        return util.getAdjustProgram();
    }

    public static final ColorAdjustmentSettings access$getSettings$peek(RoxAdjustOperation util) {
        return util.getSettings();
    }

    public static final ColorMatrix access$getColorMatrix$peek(RoxAdjustOperation util) {
        return util.colorMatrix;
    }

}
