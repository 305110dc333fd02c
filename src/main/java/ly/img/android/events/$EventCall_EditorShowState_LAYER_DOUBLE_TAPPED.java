/*
 * Delivers the EditorShowState.LAYER_DOUBLE_TAPPED event. Class initialization registers one
 * shared instance in eventCalls. Both call methods give each entry of a changed state list to
 * onLayerDoubleTapped and then clear the list.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("EditorShowState.LAYER_DOUBLE_TAPPED",
      new $EventCall_EditorShowState_LAYER_DOUBLE_TAPPED());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    // Nothing is delivered or cleared when the list reports no changes.
    if (stateList.hasChanges()) {
      try {
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          // The first null entry stops the walk, so any entries after it never reach
          // onLayerDoubleTapped.
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).onLayerDoubleTapped(object);
        }
      } finally {
        // In finally, so clearing also happens when a handler throws.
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
          ((MainThread) stateList).onLayerDoubleTapped(object);
        }
      } finally {
        stateList.clearAll();
      }
    }
  }

  public interface Synchrony<T> {
    void onLayerDoubleTapped(T s);
  }

  public interface MainThread<T> {
    void onLayerDoubleTapped(T s);
  }
}
