/*
 * Event dispatcher for the brush package: it resolves accessor classes from the shared
 * EventAccessorMap by walking up the class hierarchy, and registers nothing when an event is
 * handled.
 */
package ly.img.android.pesdk.backend.brush;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.adjustment.events.EventAccessorMap;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class IMGLYEvents extends ImglyEventDispatcher {

    @Keep
    public IMGLYEvents(StateHandler stateHandler) {
        super(stateHandler);
    }

    @Override
    protected Class<?> getAccessorClass(Object eventAbleObject) {
        // Tries the exact class first, then each superclass in turn, and returns null when no
        // class up to Object has an entry. For example, a subclass of RoxClarityOperation resolves
        // to ClarityOperationEventAccessor through its parent.
        Class<?> clazz = eventAbleObject.getClass();
        Class<?> accessorClass = EventAccessorMap.eventAccessorMap.get(clazz);
        while (accessorClass == null) {
            clazz = clazz.getSuperclass();
            accessorClass = EventAccessorMap.eventAccessorMap.get(clazz);
            if(clazz == null || clazz == Object.class){
                break;
            }
        }
        return accessorClass;
    }

    /**
     * Left empty, so handling an event adds no registries or assets for this module.
     */
    @Override
    public void handleEvent(StateContext stateContext) {

    }
}
