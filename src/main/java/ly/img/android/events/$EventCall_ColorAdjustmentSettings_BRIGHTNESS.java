/*
 * Registers a ColorAdjustmentSettings.BRIGHTNESS listener, then on each call drains a StateList
 * into the list's own callback and clears it.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_ColorAdjustmentSettings_BRIGHTNESS implements StateListener  {

  // registers this call under its event name
  static {
    // Stores one new instance under this exact string key; another put with the same key would
    // replace it.
    ImglyEventDispatcher.eventCalls.put("ColorAdjustmentSettings.BRIGHTNESS",
      new $EventCall_ColorAdjustmentSettings_BRIGHTNESS());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    if (stateList.hasChanges()) {
      try {
        // Reads by index until a null comes back: entries at 0 and 1 plus null at 2 give exactly
        // two dispatches.
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).dispatchSynchronously(object);
        }
      } finally {
        // The finally block clears the list even when dispatch throws.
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
