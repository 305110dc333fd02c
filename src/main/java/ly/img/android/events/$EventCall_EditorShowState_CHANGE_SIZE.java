/*
 * Delivers the EditorShowState.CHANGE_SIZE event. Class initialization puts one shared instance
 * into eventCalls. Each call method gives every entry of a changed state list to onChangeSize and
 * then clears the list.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_EditorShowState_CHANGE_SIZE implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("EditorShowState.CHANGE_SIZE",
      new $EventCall_EditorShowState_CHANGE_SIZE());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    // No changes means no delivery and no clearing.
    if (stateList.hasChanges()) {
      try {
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          // The first null entry ends the walk; any entries after it are not delivered.
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).onChangeSize(object);
        }
      } finally {
        // Clearing is in finally, so it also runs when onChangeSize throws.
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
          ((MainThread) stateList).onChangeSize(object);
        }
      } finally {
        stateList.clearAll();
      }
    }
  }

  public interface Synchrony<T> {
    void onChangeSize(T s);
  }

  public interface MainThread<T> {
    void onChangeSize(T s);
  }
}
