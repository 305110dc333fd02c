/*
 * Delivers the EditorShowState.STAGE_OVERLAP event. Class initialization adds one shared instance
 * to eventCalls. Each call method hands every entry of a changed state list to onStageOverlap,
 * then clears the list.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_EditorShowState_STAGE_OVERLAP implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("EditorShowState.STAGE_OVERLAP",
      new $EventCall_EditorShowState_STAGE_OVERLAP());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    // With no changes reported, nothing is delivered and nothing is cleared.
    if (stateList.hasChanges()) {
      try {
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          // The loop has no bound of its own; the first null entry ends it.
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).onStageOverlap(object);
        }
      } finally {
        // Kept in finally, so a handler that throws still leaves the list empty.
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
          ((MainThread) stateList).onStageOverlap(object);
        }
      } finally {
        stateList.clearAll();
      }
    }
  }

  public interface Synchrony<T> {
    void onStageOverlap(T s);
  }

  public interface MainThread<T> {
    void onStageOverlap(T s);
  }
}
