/*
 * Adds a listener for ColorAdjustmentSettings.CLARITY to the dispatcher and, when called, forwards
 * every pending StateList entry to the list through a nested interface before clearing it.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_ColorAdjustmentSettings_CLARITY implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("ColorAdjustmentSettings.CLARITY",
      new $EventCall_ColorAdjustmentSettings_CLARITY());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    // Unchanged lists are neither dispatched nor cleared.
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
        stateList.clearAll();
      }
    }
  }

  @Override
  public void callOnMainThread(StateList stateList) {
    if (stateList.hasChanges()) {
      try {
        // Ends at the first null, so any entries after a null slot are not dispatched.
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
   * Applied as a raw type in the cast, so T is unchecked and each entry arrives as an Object.
   */
  public interface Synchrony<T> {
    void dispatchSynchronously(T s);
  }

  public interface MainThread<T> {
    void dispatchOnMainThread(T s);
  }
}
