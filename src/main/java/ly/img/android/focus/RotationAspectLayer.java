/*
 * Passes transform events to EventTarget objects. Aspect and rotation changes arrive on the main
 * thread. EditorShowState transformations arrive on the calling thread through the overridden
 * onTransformationChanged(ConfigurableLayer), which runs the superclass handler first. It then
 * casts the layer to EventTarget and passes the current EditorShowState. add registers a target
 * and makes all three calls once, posting aspect and rotation to the main thread and making the
 * transformation call directly.
 */
package ly.img.android.focus;

import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.events.$EventCall_TransformSettings_ROTATION;
import ly.img.android.pesdk.backend.layer.base.ConfigurableLayerAccessor;
import ly.img.android.pesdk.backend.layer.base.ConfigurableLayer;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class manage change events from TransformSettings.ASPECT
 * and TransformSettings.ROTATION.
 */
@Deprecated
public class RotationAspectLayer extends ConfigurableLayerAccessor
        implements $EventCall_TransformSettings_ASPECT.MainThread<EventTarget>,
        $EventCall_TransformSettings_ROTATION.MainThread<EventTarget> {

    /**
     * Lists the transformation event as synchronous although no Synchrony interface is implemented
     * here; its handling is the onTransformationChanged override below.
     */
    private static final String[] subscribedEvents = new String[]{
            "EditorShowState.TRANSFORMATION"
    };
    private static final String[] mainThreadEvents = new String[]{
            "TransformSettings.ASPECT",
            "TransformSettings.ROTATION"
    };

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    /**
     * Casts to EventTarget after super.onTransformationChanged, so any other layer type throws ClassCastException.
     */
    @Override
    public void onTransformationChanged(ConfigurableLayer configurableLayer) {
        // The superclass handler runs before the EventTarget call, so the target receives the
        // state after whatever the base class does with it.
        super.onTransformationChanged(configurableLayer);
        ((EventTarget) configurableLayer).onTransformationChanged(getState(EditorShowState.class));
    }

    @Override
    public void onAspect(EventTarget eventTarget) {
        eventTarget.onAspectChanged();
    }

    @Override
    public void onRotation(EventTarget eventTarget) {
        eventTarget.onRotationChanged();
    }

    /**
     * For each event name eventNames contains, the new target gets that event's call.
     */
    @Override
    public synchronized void add(Object o) {
        // A non-EventTarget throws ClassCastException before super.add is reached.
        final EventTarget eventTarget = (EventTarget) o;
        super.add(eventTarget);

        if (eventNames.contains("EditorShowState.TRANSFORMATION")) {
            eventTarget.onTransformationChanged(getState(EditorShowState.class));
        }

        if (eventNames.contains("TransformSettings.ASPECT")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    eventTarget.onAspectChanged();
                }
            });
        }

        if (eventNames.contains("TransformSettings.ROTATION")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    eventTarget.onRotationChanged();
                }
            });
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return subscribedEvents;
    }
}
