/*
 * Delivers the EditorShowState.RESUME event. One shared instance is put into eventCalls when the
 * class initializes. Both call methods give each entry of a changed state list to onResumeState
 * and then empty the list.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_EditorShowState_RESUME implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("EditorShowState.RESUME",
      new $EventCall_EditorShowState_RESUME());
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
          ((Synchrony) stateList).onResumeState(object);
        }
      } finally {
        stateList.clearAll();
      }
    }
  }

  @Override
  public void callOnMainThread(StateList stateList) {
    // Mirrors callSynchronously, with the entries going through the MainThread interface.
    if (stateList.hasChanges()) {
      try {
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          // Stops at the first null entry, so any entries after it are skipped.
          if (object == null) {
            break;
          }
          ((MainThread) stateList).onResumeState(object);
        }
      } finally {
        // In finally, so the list is cleared even when onResumeState throws.
        stateList.clearAll();
      }
    }
  }

  public interface Synchrony<T> {
    void onResumeState(T s);
  }

  public interface MainThread<T> {
    void onResumeState(T s);
  }
}
