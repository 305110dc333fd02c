/*
 * Registers one instance under "VideoState.VIDEO_STOP" in the dispatcher's event-call map when the
 * class is initialised. Both call methods walk the state list's entries in index order, pass each
 * one to onVideoStop, then clear the list. They differ only in the nested interface they call
 * through.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_VideoState_VIDEO_STOP implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("VideoState.VIDEO_STOP",
      new $EventCall_VideoState_VIDEO_STOP());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    // A list without changes is left as it is and delivers nothing.
    if (stateList.hasChanges()) {
      try {
        // Stops at the first null from get, so a, b and then null yield two calls.
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).onVideoStop(object);
        }
      } finally {
        // Kept in finally so the list is emptied even if a callback throws.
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
          ((MainThread) stateList).onVideoStop(object);
        }
      } finally {
        stateList.clearAll();
      }
    }
  }

  public interface Synchrony<T> {
    void onVideoStop(T s);
  }

  public interface MainThread<T> {
    void onVideoStop(T s);
  }
}
