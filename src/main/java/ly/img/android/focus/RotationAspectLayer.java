package ly.img.android.focus;

import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.events.$EventCall_TransformSettings_ROTATION;
import ly.img.android.pesdk.backend.layer.base.b_2;
import ly.img.android.pesdk.backend.layer.base.g_2;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class manage change events from TransformSettings.ASPECT
 * and TransformSettings.ROTATION.
 */
@Deprecated
public class RotationAspectLayer extends b_2
        implements $EventCall_TransformSettings_ASPECT.MainThread<EventTarget>,
        $EventCall_TransformSettings_ROTATION.MainThread<EventTarget> {

    /**
     * TRANSFORMATION has no implemented interface here and is forwarded from d and add. ASPECT and
     * ROTATION are MainThread.
     */
    private static final String[] subscribedEvents = new String[]{
            "EditorShowState.TRANSFORMATION"
    };
    private static final String[] mainThreadEvents = new String[]{
            "TransformSettings.ASPECT",
            "TransformSettings.ROTATION"
    };

    @Override
    public String[] E() {
        return mainThreadEvents;
    }

    /**
     * Casts to EventTarget after super.d, so any other layer type throws ClassCastException.
     */
    @Override
    public void d(g_2 configurableLayer) {
        super.d(configurableLayer);
        ((EventTarget) configurableLayer).onTransformationChanged(R0(EditorShowState.class));
    }

    @Override
    public void D0(EventTarget eventTarget) {
        eventTarget.onAspectChanged();
    }

    @Override
    public void I(EventTarget eventTarget) {
        eventTarget.onRotationChanged();
    }

    /**
     * For each event name c contains, the new target gets that event's call.
     */
    @Override
    public synchronized void add(Object o) {
        final EventTarget eventTarget = (EventTarget) o;
        super.add(eventTarget);

        if (c.contains("EditorShowState.TRANSFORMATION")) {
            // Runs directly on the calling thread, unlike the aspect and rotation calls, which are
            // posted and so can arrive later.
            eventTarget.onTransformationChanged(R0(EditorShowState.class));
        }

        if (c.contains("TransformSettings.ASPECT")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.e_2() {
                @Override
                public void run() {
                    eventTarget.onAspectChanged();
                }
            });
        }

        if (c.contains("TransformSettings.ROTATION")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.e_2() {
                @Override
                public void run() {
                    eventTarget.onRotationChanged();
                }
            });
        }
    }

    @Override
    public String[] o() {
        return subscribedEvents;
    }
}
