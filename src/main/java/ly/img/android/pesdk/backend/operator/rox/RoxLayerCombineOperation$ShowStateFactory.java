/*
 * Looks up EditorShowState from the holder's state handler for the layer-combine operation. The
 * operation reads three things from it: the PNG-source flag, the canvas mode flags and the
 * normalized stage rect.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class RoxLayerCombineOperation$ShowStateFactory extends Lambda<EditorShowState> implements Function0<EditorShowState> {

  public RoxLayerCombineOperation$ShowStateFactory(StateHandlerHolder stateHandlerHolder) {
    super(0);
    this.stateHandlerHolder = stateHandlerHolder;
  }

  @Override
  public final EditorShowState invoke() {
    // The Kotlin Lazy wrapper calls this only once, so the state instance is fixed after first
    // access.
    return (EditorShowState)this.stateHandlerHolder.getStateHandler().getState(EditorShowState.class);
  }

  private final StateHandlerHolder stateHandlerHolder;
}
