package ly.img.android.pesdk.backend.model.state.manager;

/**
 * A state model that is not parcelled: it lives in one StateHandler only.
 */
public abstract class ImglyState extends SettingsBase<Enum<?>> {

    public ImglyState() {
        super();
    }

    /**
     * Called after the state is attached to its StateHandler.
     */
    protected void onAttach(StateHandler stateHandler) {
    }
}
