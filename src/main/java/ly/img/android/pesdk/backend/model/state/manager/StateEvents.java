package ly.img.android.pesdk.backend.model.state.manager;

/**
 * The events object of a module, attached once to each state context.
 */
public interface StateEvents {

    void attach(StateContext stateContext);
}
