/*
 * Base renderer that carries a dirty flag, which flagAsDirty sets, and that notifies an optional
 * listener each time it is flagged.
 */
package ly.img.android.pesdk.backend.operator.preview;

import ly.img.android.opengl.renderer.GlRenderer;

public abstract class GlOperation extends GlRenderer {
    private volatile boolean dirty = true;
    private volatile boolean wasDirty = true;

    public interface DirtyListener {
        void onDirty(GlOperation operation);
    }

    private DirtyListener dirtyListener;

    protected GlOperation() {
    }

    public void flagAsDirty() {
        // Keeps an earlier dirty state in wasDirty before the flag is set again.
        wasDirty |= dirty;
        dirty = true;

        // Read once into a local, so clearing the listener in onRelease between the null check and
        // the call cannot cause a NullPointerException.
        DirtyListener listener = dirtyListener;
        if (listener != null) {
            listener.onDirty(this);
        }
    }

    @Override
    public void onRelease() {
        dirtyListener = null;
    }

    @Override
    public String toString() {
        return "GlOperation{id=" + getClass().getName() + "}";
    }
}
