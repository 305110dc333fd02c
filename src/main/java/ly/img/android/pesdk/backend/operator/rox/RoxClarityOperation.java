/*
 * Render operation for the clarity effect. doOperation reads the clarity value from
 * ColorAdjustmentSettings and returns the source texture untouched when that value is zero.
 * Otherwise it draws the source through ClarityProgram into a lazily built frame buffer texture
 * and returns that buffer. Besides the clarity value and the texel size, the program receives a
 * color matrix derived from clarity alone, built in the reused colorMatrix field.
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
import ly.img.android.pesdk.backend.opengl.programs.ClarityProgram;
import ly.img.android.pesdk.backend.operator.rox.models.CachedRequest;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.utils.ColorMatrixUtils;

public final class RoxClarityOperation extends RoxGlOperation {
    private final float memoryFactor = 1.0f;
    private final LazySetupBlock<ClarityProgram> clarityProgram = new LazySetupBlock<ClarityProgram>(ClarityProgramFactory.INSTANCE);
    private final LazySetupBlock<RenderBuffer> frameBufferTexture = new LazySetupBlock<RenderBuffer>(ClarityTextureFactory.INSTANCE);
    private final Lazy settings$delegate = LazyKt.lazy(new ClaritySettingsLookup(this));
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
        final CachedRequest pooledRequest = CachedRequest.obtain(requested);
        GlTexture requestSourceAsTexture = requestSourceAsTexture(pooledRequest);
        // Recycled as soon as the source texture is fetched; later steps read sizes from the
        // original request instead.
        pooledRequest.recycle();
        // Only an exact zero skips the pass; any other value, even a tiny or negative one, is
        // rendered.
        if (this.getSettings().getClarity() == 0.0f) {
            return requestSourceAsTexture;
        }
        final RenderBuffer renderBuffer = this.getFrameBufferTexture();
        renderBuffer.setTexture(requestSourceAsTexture);

        try {
            renderBuffer.bind(true);

            final float clarity = this.getSettings().getClarity();
            ClarityProgram cla = this.getClarityProgram();
            cla.begin();
            cla.setSource(requestSourceAsTexture);
            // Size of one pixel in texture coordinates, taken from the request rather than the
            // source texture; a 1000 by 500 request gives 0.001 and 0.002.
            cla.setTexelSize(1.0f / requested.getWidth(), 1.0f / requested.getHeight());
            cla.setClarity(clarity);
            final ColorMatrix colorMatrix = this.colorMatrix;
            // Reset so the reused matrix holds only this render's two steps and nothing from the
            // previous frame.
            colorMatrix.reset();

            // Clarity desaturates and adds contrast in fixed ratios. At clarity 0.5, saturation
            // gets -0.15 and contrast 0.05, and saturation is applied before contrast.
            colorMatrix.postConcat(ColorMatrixUtils.createSaturationMatrix(-0.3f * clarity));
            colorMatrix.postConcat(ColorMatrixUtils.createContrastMatrix(clarity * 0.1f));
            cla.setColorMatrix(colorMatrix);
            cla.end();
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

    private final ClarityProgram getClarityProgram() {
        return clarityProgram.getValue(this, $$delegatedProperties[0]);
    }

    private final RenderBuffer getFrameBufferTexture() {
        return frameBufferTexture.getValue(this, $$delegatedProperties[1]);
    }

    /**
     * Property references for clarityProgram at index 0 and frameBufferTexture at index 1,
     * matching the getters' indices.
     */
    static final KProperty[] $$delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxClarityOperation.class), "clarityProgram", "getClarityProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramClarity;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxClarityOperation.class), "frameBufferTexture", "getFrameBufferTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;"))
    };

    /**
     * Static accessors for code outside the class; the settings and program accessors go through
     * the lazy getters, so they may create those objects.
     */
    public static final ColorAdjustmentSettings access$getSettings$peek(RoxClarityOperation util) {
        return util.getSettings();
    }

    public static final ClarityProgram access$getClarityProgram$peek(RoxClarityOperation util) {
        return util.getClarityProgram();
    }

    public static final ColorMatrix access$getColorMatrix$peek(RoxClarityOperation util) {
        return util.colorMatrix;
    }

}
