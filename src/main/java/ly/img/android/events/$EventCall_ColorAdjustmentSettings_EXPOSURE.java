/*
 * Puts a ColorAdjustmentSettings.EXPOSURE listener in the dispatcher's table and, when invoked,
 * hands each pending StateList entry back to the list before clearing it.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_ColorAdjustmentSettings_EXPOSURE implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("ColorAdjustmentSettings.EXPOSURE",
      new $EventCall_ColorAdjustmentSettings_EXPOSURE());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    // Returns without dispatching or clearing when hasChanges is false.
    if (stateList.hasChanges()) {
      try {
        // Goes in index order from zero; the loop needs get to return null past the end, so with
        // two entries it stops at get(2).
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
   * The list must implement this nested type, not another event class's Synchrony, for the cast to
   * succeed.
   */
  public interface Synchrony<T> {
    void dispatchSynchronously(T s);
  }

  public interface MainThread<T> {
    void dispatchOnMainThread(T s);
  }
}
