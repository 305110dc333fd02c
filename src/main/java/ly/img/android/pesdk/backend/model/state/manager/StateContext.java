package ly.img.android.pesdk.backend.model.state.manager;

import ly.img.android.Product;
import ly.img.android.ToolType;

/**
 * A context that settings attach to: a {@link StateHandler} or a {@link SettingsStateHandler}.
 */
public interface StateContext {

    Product getProduct();

    <StateClass extends SettingsBase<?>> StateClass getState(Class<StateClass> stateClassType);

    boolean hasFeature(ToolType feature);
}
