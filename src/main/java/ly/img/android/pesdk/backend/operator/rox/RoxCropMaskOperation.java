/*
 * Render operation that draws a mask around the crop area onto the source image. doOperation reads
 * TransformSettings to decide whether a mask is wanted. If so, it computes a center and radius
 * from the crop rectangle scaled to the request and runs CropMaskProgram into a lazily built frame
 * buffer texture. TransformSettings and EditorShowState are looked up lazily through this
 * operation's state handler. MultiRect objects come from a pool, so each one obtained here is
 * recycled once its values have been read.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.opengl.programs.CropMaskProgram;
import ly.img.android.texture.GlTexture;
import ly.img.android.texture.RenderBuffer;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.pesdk.backend.model.config.TransformState;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.rox.models.CachedRequest;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;

public final class RoxCropMaskOperation extends RoxGlOperation {
    private final float memoryFactor = 1.0f;
    private final LazySetupBlock<CropMaskProgram> cropMaskProgram = new LazySetupBlock<CropMaskProgram>(CropMaskBufferFactory.INSTANCE);
    /**
     * Both settings lookups run on first access and stay cached for the life of this operation.
     */
    private final Lazy transformSettings$delegate = LazyKt.lazy(new CropTransformLookup(this));
    private final Lazy showState$delegate = LazyKt.lazy(new CropShowStateLookup(this));
    private final LazySetupBlock<RenderBuffer> frameBufferTexture = new LazySetupBlock<RenderBuffer>(CropMaskTextureFactory.INSTANCE);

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
        CachedRequest pooledRequest = CachedRequest.obtain(requested);
        GlTexture requestSourceAsTexture = requestSourceAsTexture(pooledRequest);
        pooledRequest.recycle();
        TransformState transformState = getTransformSettings().getTransformState();
        // The mask is only drawn when the transform state requests one.
        boolean flag = transformState.hasMask() && (transformState.isMaskVisible() || requested.isForceRender());
        // The source passes through unchanged when no mask is wanted or while crop is enabled.
        // This return comes before any pooled rect is obtained, so nothing needs recycling on this
        // path.
        if (!flag || getTransformSettings().isCropEnabled()) return requestSourceAsTexture;
        // Crop rectangle scaled by the request scale, so the center and radius below follow that
        // scale.
        MultiRect cropRect = getTransformSettings().obtainCropRect().scaleBy(requested.getScale());
        // Pooled copy of the show state's normalized rect, passed to program.setup and recycled
        // only after both unbind calls.
        MultiRect showTexRect = MultiRect.obtainCopy(getShowState().getNormalizedRect());
        // Radius is half the shorter side minus 0.5: a 400 by 300 crop gives 150 minus 0.5, so
        // 149.5. The center is the crop center, and alpha is fixed at 1.
        final float centerX = cropRect.centerX();final float centerY = cropRect.centerY();final float radius = (Math.min(cropRect.getWidth(), cropRect.getHeight()) / 2.0f) - 0.5f;final float alpha = 1f;
        // Only the three numbers are kept, so the pooled rect is returned right away.
        cropRect.recycle();
        RenderBuffer renderBuffer = this.getFrameBufferTexture();
        renderBuffer.setTexture(requestSourceAsTexture);

            try {
                renderBuffer.bind(true);
                // The source size is given to the program while only the outer bind is active,
                // before begin.
                access$getCropMaskProgram$peek(this).setSourceSize(requestSourceAsTexture.getWidth(), requestSourceAsTexture.getHeight());

                // A second bind and unbind pair wraps the drawing. Each level has its own try with
                // a finally, so an error inside still lets both unbind calls run.
                RenderBuffer frameBufferTexture = access$getFrameBufferTexture$peek(this);
                try {
                    frameBufferTexture.bind(true);
                    CropMaskProgram program = access$getCropMaskProgram$peek(this);
                    program.begin();
                    program.setup(
                            requested.getSourceId(),
                            showTexRect,
                            access$getFrameBufferTexture$peek(this).getWidth(),
                            access$getFrameBufferTexture$peek(this).getHeight()
                    );
                    // Unlike the rect used for center and radius, this crop rect is not scaled by
                    // the request scale; it is recycled as soon as the program has been given it.
                    MultiRect maskCropRect = access$getTransformSettings$peek(this).obtainCropRect();
                    program.setCropRect(maskCropRect);
                    maskCropRect.recycle();
                    // Stage size is the frame buffer's width and height, the same values already
                    // passed to setup.
                    program.setStageSize(access$getFrameBufferTexture$peek(this).getWidth(), access$getFrameBufferTexture$peek(this).getHeight());
                    program.setRadius(radius);
                    program.setAlpha(alpha);
                    program.setCenter(centerX, centerY);
                    program.setSource(requestSourceAsTexture);
                    program.end();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    frameBufferTexture.unbind();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                renderBuffer.unbind();
            }

        showTexRect.recycle();
        // Every path past the mask check returns the frame buffer texture rather than the source,
        // including after a printed error.
        return getFrameBufferTexture();
    }


    private final CropMaskProgram getCropMaskProgram() {
        return cropMaskProgram.getValue(this, $$delegatedProperties[0]);
    }

    private final RenderBuffer getFrameBufferTexture() {
        return frameBufferTexture.getValue(this, $$delegatedProperties[1]);
    }

    static final KProperty[] $$delegatedProperties = {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxCropMaskOperation.class), "cropMaskProgram", "getCropMaskProgram()Lly/img/android/opengl/programs/GlProgramCropMask;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxCropMaskOperation.class), "frameBufferTexture", "getFrameBufferTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;"))
    };

    /**
     * Static accessors used inside doOperation and by outside code; each calls the lazy getter, so
     * the first call may create the program, buffer or settings.
     */
    public static final CropMaskProgram access$getCropMaskProgram$peek(RoxCropMaskOperation util) {
        return util.getCropMaskProgram();
    }

    public static final RenderBuffer access$getFrameBufferTexture$peek(RoxCropMaskOperation util) {
        return util.getFrameBufferTexture();
    }

    public static final TransformSettings access$getTransformSettings$peek(RoxCropMaskOperation util) {
        return util.getTransformSettings();
    }

    /**
     * Both getters resolve through their lazy lookups on the first call and return the cached
     * state afterwards.
     */
    private final EditorShowState getShowState() {
        return (EditorShowState) showState$delegate.getValue();
    }

    private final TransformSettings getTransformSettings() {
        return (TransformSettings) transformSettings$delegate.getValue();
    }

}
