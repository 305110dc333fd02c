/*
 * Delivers pipette color changes to a ColorOptionToolPanel on the main thread by calling
 * setPipetteColor. The same call is made as a replay when a panel is added after a color event is
 * already in eventNames. No event is handled synchronously.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_ColorPipetteState_COLOR;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class ColorOptionToolPanelEvents extends OperationList implements $EventCall_ColorPipetteState_COLOR.MainThread<ColorOptionToolPanel> {
	private static final String[] NO_EVENTS = new String[0];
	/**
	 * This is the only main-thread event, and the only name that add checks before replaying.
	 */
	private static final String[] PIPETTE_EVENTS = {"ColorPipetteState.COLOR"};

	@Override
	public String[] getMainThreadEventNames() {
		return PIPETTE_EVENTS;
	}

	@Override
	public void onPipetteColorChanged(ColorOptionToolPanel panel) {
		panel.setPipetteColor();
	}

	@Override
	public synchronized void add(final Object object) {
		// The cast runs before super.add, so an object of the wrong type throws before anything is
		// registered.
		final ColorOptionToolPanel panel = (ColorOptionToolPanel) object;
		// The panel is registered first. A pipette color recorded in eventNames is then
		// replayed to it on the main thread.
		super.add(object);
		if (eventNames.contains("ColorPipetteState.COLOR"))
			ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
				@Override
				public void run() {
					panel.setPipetteColor();
				}
			});
	}

	@Override
	public String[] getSynchronyEventNames() {
		return NO_EVENTS;
	}
}
