/*
 * Binds four UiStateMenu click events to PhotoEditorActivity. It reports their names as
 * main-thread events and no synchrony events, and each handler calls the activity method of the
 * same name, with no state of its own.
 */
package ly.img.android.pesdk.ui.activity;

import ly.img.android.events.$EventCall_UiStateMenu_ACCEPT_CLICKED;
import ly.img.android.events.$EventCall_UiStateMenu_CANCEL_CLICKED;
import ly.img.android.events.$EventCall_UiStateMenu_CLOSE_CLICKED;
import ly.img.android.events.$EventCall_UiStateMenu_SAVE_CLICKED;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Forwards the clicks of the action bar to each PhotoEditorActivity on the main thread. A click is
 * not replayed to an activity registered after it.
 */
@Deprecated
public class PhotoEditorActivityEvents extends OperationList implements
  $EventCall_UiStateMenu_ACCEPT_CLICKED.MainThread<PhotoEditorActivity>,
  $EventCall_UiStateMenu_CANCEL_CLICKED.MainThread<PhotoEditorActivity>,
  $EventCall_UiStateMenu_CLOSE_CLICKED.MainThread<PhotoEditorActivity>,
  $EventCall_UiStateMenu_SAVE_CLICKED.MainThread<PhotoEditorActivity> {

  /**
   * One shared empty array, returned for the synchrony events.
   */
  private static final String[] NO_EVENTS = new String[0];
  /**
   * The names follow the order of the four handler methods: accept, cancel, close, save.
   */
  private static final String[] EVENT_NAMES = new String[]{
    "UiStateMenu.ACCEPT_CLICKED",
    "UiStateMenu.CANCEL_CLICKED",
    "UiStateMenu.CLOSE_CLICKED",
    "UiStateMenu.SAVE_CLICKED",
  };

  @Override
  public String[] getMainThreadEventNames() {
    return EVENT_NAMES;
  }

  @Override
  public void onAcceptClicked(PhotoEditorActivity activity) {
    activity.onAcceptClicked();
  }

  @Override
  public void onCancelClicked(PhotoEditorActivity activity) {
    activity.onCancelClicked();
  }

  @Override
  public void onCloseClicked(PhotoEditorActivity activity) {
    activity.onCloseClicked();
  }

  @Override
  public void onSaveClicked(PhotoEditorActivity activity) {
    // Starts the export on the activity; see its onSaveClicked.
    activity.onSaveClicked();
  }

  @Override
  public String[] getSynchronyEventNames() {
    return NO_EVENTS;
  }
}
