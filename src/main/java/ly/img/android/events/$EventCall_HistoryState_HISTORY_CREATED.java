/*
 * Delivers pending "HistoryState.HISTORY_CREATED" changes by passing each element of the state
 * list, from index 0 until get returns null, to onHistoryCreated and then emptying the list. The
 * two entry points differ only in the Synchrony or MainThread cast.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_HistoryState_HISTORY_CREATED implements StateListener  {

  // registers this call under its event name
  static {
    // This runs once at class initialization, so one instance is stored for this key.
    ImglyEventDispatcher.eventCalls.put("HistoryState.HISTORY_CREATED",
      new $EventCall_HistoryState_HISTORY_CREATED());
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
          ((Synchrony) stateList).onHistoryCreated(object);
        }
      } finally {
        stateList.clearAll();
      }
    }
  }

  @Override
  public void callOnMainThread(StateList stateList) {
    // With no changes, the loop and clearAll are both skipped.
    if (stateList.hasChanges()) {
      try {
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((MainThread) stateList).onHistoryCreated(object);
        }
      } finally {
        stateList.clearAll();
      }
    }
  }

  public interface Synchrony<T> {
    void onHistoryCreated(T s);
  }

  public interface MainThread<T> {
    void onHistoryCreated(T s);
  }
}
