/*
 * Delivers TransformSettings.ASPECT events to a FrameToolPanel by passing it the current
 * TransformSettings. The same call is made once when a panel is added, if eventNames lists that
 * event. No main-thread events are declared, so all of this work runs without posting to the main
 * thread.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

@Deprecated
public class FrameToolPanelEvents extends OperationList implements
        $EventCall_TransformSettings_ASPECT.Synchrony<FrameToolPanel> {

    private static final String[] synchronyEvents = {
            "TransformSettings.ASPECT",
    };

    /**
     * An empty array: this class handles no main-thread events.
     */
    private static final String[] mainThreadEvents = new String[0];

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public void onAspect(FrameToolPanel panel) {
        panel.onTransformSettingsChanged(getState(TransformSettings.class));
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEvents;
    }

    @Override
    public synchronized void add(Object o) {
        FrameToolPanel panel = (FrameToolPanel) o;
        super.add(panel);
        // The replay runs directly, in step with ASPECT's Synchrony delivery.
        if (eventNames.contains("TransformSettings.ASPECT")) {
            panel.onTransformSettingsChanged(getState(TransformSettings.class));
        }
    }
}
