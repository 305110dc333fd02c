/*
 * Fetches the TransformSettings from the holder's state handler on each call. PngSaverOperation
 * wraps it in a Kotlin lazy value, so the state is looked up once, on first use, and reused
 * afterwards.
 */
package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class TransformSettingsLookup extends Lambda<TransformSettings> implements Function0<TransformSettings> {
  final StateHandlerHolder holder;

  @Override
  public final TransformSettings invoke() {
    return holder.getStateHandler().getState(TransformSettings.class);
  }

  public TransformSettingsLookup(StateHandlerHolder stateHandlerHolder) {
    super(0);
    this.holder = stateHandlerHolder;
  }
}
