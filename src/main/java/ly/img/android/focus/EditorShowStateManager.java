package ly.img.android.focus;

import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.a_2;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class manage change events from editor to the {@link StickerRenderer}.
 */
@Deprecated
public class EditorShowStateManager extends a_2
        implements $EventCall_EditorShowState_TRANSFORMATION.MainThread<StickerRenderer> {

    /**
     * Empty: the only event is TRANSFORMATION, delivered on the main thread.
     */
    private static final String[] subscribedEvents = new String[]{};
    private static final String[] mainThreadEvents = new String[]{
            "EditorShowState.TRANSFORMATION"
    };

    @Override
    public String[] E() {
        return mainThreadEvents;
    }

    @Override
    public void B0(StickerRenderer stickerRenderer) {
        stickerRenderer.onTransformationChanged(R0(EditorShowState.class));
    }

    /**
     * Anything but a StickerRenderer throws ClassCastException. When c contains TRANSFORMATION,
     * the renderer gets onTransformationChanged through runOnMainThread, with the state read when
     * the runnable runs.
     */
    @Override
    public synchronized void add(Object o) {
        // Final so the posted runnable can capture it.
        final StickerRenderer stickerRenderer = (StickerRenderer) o;
        super.add(stickerRenderer);

        if (c.contains("EditorShowState.TRANSFORMATION")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.e_2() {
                @Override
                public void run() {
                    stickerRenderer.onTransformationChanged(EditorShowStateManager.this.R0(EditorShowState.class));
                }
            });
        }
    }

    @Override
    public String[] o() {
        return subscribedEvents;
    }
}
