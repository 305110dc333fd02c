/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): no GL context exists, so nothing
 * is lost and onRelease is only called by the project's own code.
 */
package ly.img.android.opengl.renderer;

/**
 * Base of the objects that hold GL resources.
 */
public abstract class GlRenderer {

    /**
     * Called when the GL resources of this object are gone; they are made again on next use.
     */
    protected abstract void onRelease();
}
