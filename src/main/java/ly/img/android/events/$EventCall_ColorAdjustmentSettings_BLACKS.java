/*
 * Registers a ColorAdjustmentSettings.BLACKS listener and empties a StateList by passing each of
 * its entries back to the list's dispatch method.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_ColorAdjustmentSettings_BLACKS implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("ColorAdjustmentSettings.BLACKS",
      new $EventCall_ColorAdjustmentSettings_BLACKS());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    // With no changes the list is left as is, entries included.
    if (stateList.hasChanges()) {
      try {
        // The cast inside needs the list to implement this class's nested Synchrony; otherwise
        // ClassCastException is thrown on the first entry, and finally still clears the list.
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
    // Same pattern via MainThread, run on the caller's thread.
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
