/*
 * Hooks a listener for BrushSettings.SIZE into the dispatcher's table and, when called, replays
 * every pending StateList entry into the list's own callback before clearing it.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_BrushSettings_SIZE implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("BrushSettings.SIZE",
      new $EventCall_BrushSettings_SIZE());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    // Skips dispatch and clearing alike when the list reports no changes.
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
        // Clearing sits in finally, so a failed callback leaves no stale entries behind.
        stateList.clearAll();
      }
    }
  }

  @Override
  public void callOnMainThread(StateList stateList) {
    // Mirrors callSynchronously through MainThread; no thread switch happens here, so any hand-off
    // belongs to the list's implementation.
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
