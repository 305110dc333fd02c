package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_DIRTY;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Flags the screen operation dirty when the preview must be drawn again.
 */
public class ScreenOperationAccessor extends OperationList implements
    $EventCall_EditorShowState_PREVIEW_DIRTY.Synchrony<RoxScreenOperation> {

  private static final String[] synchronyEvents = new String[]{
      "EditorShowState.PREVIEW_DIRTY"
  };
  private static final String[] noEvents = new String[0];

  @Override
  public String[] getSynchronyEventNames() {
    return synchronyEvents;
  }

  @Override
  public String[] getMainThreadEventNames() {
    return noEvents;
  }

  @Override
  public void onPreviewDirty(RoxScreenOperation operation) {
    operation.flagAsDirty();
  }

  @Override
  public synchronized void add(Object object) {
    RoxScreenOperation operation = (RoxScreenOperation) object;
    super.add(operation);
    // An event fired before the operation was added leaves it dirty as well.
    if (eventNames.contains("EditorShowState.PREVIEW_DIRTY")) {
      operation.flagAsDirty();
    }
  }
}
