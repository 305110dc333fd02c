/*
 * Dispatches the "TransformSettings.CROP_RECT_TRANSLATE" event: a static block registers one
 * instance with ImglyEventDispatcher on class initialization, and both call methods pass the
 * StateList's elements to onCropRectTranslate in index order, then clear the list.
 */
package ly.img.android.events;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.state.keys.StateList;
import ly.img.android.state.keys.StateListener;

public class $EventCall_TransformSettings_CROP_RECT_TRANSLATE implements StateListener  {

  // registers this call under its event name
  static {
    ImglyEventDispatcher.eventCalls.put("TransformSettings.CROP_RECT_TRANSLATE",
      new $EventCall_TransformSettings_CROP_RECT_TRANSLATE());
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
          ((Synchrony) stateList).onCropRectTranslate(object);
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
          ((MainThread) stateList).onCropRectTranslate(object);
        }
      } finally {
        // Being in finally, clearAll also runs when a handler throws, so the list is emptied
        // either way.
        stateList.clearAll();
      }
    }
  }

  public interface Synchrony<T> {
    void onCropRectTranslate(T s);
  }

  public interface MainThread<T> {
    void onCropRectTranslate(T s);
  }
}
