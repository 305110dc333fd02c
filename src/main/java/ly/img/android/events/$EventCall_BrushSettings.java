/*
 * Registers a BrushSettings listener with the dispatcher and, on each call, passes every pending
 * StateList entry back to the list itself, then clears it.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_BrushSettings implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("BrushSettings",
      new $EventCall_BrushSettings());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    // A list without changes is neither dispatched nor cleared.
    if (stateList.hasChanges()) {
      try {
        // Indexes run from zero until get returns null; three entries mean get(3) ends the loop
        // after three dispatches.
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).dispatchSynchronously(object);
        }
      } finally {
        // Runs in finally, so a throwing callback still leaves the list empty.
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
