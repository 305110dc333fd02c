/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): a texture whose pixels are
 * updated from outside (a video frame).
 */
package ly.img.android.texture;

public interface TextureUpdater {

    /**
     * Latches the newest frame; false if that failed.
     */
    boolean updateTexImage();

    /**
     * @return false while the pixels are still being updated.
     */
    default boolean isDone() {
        return true;
    }
}
