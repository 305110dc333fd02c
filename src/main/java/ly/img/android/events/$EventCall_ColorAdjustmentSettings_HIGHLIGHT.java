/*
 * Registers a ColorAdjustmentSettings.HIGHLIGHT listener and, when called, drains a StateList
 * through a nested callback interface before clearing it.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_ColorAdjustmentSettings_HIGHLIGHT implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("ColorAdjustmentSettings.HIGHLIGHT",
      new $EventCall_ColorAdjustmentSettings_HIGHLIGHT());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    // No changes means no dispatch and no clear.
    if (stateList.hasChanges()) {
      try {
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          // Stops on the first null; the cast below requires the list to implement this class's
          // own Synchrony, or it throws on the first entry.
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
    // Mirrors the synchronous drain via MainThread, on the caller's thread, with the same clearing
    // in finally.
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

  public interface Synchrony<T> {
    void dispatchSynchronously(T s);
  }

  public interface MainThread<T> {
    void dispatchOnMainThread(T s);
  }
}
