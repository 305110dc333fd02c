package ly.img.android.pesdk.backend.model.constant;

/**
 * One state of a state list drawable: the drawable state set it is shown for.
 */
public class ImageState {
    public final int[] stateSet;

    public ImageState(int[] stateSet) {
        this.stateSet = stateSet;
    }
}
