/*
 * Fetches the EditorShowState from the holder's state handler each time it is invoked.
 * PngSaverOperation wraps it in a Kotlin lazy value, so the lookup runs once, on first access, and
 * the result is reused.
 */
package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerHolder;

public final class EditorShowStateLookup extends Lambda<EditorShowState> implements Function0<EditorShowState> {
  final StateHandlerHolder holder;

  @Override
  public final EditorShowState invoke() {
    return holder.getStateHandler().getState(EditorShowState.class);
  }

  public EditorShowStateLookup(StateHandlerHolder stateHandlerHolder) {
    super(0);
    this.holder = stateHandlerHolder;
  }
}
