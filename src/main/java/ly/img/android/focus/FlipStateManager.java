/*
 * Sends two kinds of change to FlipStateListener objects: EditorShowState transformations on the
 * main thread, and horizontal flips on the calling thread. Each handler reads the current settings
 * object through getState and passes it on. onTransformationChanged receives EditorShowState, and
 * onFlipChanged receives the whole TransformSettings. add registers a listener and then delivers
 * both current values once, keeping each event's thread rule.
 */
package ly.img.android.focus;

import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.events.$EventCall_TransformSettings_HORIZONTAL_FLIP;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class manage change events from editors to the {@link FlipStateListener}.
 */
@Deprecated
public class FlipStateManager extends OperationList
        implements $EventCall_EditorShowState_TRANSFORMATION.MainThread<FlipStateListener>,
        $EventCall_TransformSettings_HORIZONTAL_FLIP.Synchrony<FlipStateListener> {

    /**
     * The flip is the only event delivered on the calling thread; the transformation event is in
     * the main-thread list.
     */
    private static final String[] subscribedEvents = new String[]{
            "TransformSettings.HORIZONTAL_FLIP"
    };
    private static final String[] mainThreadEvents = new String[]{
            "EditorShowState.TRANSFORMATION"
    };

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public void onShowStateChanged(FlipStateListener flipStateListener) {
        flipStateListener.onTransformationChanged(getState(EditorShowState.class));
    }

    @Override
    public void onHorizontalFlip(FlipStateListener flipStateListener) {
        flipStateListener.onFlipChanged(getState(TransformSettings.class));
    }

    /**
     * For each event name eventNames contains, the new listener gets that event's call. Anything but a
     * FlipStateListener throws ClassCastException.
     */
    @Override
    public synchronized void add(Object o) {
        final FlipStateListener flipStateListener = (FlipStateListener) o;
        super.add(flipStateListener);

        // Posted to the main thread to match this event's MainThread delivery. The flip replay
        // below runs directly on the calling thread, so onFlipChanged can run before
        // onTransformationChanged.
        if (eventNames.contains("EditorShowState.TRANSFORMATION")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    flipStateListener.onTransformationChanged(FlipStateManager.this.getState(EditorShowState.class));
                }
            });
        }
        if (eventNames.contains("TransformSettings.HORIZONTAL_FLIP")) {
            flipStateListener.onFlipChanged(getState(TransformSettings.class));
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return subscribedEvents;
    }
}
