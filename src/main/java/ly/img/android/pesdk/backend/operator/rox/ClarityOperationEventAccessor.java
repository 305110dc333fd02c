package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Flags the clarity operation dirty when the color adjustment changes.
 */
public class ClarityOperationEventAccessor extends OperationList implements
    $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY.Synchrony<RoxClarityOperation> {

  private static final String[] synchronyEvents = new String[]{
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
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
  public void onPreviewDirty(RoxClarityOperation operation) {
    operation.flagAsDirty();
  }

  @Override
  public synchronized void add(Object object) {
    RoxClarityOperation operation = (RoxClarityOperation) object;
    super.add(operation);
    // An event fired before the operation was added leaves it dirty as well.
    if (eventNames.contains("ColorAdjustmentSettings.PREVIEW_DIRTY")) {
      operation.flagAsDirty();
    }
  }
}
