/*
 * Looks up LayerListSettings from the state handler of the holder passed at construction. The
 * layer-combine operation's lazy layerListSettings field passes the operation itself as that
 * holder.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class RoxLayerCombineOperation$LayerListSettingsFactory extends Lambda<LayerListSettings> implements Function0<LayerListSettings> {

  public RoxLayerCombineOperation$LayerListSettingsFactory(StateHandlerHolder stateHandlerHolder) {
    super(0);
    this.stateHandlerHolder = stateHandlerHolder;
  }

  @Override
  public final LayerListSettings invoke() {
    // Each invoke repeats the lookup, but the Kotlin Lazy wrapper calls it only once and keeps the
    // result, so later reads get the same settings object.
    return (LayerListSettings)this.stateHandlerHolder.getStateHandler().getState(LayerListSettings.class);
  }

  private final StateHandlerHolder stateHandlerHolder;
}
