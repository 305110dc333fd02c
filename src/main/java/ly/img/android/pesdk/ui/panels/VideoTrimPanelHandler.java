package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_TrimSettings_END_TIME;
import ly.img.android.events.$EventCall_TrimSettings_START_TIME;
import ly.img.android.events.$EventCall_VideoState_PRESENTATION_TIME;
import ly.img.android.events.$EventCall_VideoState_VIDEO_START;
import ly.img.android.events.$EventCall_VideoState_VIDEO_STOP;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This Class is responsible for the state update of VideoTrimToolPanel
 *
 */
@Deprecated
public class VideoTrimPanelHandler extends OperationList implements $EventCall_TrimSettings_START_TIME.MainThread<VideoTrimToolPanel>, $EventCall_TrimSettings_END_TIME.MainThread<VideoTrimToolPanel>, $EventCall_VideoState_VIDEO_START.MainThread<VideoTrimToolPanel>, $EventCall_VideoState_PRESENTATION_TIME.MainThread<VideoTrimToolPanel>, $EventCall_VideoState_VIDEO_STOP.MainThread<VideoTrimToolPanel> {

  private static final String[] EMPTY = new String[0];
  /**
   * add() tests eventNames against these exact strings, so an entry renamed here must also
   * be renamed there.
   */
  private static final String[] EVENT_NAMES = new String[]{
      "TrimSettings.START_TIME",
      "TrimSettings.END_TIME",
      "VideoState.VIDEO_START",
      "VideoState.PRESENTATION_TIME",
      "VideoState.VIDEO_STOP",
  };

  @Override
  public String[] getMainThreadEventNames() {
    return EVENT_NAMES;
  }

  /**
   * The event callback for updating current position ui text
   *
   * @param trimToolPanel the panel to update
   */
  @Override
  public void onPresentationTimeChanged(VideoTrimToolPanel trimToolPanel) {
    // Position, start and end changes all redraw every time label together, not only the label
    // that changed.
    trimToolPanel.updateTimeLabels();
  }

  /**
   * The event callback for updating end-time position ui text
   *
   * @param trimToolPanel the panel to update
   */
  @Override
  public void onTrimEndTimeChanged(VideoTrimToolPanel trimToolPanel) {
    trimToolPanel.updateTimeLabels();
  }

  /**
   * The event callback for updating start-time ui text
   *
   * @param trimToolPanel the panel to update
   */
  @Override
  public void onTrimStartTimeChanged(VideoTrimToolPanel trimToolPanel) {
    trimToolPanel.updateTimeLabels();
  }

  /**
   * The event callback for updating the Play-Pause button state
   *
   * @param trimToolPanel the panel to update
   */
  @Override
  public void onVideoStart(VideoTrimToolPanel trimToolPanel) {
    trimToolPanel.updatePlayPauseToggle();
  }

  /**
   * The event callback for updating the Play-Pause button state
   *
   * @param trimToolPanel the panel to update
   */
  @Override
  public void onVideoStop(VideoTrimToolPanel trimToolPanel) {
    trimToolPanel.updatePlayPauseToggle();
  }

  /**
   * Registers the panel, then syncs it on the main thread so its toggle and labels are correct
   * before any event arrives. Passing anything other than a VideoTrimToolPanel throws
   * ClassCastException at the cast.
   */
  @Override
  public synchronized void add(Object object) {
    final VideoTrimToolPanel panel = (VideoTrimToolPanel) object;
    super.add(panel);

    // Start and stop lead to the same refresh. Either subscription triggers one toggle update, not
    // two.
    if (eventNames.contains("VideoState.VIDEO_START") || eventNames.contains("VideoState.VIDEO_STOP")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          panel.updatePlayPauseToggle();
        }
      });
    }

    // Presentation time and both trim bounds all feed the same time labels. The labels are
    // refreshed once if any of the three is subscribed.
    if (eventNames.contains("VideoState.PRESENTATION_TIME")
        || eventNames.contains("TrimSettings.START_TIME")
        || eventNames.contains("TrimSettings.END_TIME")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          panel.updateTimeLabels();
        }
      });
    }
  }

  @Override
  public String[] getSynchronyEventNames() {
    return EMPTY;
  }
}
