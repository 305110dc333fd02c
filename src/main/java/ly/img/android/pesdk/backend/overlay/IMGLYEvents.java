/*
 * Dispatches state events for the editor. Each handled event registers the blend mode assets in
 * the event's context. Accessor classes are resolved through $EventAccessorMap, using the nearest
 * registered class in the object's class chain.
 */
package ly.img.android.pesdk.backend.overlay;

import androidx.annotation.Keep;

import ly.img.android.events.$EventAccessorMap;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class IMGLYEvents extends ImglyEventDispatcher {
  @Keep
  public IMGLYEvents(StateHandler stateHandler) {
    super(stateHandler);
  }

  @Override
  public void handleEvent(StateContext context) {
    new BlendModeAssetRegistrar(context);
  }

  @Override
  protected Class<?> getAccessorClass(Object o) {
    Class<?> cls = o.getClass();
    Class<?> uiClass = $EventAccessorMap.accessorMap.get(cls);

    // Walk up the class hierarchy until a registered class is found.
    while (uiClass == null) {
      cls = cls.getSuperclass();
      uiClass = $EventAccessorMap.accessorMap.get(cls);
      // The walk ends at Object or past the root. It yields null when neither the class nor any
      // superclass up to Object has an entry.
      if (cls == null || cls == Object.class) {
        break;
      }
    }

    return uiClass;
  }
}
