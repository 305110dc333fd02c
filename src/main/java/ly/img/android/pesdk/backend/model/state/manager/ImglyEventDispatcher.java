package ly.img.android.pesdk.backend.model.state.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.state.keys.StateListener;

/**
 * Base of a module's IMGLYEvents: tells the {@link StateHandler} which accessor serves an object.
 */
public class ImglyEventDispatcher implements StateEvents {

    /**
     * The event calls by event key ("Class.EVENT"); each events.$EventCall_* class puts itself here
     * when it is loaded.
     */
    public static final Map<String, StateListener> eventCalls = new ConcurrentHashMap<>();

    protected final StateHandler stateHandler;

    public ImglyEventDispatcher(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    /**
     * @param eventAbleObject an object to register.
     * @return the accessor (OperationList) class that serves it, or null.
     */
    protected Class<?> getAccessorClass(Object eventAbleObject) {
        return null;
    }

    /**
     * Called once when attached to a state context.
     */
    public void handleEvent(StateContext stateContext) {
    }

    @Override
    public void attach(StateContext stateContext) {
        handleEvent(stateContext);
    }
}
