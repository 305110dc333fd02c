/*
 * Forwards the color-adjustment preview-dirty event to every registered adjust operation by
 * calling flagAsDirty on it. The event is listed only as a synchrony event, and the main-thread
 * list is empty, so it is not routed to the main thread.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

@Deprecated
public class ColorAdjustmentPreviewDirtyListener extends OperationList implements
    $EventCall_ColorAdjustmentSettings_PREVIEW_DIRTY.Synchrony<RoxAdjustOperation> {

  private static final String[] dirtyEvents = new String[]{
      "ColorAdjustmentSettings.PREVIEW_DIRTY"
  };
  private static final String[] noEvents = new String[0];

  @Override
  public String[] getMainThreadEventNames() {
    return noEvents;
  }

  @Override
  public void onPreviewDirty(RoxAdjustOperation calledObject) {
    calledObject.flagAsDirty();
  }

  @Override
  public synchronized void add(Object object) {
    // The cast throws ClassCastException for anything but a RoxAdjustOperation, so only adjust
    // operations may be added to this list.
    RoxAdjustOperation renderNode = (RoxAdjustOperation) object;
    super.add(renderNode);
    // Catch up on the event if it was already fired before this node was added.
    if (eventNames.contains("ColorAdjustmentSettings.PREVIEW_DIRTY")) {
      renderNode.flagAsDirty();
    }
  }

  @Override
  public String[] getSynchronyEventNames() {
    return dirtyEvents;
  }
}
