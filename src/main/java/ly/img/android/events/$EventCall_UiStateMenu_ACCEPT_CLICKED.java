/*
 * Dispatches the "UiStateMenu.ACCEPT_CLICKED" event: a static block registers one instance with
 * ImglyEventDispatcher on class initialization, and both call methods pass the StateList's
 * elements to onAcceptClicked in index order, then clear the list.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_UiStateMenu_ACCEPT_CLICKED implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("UiStateMenu.ACCEPT_CLICKED",
      new $EventCall_UiStateMenu_ACCEPT_CLICKED());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    if (stateList.hasChanges()) {
      try {
        // The loop has no bound and stops at the first null from get; for elements A, null, B only
        // A is delivered.
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).onAcceptClicked(object);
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
          ((MainThread) stateList).onAcceptClicked(object);
        }
      } finally {
        // Being in finally, clearAll also runs when a handler throws, so the list is emptied
        // either way.
        stateList.clearAll();
      }
    }
  }

  public interface Synchrony<T> {
    void onAcceptClicked(T s);
  }

  public interface MainThread<T> {
    void onAcceptClicked(T s);
  }
}
