/*
 * Delivers the EditorShowState.CANCELED_LAYER_EVENT event. One shared instance is registered under
 * that key when the class initializes. Both call methods pass each entry of a changed state list
 * to onLayerCanceled and then empty the list.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_EditorShowState_CANCELED_LAYER_EVENT implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("EditorShowState.CANCELED_LAYER_EVENT",
      new $EventCall_EditorShowState_CANCELED_LAYER_EVENT());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    // Lists without changes are neither delivered nor cleared.
    if (stateList.hasChanges()) {
      try {
        // Open-ended loop: it relies on get returning null to stop, and any entries after the
        // first null are skipped.
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).onLayerCanceled(object);
        }
      } finally {
        // Runs in finally, so a handler that throws still leaves the list cleared.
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
          ((MainThread) stateList).onLayerCanceled(object);
        }
      } finally {
        stateList.clearAll();
      }
    }
  }

  public interface Synchrony<T> {
    void onLayerCanceled(T s);
  }

  public interface MainThread<T> {
    void onLayerCanceled(T s);
  }
}
