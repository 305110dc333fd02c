/*
 * Ties a RoxCropMaskOperation to two TransformSettings events. The StateHandler creates this
 * accessor when the first such operation registers, and notifyChanged routes each matching key to
 * it, so onCropRect or onAspect marks the operation dirty on the firing thread. Both events lead
 * to the same result, so either is enough for a redraw.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT;
import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Flags the crop mask dirty when the crop rect or its aspect changes.
 */
public class CropMaskOperationAccessor extends OperationList implements
    $EventCall_TransformSettings_CROP_RECT.Synchrony<RoxCropMaskOperation>,
    $EventCall_TransformSettings_ASPECT.Synchrony<RoxCropMaskOperation> {

  /**
   * Keys in the "Class.EVENT" form that notifyChanged receives; a key spelled any other way never
   * reaches this accessor.
   */
  private static final String[] synchronyEvents = new String[]{
      "TransformSettings.CROP_RECT",
      "TransformSettings.ASPECT"
  };
  private static final String[] noEvents = new String[0];

  @Override
  public String[] getSynchronyEventNames() {
    return synchronyEvents;
  }

  @Override
  public String[] getMainThreadEventNames() {
    // The empty array leaves nothing to be delivered on the main thread.
    return noEvents;
  }

  @Override
  public void onCropRect(RoxCropMaskOperation operation) {
    operation.flagAsDirty();
  }

  @Override
  public void onAspect(RoxCropMaskOperation operation) {
    operation.flagAsDirty();
  }

  @Override
  public synchronized void add(Object object) {
    // Any other registered type fails here with a ClassCastException.
    RoxCropMaskOperation operation = (RoxCropMaskOperation) object;
    super.add(operation);
    // An event fired before the operation was added leaves it dirty as well.
    if (eventNames.contains("TransformSettings.CROP_RECT") || eventNames.contains("TransformSettings.ASPECT")) {
      operation.flagAsDirty();
    }
  }
}
