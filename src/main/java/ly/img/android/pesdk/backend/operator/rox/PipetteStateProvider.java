/*
 * Supplies the editor's ColorPipetteState as a no-argument function, so a lazy holder can fetch it
 * from the state handler on first use rather than at construction time.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class PipetteStateProvider extends Lambda<ColorPipetteState> implements Function0<ColorPipetteState> {
  final StateHandlerHolder stateHandlerHolder;

  @Override
  public final ColorPipetteState invoke() {
    return stateHandlerHolder.getStateHandler().getState(ColorPipetteState.class);
  }

  public PipetteStateProvider(StateHandlerHolder stateHandlerHolder) {
    // Zero is the arity reported to the Lambda base, matching Function0.
    super(0);
    this.stateHandlerHolder = stateHandlerHolder;
  }
}
