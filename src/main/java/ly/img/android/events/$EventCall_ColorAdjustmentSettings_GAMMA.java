/*
 * Registers a ColorAdjustmentSettings.GAMMA listener that replays a StateList's pending entries
 * into the list's own callback and then clears the list.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_ColorAdjustmentSettings_GAMMA implements StateListener  {

  // registers this call under its event name
  static {
    // Only one instance is created, at class initialization, and it is kept under this string key.
    ImglyEventDispatcher.eventCalls.put("ColorAdjustmentSettings.GAMMA",
      new $EventCall_ColorAdjustmentSettings_GAMMA());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    if (stateList.hasChanges()) {
      try {
        // A null from get stops the loop, so three entries followed by null give three dispatches
        // in index order.
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).dispatchSynchronously(object);
        }
      } finally {
        // In finally, so the list ends empty even if a dispatch throws.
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

  public interface Synchrony<T> {
    void dispatchSynchronously(T s);
  }

  public interface MainThread<T> {
    void dispatchOnMainThread(T s);
  }
}
