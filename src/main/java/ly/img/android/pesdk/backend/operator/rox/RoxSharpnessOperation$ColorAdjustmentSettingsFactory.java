/*
 * Looks up ColorAdjustmentSettings from the holder's state handler for the sharpness operation,
 * which reads the sharpness value from it on each render.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class RoxSharpnessOperation$ColorAdjustmentSettingsFactory extends Lambda<ColorAdjustmentSettings> implements Function0<ColorAdjustmentSettings> {

  public RoxSharpnessOperation$ColorAdjustmentSettingsFactory(StateHandlerHolder stateHandlerHolder) {
    super(0);
    this.stateHandlerHolder = stateHandlerHolder;
  }

  @Override
  public final ColorAdjustmentSettings invoke() {
    // The Kotlin Lazy wrapper calls this only once, so the settings object stays fixed, while the
    // sharpness value is read from it anew on each render.
    return (ColorAdjustmentSettings)this.stateHandlerHolder.getStateHandler().getState(ColorAdjustmentSettings.class);
  }

  private final StateHandlerHolder stateHandlerHolder;
}
