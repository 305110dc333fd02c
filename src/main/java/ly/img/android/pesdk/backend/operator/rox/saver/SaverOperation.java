package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.texture.GlTexture;

/**
 * Writes the export of a {@link RoxSaveOperation} into a file: prepareExport first, then
 * renderPhase until it answers {@link RenderPhase#DONE}.
 */
public abstract class SaverOperation implements StateHandlerHolder {

    public enum RenderPhase {
        INIT_PHASE,
        DONE
    }

    private final RoxSaveOperation saveOperation;
    private GlTexture sourceTexture;

    public SaverOperation(RoxSaveOperation saveOperation) {
        this.saveOperation = saveOperation;
    }

    @Override
    public StateHandler getStateHandler() {
        return saveOperation.getStateHandler();
    }

    @Override
    public void setStateHandler(StateHandler stateHandler) {
        saveOperation.setStateHandler(stateHandler);
    }

    public abstract void reset();

    public abstract void onCancel();

    public abstract void onFinish();

    public abstract void prepareExport();

    /**
     * @param phase the number of this call, from 0.
     */
    protected abstract RenderPhase renderPhase(int phase);

    public final RenderPhase renderNextPhase(int phase) {
        return renderPhase(phase);
    }

    public GlTexture getSourceTexture() {
        return sourceTexture;
    }

    public void setSourceTexture(GlTexture sourceTexture) {
        this.sourceTexture = sourceTexture;
    }

    /**
     * @return the rendered image inside the rect, or null while the source is not complete.
     */
    protected GlTexture createTexture(MultiRect rect, float scale) {
        return saveOperation.requestExportTexture(rect, scale);
    }

    /**
     * Kotlin default-argument form: bit 2 of mask stands for the default scale of 1.
     */
    public static GlTexture createTexture(SaverOperation saverOperation, MultiRect rect, float scale, int mask, Object marker) {
        if ((mask & 2) != 0) {
            scale = 1f;
        }
        return saverOperation.createTexture(rect, scale);
    }

    /**
     * A value made on first read.
     */
    public final class PropertyDelegate<T> {
        private Function0<? extends T> initializer;
        private T value;

        public PropertyDelegate(Function0<? extends T> initializer) {
            this.initializer = initializer;
        }

        public T getValue(Object thisRef, KProperty<?> property) {
            if (initializer != null) {
                value = initializer.invoke();
                initializer = null;
            }
            return value;
        }
    }
}
