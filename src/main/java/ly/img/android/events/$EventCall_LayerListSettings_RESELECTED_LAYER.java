/*
 * Dispatches pending "LayerListSettings.RESELECTED_LAYER" changes by giving each element of the
 * state list, in index order until the first null, to onReselectedLayer and then emptying the
 * list. Synchrony receives the calls from callSynchronously and MainThread those from
 * callOnMainThread.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_LayerListSettings_RESELECTED_LAYER implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("LayerListSettings.RESELECTED_LAYER",
      new $EventCall_LayerListSettings_RESELECTED_LAYER());
  }

  @Override
  public void callSynchronously(StateList stateList) {
    if (stateList.hasChanges()) {
      try {
        // The loop is unbounded and only a null result stops it, so anything stored after a null
        // is skipped.
        for (int i = 0; ; i++) {
          Object object = stateList.get(i);
          if (object == null) {
            break;
          }
          ((Synchrony) stateList).onReselectedLayer(object);
        }
      } finally {
        // This sits in finally, so the list is cleared even after an exception from
        // onReselectedLayer.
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
          ((MainThread) stateList).onReselectedLayer(object);
        }
      } finally {
        stateList.clearAll();
      }
    }
  }

  public interface Synchrony<T> {
    void onReselectedLayer(T s);
  }

  public interface MainThread<T> {
    void onReselectedLayer(T s);
  }
}
