/*
 * Calls invalidateView on registered TrimSlider entries whenever the video presentation time
 * changes. add repeats that call for a slider registered after the event has been recorded.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.events.$EventCall_VideoState_PRESENTATION_TIME;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class TrimSliderStateManager extends OperationList implements
  $EventCall_VideoState_PRESENTATION_TIME.MainThread<TrimSlider> {

  private static final String[] NO_EVENTS = new String[0];
  private static final String[] EVENT_NAMES = new String[]{
    "VideoState.PRESENTATION_TIME",
  };

  @Override
  public String[] getMainThreadEventNames() {
    return EVENT_NAMES;
  }

  @Override
  public void onPresentationTimeChanged(TrimSlider entry) {
    entry.invalidateView();
  }

  @Override
  public synchronized void add(Object entry2) {
    final TrimSlider entry = (TrimSlider) entry2;
    super.add(entry);

    // Replay the event if it was already fired before this entry was added.
    if (eventNames.contains("VideoState.PRESENTATION_TIME")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          entry.invalidateView();
        }
      });
    }
  }

  @Override
  public String[] getSynchronyEventNames() {
    return NO_EVENTS;
  }
}
