/*
 * Fetches the SaveSettings from the holder's state handler on each call. PngSaverOperation wraps
 * it in a Kotlin lazy value, so the lookup runs once and its result is kept.
 */
package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class SaveSettingsLookup extends Lambda<SaveSettings> implements Function0<SaveSettings> {
  final StateHandlerHolder holder;

  @Override
  public final SaveSettings invoke() {
    return holder.getStateHandler().getState(SaveSettings.class);
  }

  public SaveSettingsLookup(StateHandlerHolder stateHandlerHolder) {
    super(0);
    this.holder = stateHandlerHolder;
  }
}
