/*
 * Registers a listener for BrushSettings.STATE_REVERTED and drains a StateList into its own
 * Synchrony or MainThread callback, one entry per index, clearing it when done.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_BrushSettings_STATE_REVERTED implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("BrushSettings.STATE_REVERTED",
      new $EventCall_BrushSettings_STATE_REVERTED());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    if (stateList.hasChanges()) {
      try {
        // The loop exit relies on get returning null past the last entry; with one entry, get(1)
        // ends it after one dispatch.
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).dispatchSynchronously(object);
        }
      } finally {
        // Reached whenever hasChanges is true, whether the loop ends normally or by exception.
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
   * Each event class declares its own copies of these interfaces, so a list must implement this
   * exact nested type to pass the cast.
   */
  public interface Synchrony<T> {
    void dispatchSynchronously(T s);
  }

  public interface MainThread<T> {
    void dispatchOnMainThread(T s);
  }
}
