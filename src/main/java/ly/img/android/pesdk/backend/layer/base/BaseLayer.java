package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import ly.img.android.pesdk.utils.TouchEvent;

/**
 * The renderer of a layer: told when its layer is attached, activated and resized, and offered
 * the touches on the stage.
 */
public interface BaseLayer {

    /**
     * @return true if the layer did something on attach.
     */
    boolean onAttached();

    /**
     * @return true if the layer did something on detach.
     */
    boolean onDetached();

    void onActivated();

    void onDeactivated();

    /**
     * Sets the size of the stage, in pixels.
     */
    void setSize(int width, int height);

    /**
     * Sets the rect of the image, in image pixels.
     */
    void setImageRect(Rect imageRect);

    boolean isTouchable();

    void onTouchStart(TouchEvent event);

    /**
     * @return true if the touch was used.
     */
    boolean onTouch(TouchEvent event);
}
