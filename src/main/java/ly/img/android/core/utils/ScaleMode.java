package ly.img.android.core.utils;

/**
 * How an image is drawn into a frame: FIT fills the frame, CENTER keeps the image aspect and
 * centers the image inside the frame.
 */
public enum ScaleMode {
    FIT,
    CENTER
}
