/*
 * Supplies the editor's EditorShowState as a no-argument function, so a lazy holder can fetch it
 * from the state handler on first use rather than at construction time.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class ShowStateProvider extends Lambda<EditorShowState> implements Function0<EditorShowState> {
  final StateHandlerHolder stateHandlerHolder;

  @Override
  public final EditorShowState invoke() {
    return stateHandlerHolder.getStateHandler().getState(EditorShowState.class);
  }

  public ShowStateProvider(StateHandlerHolder stateHandlerHolder) {
    // Zero is the arity reported to the Lambda base, matching Function0.
    super(0);
    this.stateHandlerHolder = stateHandlerHolder;
  }
}
