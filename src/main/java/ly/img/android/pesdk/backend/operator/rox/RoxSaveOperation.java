package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.operator.rox.models.CachedRequest;
import ly.img.android.pesdk.backend.operator.rox.models.RenderAnswer;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.backend.operator.rox.saver.PngSaverOperation;
import ly.img.android.pesdk.backend.operator.rox.saver.SaverOperation;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.texture.GlTexture;

/**
 * The last operation of the export chain: writes the rendered image into the output file of the
 * {@link SaveSettings}.
 */
public class RoxSaveOperation extends RoxGlOperation {

    /**
     * Render phases that bring no complete source before the export is given up.
     */
    private static final int MAX_PHASES = 1000;

    private RenderRequest exportRequest;

    @Override
    protected float getEstimatedMemoryConsumptionFactor() {
        return 1f;
    }

    /**
     * Exports once per export render; the preview chain passes its source on.
     */
    @Override
    protected GlTexture doOperation(RenderRequest requested) {
        if (requested.isPreview()) {
            return sourceTextureAsRequested(requested);
        }
        SaverOperation saver = new PngSaverOperation(this);
        exportRequest = requested;
        try {
            saver.prepareExport();
            int phase = 0;
            while (saver.renderNextPhase(phase) != SaverOperation.RenderPhase.DONE) {
                if (++phase >= MAX_PHASES) {
                    saver.onCancel();
                    throw new IllegalStateException("Export source did not get complete");
                }
                Thread.yield();
            }
            saver.onFinish();
            getStateHandler().getStateModel(ProgressState.class).reportProgress(0, phase + 1, phase + 1);
        } finally {
            saver.reset();
            exportRequest = null;
        }
        getStateHandler().getStateModel(SaveSettings.class).notifyExportDone();
        return null;
    }

    /**
     * @return the rendered source inside the rect, scale pixels a unit, or null while it is not
     * complete.
     */
    public GlTexture requestExportTexture(MultiRect rect, float scale) {
        CachedRequest request = CachedRequest.obtain(exportRequest);
        request.setRegion(rect);
        request.setSize(Math.round(rect.getWidth() * scale), Math.round(rect.getHeight() * scale));
        RenderAnswer answer = requestSourceAnswer(request);
        GlTexture texture = answer.isComplete() && answer.hasTexture() ? answer.getTexture() : null;
        answer.recycle();
        request.recycle();
        return texture;
    }
}
