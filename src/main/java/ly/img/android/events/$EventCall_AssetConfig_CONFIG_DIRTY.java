/*
 * Registers a listener for the AssetConfig.CONFIG_DIRTY event in the dispatcher's eventCalls
 * table. When invoked, it hands each pending StateList entry back to the list through a nested
 * interface, then empties the list.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

/**
 * Listener for the "AssetConfig.CONFIG_DIRTY" event. It is stateless, so one shared instance
 * serves every dispatch.
 */
public class $EventCall_AssetConfig_CONFIG_DIRTY implements StateListener  {

  // registers this call under its event name
  static {
    // The entry exists only after this class is initialized; until then the event name has no
    // listener in eventCalls.
    ImglyEventDispatcher.eventCalls.put("AssetConfig.CONFIG_DIRTY",
      new $EventCall_AssetConfig_CONFIG_DIRTY());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    if (stateList.hasChanges()) {
      try {
        // Ends at the first null from get, so entries a and b followed by null give two
        // dispatches; the cast needs the list to implement this class's own Synchrony.
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).dispatchSynchronously(object);
        }
      } finally {
        // In finally, so the list is emptied even if the cast or a callback throws.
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
