/*
 * Looks up TransformSettings from the holder's state handler for the layer-combine operation,
 * which gets its transformation and crop rectangle from it.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class RoxLayerCombineOperation$TransformSettingsFactory extends Lambda<TransformSettings> implements Function0<TransformSettings> {

  public RoxLayerCombineOperation$TransformSettingsFactory(StateHandlerHolder stateHandlerHolder) {
    super(0);
    this.stateHandlerHolder = stateHandlerHolder;
  }

  @Override
  public final TransformSettings invoke() {
    // The Kotlin Lazy wrapper calls this only once, so every later read gets the same settings
    // instance.
    return (TransformSettings)this.stateHandlerHolder.getStateHandler().getState(TransformSettings.class);
  }

  private final StateHandlerHolder stateHandlerHolder;
}
