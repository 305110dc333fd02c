package ly.img.android.pesdk.backend.frame;

/**
 * How the middle image of a frame side fills its length.
 */
public enum FrameTileMode {
    Repeat,
    Stretch
}
