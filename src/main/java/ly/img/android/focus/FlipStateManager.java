package ly.img.android.focus;

import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.events.$EventCall_TransformSettings_HORIZONTAL_FLIP;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.a_2;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class manage change events from editors to the {@link FlipStateListener}.
 */
@Deprecated
public class FlipStateManager extends a_2
        implements $EventCall_EditorShowState_TRANSFORMATION.MainThread<FlipStateListener>,
        $EventCall_TransformSettings_HORIZONTAL_FLIP.Synchrony<FlipStateListener> {

    /**
     * HORIZONTAL_FLIP is Synchrony and TRANSFORMATION is MainThread, matching the implemented
     * interfaces.
     */
    private static final String[] subscribedEvents = new String[]{
            "TransformSettings.HORIZONTAL_FLIP"
    };
    private static final String[] mainThreadEvents = new String[]{
            "EditorShowState.TRANSFORMATION"
    };

    @Override
    public String[] E() {
        return mainThreadEvents;
    }

    @Override
    public void B0(FlipStateListener flipStateListener) {
        flipStateListener.onTransformationChanged(R0(EditorShowState.class));
    }

    @Override
    public void F(FlipStateListener flipStateListener) {
        flipStateListener.onFlipChanged(R0(TransformSettings.class));
    }

    /**
     * For each event name c contains, the new listener gets that event's call. Anything but a
     * FlipStateListener throws ClassCastException.
     */
    @Override
    public synchronized void add(Object o) {
        final FlipStateListener flipStateListener = (FlipStateListener) o;
        super.add(flipStateListener);

        if (c.contains("EditorShowState.TRANSFORMATION")) {
            // Posted to the main thread, with the state read when it runs. The flip call below
            // runs directly and can come first.
            ThreadUtils.runOnMainThread(new ThreadUtils.e_2() {
                @Override
                public void run() {
                    flipStateListener.onTransformationChanged(FlipStateManager.this.R0(EditorShowState.class));
                }
            });
        }
        if (c.contains("TransformSettings.HORIZONTAL_FLIP")) {
            flipStateListener.onFlipChanged(R0(TransformSettings.class));
        }
    }

    @Override
    public String[] o() {
        return subscribedEvents;
    }
}
