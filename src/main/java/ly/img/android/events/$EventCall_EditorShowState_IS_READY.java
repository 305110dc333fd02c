/*
 * Delivers the EditorShowState.IS_READY event. A single shared instance is put into eventCalls
 * when the class initializes. Each call method hands every entry of a changed state list to
 * onIsReady, then clears the list.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_EditorShowState_IS_READY implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("EditorShowState.IS_READY",
      new $EventCall_EditorShowState_IS_READY());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    // An unchanged list is skipped entirely and keeps its entries.
    if (stateList.hasChanges()) {
      try {
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          // Ends at the first null entry; the loop itself sets no limit on the index.
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).onIsReady(object);
        }
      } finally {
        // Placed in finally, so a throwing onIsReady still leaves the list empty.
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
          ((MainThread) stateList).onIsReady(object);
        }
      } finally {
        stateList.clearAll();
      }
    }
  }

  public interface Synchrony<T> {
    void onIsReady(T s);
  }

  public interface MainThread<T> {
    void onIsReady(T s);
  }
}
