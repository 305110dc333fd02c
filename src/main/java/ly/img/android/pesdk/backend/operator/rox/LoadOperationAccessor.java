package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_LoadSettings_SOURCE;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Flags the load operation dirty when a new source is set.
 */
public class LoadOperationAccessor extends OperationList implements
    $EventCall_LoadSettings_SOURCE.Synchrony<RoxLoadOperation> {

  private static final String[] synchronyEvents = new String[]{
      "LoadSettings.SOURCE"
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
  public void onSource(RoxLoadOperation operation) {
    operation.flagAsDirty();
  }

  @Override
  public synchronized void add(Object object) {
    RoxLoadOperation operation = (RoxLoadOperation) object;
    super.add(operation);
    // An event fired before the operation was added leaves it dirty as well.
    if (eventNames.contains("LoadSettings.SOURCE")) {
      operation.flagAsDirty();
    }
  }
}
