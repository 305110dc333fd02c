/*
 * Places a ColorAdjustmentSettings listener in the dispatcher's eventCalls and, when invoked,
 * returns each pending StateList entry to the list through a nested interface, then clears the
 * list.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_ColorAdjustmentSettings implements StateListener  {

  // registers this call under its event name
  static {
    // Registration happens only when this class is initialized; the stored instance is reused for
    // every call.
    ImglyEventDispatcher.eventCalls.put("ColorAdjustmentSettings",
      new $EventCall_ColorAdjustmentSettings());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    if (stateList.hasChanges()) {
      try {
        // Counts up from zero until get gives null; with entries x and y, x then y are dispatched
        // in index order.
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).dispatchSynchronously(object);
        }
      } finally {
        // Clearing in finally keeps the list empty after an exception from the cast or a callback.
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
