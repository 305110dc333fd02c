/*
 * Adds a listener for BrushSettings.COLOR to the dispatcher's eventCalls and drains a StateList on
 * demand, giving each entry to the list's own dispatch method and then clearing all entries.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_BrushSettings_COLOR implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("BrushSettings.COLOR",
      new $EventCall_BrushSettings_COLOR());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    if (stateList.hasChanges()) {
      try {
        // The raw cast below requires the list to implement this class's nested Synchrony; if it
        // does not, the first non-null entry throws ClassCastException and the finally block still
        // clears the list.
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
    // Same drain as above but through MainThread; this method itself runs the callbacks on
    // whatever thread invoked it.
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
