/*
 * Applies the selected colour filter to the source image on the GPU using one of three shader
 * programs: 3D lookup table, duo-tone or hatch. Each render fetches the source as a texture and
 * compares the filter from FilterSettings with the cached currentFilter, reloading the
 * lookup-table image only when the selection changes. With a supported filter active, the matching
 * program draws into a shared render buffer, which is returned; otherwise the source passes
 * through unchanged. glSetup clears the cached filter so the next render re-evaluates it.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.texture.GlTexture;
import ly.img.android.texture.ImageTexture;
import ly.img.android.texture.RenderBuffer;
import ly.img.android.pesdk.backend.filter.DuoToneFilterAsset;
import ly.img.android.pesdk.backend.filter.FilterAsset;
import ly.img.android.pesdk.backend.filter.HatchFilterAsset;
import ly.img.android.pesdk.backend.filter.LutFilterAsset;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.opengl.programs.GlProgram3DLut;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramDuoTone;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramHatch;
import ly.img.android.pesdk.backend.operator.rox.models.CachedRequest;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;

public final class RoxFilterOperation extends RoxGlOperation {
    private final float memoryConsumptionFactor = 1.0f;
    /**
     * Each block is given a factory for its GL resource and is read only through the private
     * getters at the end of the class.
     */
    private final RoxOperation.LazySetupBlock lutProgram$delegate = new RoxOperation.LazySetupBlock(
            LutProgramFactory.INSTANCE
    );
    private final RoxOperation.LazySetupBlock hatchProgram$delegate = new RoxOperation.LazySetupBlock(
            HatchProgramFactory.INSTANCE
    );
    private final RoxOperation.LazySetupBlock duoToneProgram$delegate = new RoxOperation.LazySetupBlock(
            DuoToneProgramFactory.INSTANCE
    );
    private final RoxOperation.LazySetupBlock frameBufferTexture$delegate = new RoxOperation.LazySetupBlock(
            FrameBufferTextureFactory.INSTANCE
    );
    private final RoxOperation.LazySetupBlock lutTexture$delegate = new RoxOperation.LazySetupBlock(
            LutTextureFactory.INSTANCE
    );
    /**
     * Built with LazyKt.lazy over FilterSettingsHandlerProvider, so the state handler is asked
     * once and the same settings object is reused on later renders.
     */
    private final Lazy filterSettings$delegate;

    /**
     * The filter last applied, with null meaning pass-through; it is compared by equality with the
     * settings value on every render.
     */
    private FilterAsset currentFilter;

    /**
     * Each getter reads its block with the descriptor at its own index (lutProgram 0 through
     * lutTexture 4), so reordering this array means updating the getters too.
     */
    static final KProperty<?>[] properties = new KProperty<?>[]{
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxFilterOperation.class), "lutProgram", "getLutProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgram3DLut;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxFilterOperation.class), "hatchProgram", "getHatchProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramHatch;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxFilterOperation.class), "duoToneProgram", "getDuoToneProgram()Lly/img/android/pesdk/backend/opengl/programs/GlProgramDuoTone;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxFilterOperation.class), "frameBufferTexture", "getFrameBufferTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;")),
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RoxFilterOperation.class), "lutTexture", "getLutTexture()Lly/img/android/opengl/textures/GlImageTexture;"))
    };

    @Override
    protected float getEstimatedMemoryConsumptionFactor() {
        return this.memoryConsumptionFactor;
    }

    @Override
    public void flagAsDirty() {
        super.flagAsDirty();
    }

    /**
     * Clearing the cached filter makes the next doOperation treat the settings' filter as new, so
     * a LUT source is assigned to the texture again after GL setup.
     */
    @Override
    protected boolean glSetup() {
        this.currentFilter = null;
        return true;
    }

    public RoxFilterOperation() {
        // The provider receives this operation as its StateHandlerHolder, so settings come from
        // the operation's own state handler.
        this.filterSettings$delegate = LazyKt.lazy(new FilterSettingsHandlerProvider(this));
    }

    @Override
    protected GlTexture doOperation(RenderRequest requested) {
        Intrinsics.checkParameterIsNotNull(requested, "requested");
        // The request copy serves only to fetch the source texture and is recycled straight away;
        // nothing after the recycle uses it.
        CachedRequest sourceRequest = CachedRequest.obtain(requested);
        GlTexture sourceTexture = requestSourceAsTexture(sourceRequest);
        sourceRequest.recycle();
        FilterAsset filter = getFilterSettings().getFilter();
        // Runs only when the selection changed, including to or from null. A LUT filter loads its
        // table image into the LUT texture, hatch and duo-tone need nothing extra, and any other
        // type or null leaves currentFilter null.
        if (!Intrinsics.areEqual(this.currentFilter, filter)) {
            this.currentFilter = filter;
            if (filter instanceof LutFilterAsset) {
                getLutTexture().setSource(((LutFilterAsset) filter).getLutSource());
            } else if (!(filter instanceof HatchFilterAsset) && !(filter instanceof DuoToneFilterAsset)) {
                // Unsupported filter types are rendered as a pass-through.
                this.currentFilter = null;
            }
        }
        if (this.currentFilter != null) {
            RenderBuffer frameBuffer = getFrameBufferTexture();
            // Resizing on every render keeps the output the size of the input, even when
            // consecutive sources differ in size.
            frameBuffer.setSizeFrom(sourceTexture);

            try {
                // The finally block pairs this with stopRecord even when a draw throws; the
                // exception is printed and the buffer is still returned.
                frameBuffer.startRecord(true);

                FilterAsset activeFilter = this.currentFilter;
                if (activeFilter instanceof LutFilterAsset) {
                    // Every branch passes the source's external-texture flag to its program first,
                    // then activates the program, sets uniforms and draws.
                    getLutProgram().setUseExternalTexture(sourceTexture.isExternalTexture());
                    GlProgram3DLut lutProgram = getLutProgram();
                    lutProgram.useProgram();
                    lutProgram.setUniformLutTexture(getLutTexture());
                    // Tile counts and texture size come from the asset, while intensity is read
                    // from FilterSettings on every render, so an intensity change alone takes
                    // effect without reloading the LUT image.
                    lutProgram.setUniformHorizontalTileCount(((LutFilterAsset) activeFilter).getHorizontalTileCount());
                    lutProgram.setUniformVerticalTileCount(((LutFilterAsset) activeFilter).getVerticalTileCount());
                    lutProgram.setUniformIntensity(getFilterSettings().getFilterIntensity());
                    lutProgram.setUniformTextureSize(((LutFilterAsset) activeFilter).getTextureSize());
                    lutProgram.setUniformImage(sourceTexture);
                    lutProgram.draw();
                } else if (activeFilter instanceof DuoToneFilterAsset) {
                    getDuoToneProgram().setUseExternalTexture(sourceTexture.isExternalTexture());
                    GlProgramDuoTone duoToneProgram = getDuoToneProgram();
                    duoToneProgram.useProgram();
                    duoToneProgram.setUniformHighlightColor(((DuoToneFilterAsset) activeFilter).getHighlightColor());
                    duoToneProgram.setUniformShadowColor(((DuoToneFilterAsset) activeFilter).getShadowColor());
                    duoToneProgram.setUniformIntensity(getFilterSettings().getFilterIntensity());
                    duoToneProgram.setUniformImage(sourceTexture);
                    duoToneProgram.draw();
                } else if (activeFilter instanceof HatchFilterAsset) {
                    getHatchProgram().setUseExternalTexture(sourceTexture.isExternalTexture());
                    GlProgramHatch hatchProgram = getHatchProgram();
                    hatchProgram.useProgram();
                    // Hatch size scales with the shorter side of the request: a 1920x1080 request
                    // gives 1080 / 60 = 18.0. Width and height also come from the request, not
                    // from the source texture.
                    hatchProgram.setUniformSize(Math.min(requested.getWidth(), requested.getHeight()) / 60.0F);
                    hatchProgram.setUniformWidth(requested.getWidth());
                    hatchProgram.setUniformHeight(requested.getHeight());
                    hatchProgram.setUniformImage(sourceTexture);
                    hatchProgram.draw();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                frameBuffer.stopRecord();
            }
            // The same buffer object is returned on every filtered render, so the next filtered
            // render overwrites what a caller received.
            return getFrameBufferTexture();
        } else {
            return sourceTexture;
        }
    }

    private final RenderBuffer getFrameBufferTexture() {
        return (RenderBuffer) this.frameBufferTexture$delegate.getValue(this, properties[3]);
    }

    private final FilterSettings getFilterSettings() {
        return (FilterSettings) this.filterSettings$delegate.getValue();
    }

    private final ImageTexture getLutTexture() {
        return (ImageTexture) this.lutTexture$delegate.getValue(this, properties[4]);
    }

    private final GlProgram3DLut getLutProgram() {
        return (GlProgram3DLut) this.lutProgram$delegate.getValue(this, properties[0]);
    }

    private final GlProgramHatch getHatchProgram() {
        return (GlProgramHatch) this.hatchProgram$delegate.getValue(this, properties[1]);
    }

    private final GlProgramDuoTone getDuoToneProgram() {
        return (GlProgramDuoTone) this.duoToneProgram$delegate.getValue(this, properties[2]);
    }
}
