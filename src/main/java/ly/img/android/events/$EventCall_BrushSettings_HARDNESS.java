/*
 * Registers a BrushSettings.HARDNESS listener and forwards each entry of a changed StateList to
 * the list through a nested callback interface, emptying the list afterwards.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_BrushSettings_HARDNESS implements StateListener  {

  // registers this call under its event name
  static {
    // Runs once at class initialization, creating the single stored instance for this event name.
    ImglyEventDispatcher.eventCalls.put("BrushSettings.HARDNESS",
      new $EventCall_BrushSettings_HARDNESS());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    if (stateList.hasChanges()) {
      try {
        // Stops at the first null, so entries after a null slot are not dispatched; two entries
        // then null yield two dispatches.
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).dispatchSynchronously(object);
        }
      } finally {
        stateList.clearAll();
      }
    }
  }

  @Override
  public void callOnMainThread(StateList stateList) {
    if (stateList.hasChanges()) {
      try {
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((MainThread) stateList).dispatchOnMainThread(object);
        }
      } finally {
        stateList.clearAll();
      }
    }
  }

  /**
   * Used raw in the cast, so entries reach dispatchSynchronously as plain Objects with no check on
   * T.
   */
  public interface Synchrony<T> {
    void dispatchSynchronously(T s);
  }

  public interface MainThread<T> {
    void dispatchOnMainThread(T s);
  }
}
