package ly.img.android.pesdk.backend.operator.rox;

import java.util.HashMap;
import java.util.Map;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Builds the chains of operations for the preview and for the export and renders them. An
 * operation class in both chains is one operation, linked into each.
 */
public class RoxOperator implements RoxOperation.OperationCallback {

    public interface Listener {
        /**
         * Called when an operation became dirty and a new render pass is needed.
         */
        void onRenderRequested();
    }

    private final StateHandler stateHandler;
    private final Map<Class<? extends RoxOperation>, RoxOperation> operations = new HashMap<>();
    private RoxOperation firstOperation;
    private RoxOperation firstExportOperation;
    private Listener listener;

    public RoxOperator(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    @SafeVarargs
    public final void setOperationClasses(Class<? extends RoxOperation>... classes) {
        RoxOperation last = null;
        for (Class<? extends RoxOperation> operationClass : classes) {
            RoxOperation operation = getOperation(operationClass);
            if (last == null) {
                firstOperation = operation;
            } else {
                last.setNextOperation(operation);
            }
            last = operation;
        }
    }

    @SafeVarargs
    public final void setExportOperationClasses(Class<? extends RoxOperation>... classes) {
        RoxOperation last = null;
        for (Class<? extends RoxOperation> operationClass : classes) {
            RoxOperation operation = getOperation(operationClass);
            if (last == null) {
                firstExportOperation = operation;
            } else {
                last.setNextExportOperation(operation);
            }
            last = operation;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Renders the preview chain or the export chain.
     */
    public void render(boolean isPreview) {
        RoxOperation first = isPreview ? firstOperation : firstExportOperation;
        if (first != null) {
            first.render(isPreview);
        }
    }

    @Override
    public void onDirty(RoxOperation operation) {
        Listener listener = this.listener;
        if (listener != null) {
            listener.onRenderRequested();
        }
    }

    /**
     * @return the operation of that class, made, attached to the StateHandler and registered for
     * its events on first use.
     */
    private RoxOperation getOperation(Class<? extends RoxOperation> operationClass) {
        RoxOperation operation = operations.get(operationClass);
        if (operation == null) {
            try {
                operation = operationClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Can't create operation " + operationClass.getName(), e);
            }
            operation.setStateHandler(stateHandler);
            operation.setCallback(this);
            stateHandler.register(operation);
            operations.put(operationClass, operation);
        }
        return operation;
    }
}
