/*
 * Registers a ColorAdjustmentSettings.CONTRAST listener that drains a StateList: each pending
 * entry goes to the list's own callback, and the list is cleared afterwards.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_ColorAdjustmentSettings_CONTRAST implements StateListener  {

  // registers this call under its event name
  static {
    // Executed once at class initialization; before that, the event name is absent from
    // eventCalls.
    ImglyEventDispatcher.eventCalls.put("ColorAdjustmentSettings.CONTRAST",
      new $EventCall_ColorAdjustmentSettings_CONTRAST());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    if (stateList.hasChanges()) {
      try {
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).dispatchSynchronously(object);
        }
      } finally {
        // Finally makes sure the list is cleared after any exception from the cast or a callback.
        stateList.clearAll();
      }
    }
  }

  @Override
  public void callOnMainThread(StateList stateList) {
    // Same drain through MainThread; this method does not change threads itself.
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
