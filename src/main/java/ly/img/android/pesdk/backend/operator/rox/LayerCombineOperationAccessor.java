/*
 * Ties a RoxLayerCombineOperation to the LayerListSettings events for list changes and for preview
 * updates. notifyChanged on the StateHandler calls this accessor synchronously with the fired key,
 * and both handlers only flag the operation dirty. Whether the list itself changed or only a
 * layer's look, the layers are combined again on the next render.
 */
package ly.img.android.pesdk.backend.operator.rox;

import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_PREVIEW_DIRTY;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Flags the layer combination dirty when the layer list or a layer changes.
 */
public class LayerCombineOperationAccessor extends OperationList implements
    $EventCall_LayerListSettings_LAYER_LIST.Synchrony<RoxLayerCombineOperation>,
    $EventCall_LayerListSettings_PREVIEW_DIRTY.Synchrony<RoxLayerCombineOperation> {

  /**
   * These strings are compared with the keys passed to notifyChanged and with the handler's set of
   * fired events that add checks.
   */
  private static final String[] synchronyEvents = new String[]{
      "LayerListSettings.LAYER_LIST",
      "LayerListSettings.PREVIEW_DIRTY"
  };
  private static final String[] noEvents = new String[0];

  @Override
  public String[] getSynchronyEventNames() {
    return synchronyEvents;
  }

  @Override
  public String[] getMainThreadEventNames() {
    // No events are delivered on the main thread, because flagging dirty needs no UI thread.
    return noEvents;
  }

  @Override
  public void onLayerListChanged(RoxLayerCombineOperation operation) {
    operation.flagAsDirty();
  }

  @Override
  public void onLayerListUpdated(RoxLayerCombineOperation operation) {
    operation.flagAsDirty();
  }

  @Override
  public synchronized void add(Object object) {
    // The cast assumes that only RoxLayerCombineOperation instances are registered with this
    // accessor.
    RoxLayerCombineOperation operation = (RoxLayerCombineOperation) object;
    super.add(operation);
    // An event fired before the operation was added leaves it dirty as well.
    if (eventNames.contains("LayerListSettings.LAYER_LIST") || eventNames.contains("LayerListSettings.PREVIEW_DIRTY")) {
      operation.flagAsDirty();
    }
  }
}
