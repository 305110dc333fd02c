package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.events.$EventCall_TransformSettings_HORIZONTAL_FLIP;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards transform settings events to the {@link TransformToolPanel}.
 */
@Deprecated
public class TransformPanelHandler extends OperationList implements $EventCall_TransformSettings_HORIZONTAL_FLIP.MainThread<TransformToolPanel>, $EventCall_TransformSettings_ASPECT.MainThread<TransformToolPanel> {

  private static final String[] EMPTY = new String[0];
  /**
   * add() checks eventNames against these exact strings, so renaming an entry here needs the
   * same change there.
   */
  private static final String[] EVENT_NAMES = new String[]{
      "TransformSettings.HORIZONTAL_FLIP",
      "TransformSettings.ASPECT",
  };

  @Override
  public String[] getMainThreadEventNames() {
    return EVENT_NAMES;
  }

  /**
   * The event callback for updating the panel state on aspect changes
   *
   * @param settings the panel to update
   */
  @Override
  public void onAspect(TransformToolPanel settings) {
    settings.updateSelectedOption();
  }

  /**
   * The event callback for updating the panel state on mirror changes
   *
   * @param settings the panel to update
   */
  @Override
  public void onHorizontalFlip(TransformToolPanel settings) {
    settings.updateSliderValue();
  }

  /**
   * Registers the panel, then refreshes it on the main thread right away. Without this the panel
   * would only update when the next flip or aspect event fires. Any object other than a
   * TransformToolPanel fails the cast.
   */
  @Override
  public synchronized void add(Object object) {
    final TransformToolPanel panel = (TransformToolPanel) object;
    super.add(panel);

    if (eventNames.contains("TransformSettings.HORIZONTAL_FLIP")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          panel.updateSliderValue();
        }
      });
    }

    if (eventNames.contains("TransformSettings.ASPECT")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          panel.updateSelectedOption();
        }
      });
    }
  }

  @Override
  public String[] getSynchronyEventNames() {
    return EMPTY;
  }
}
