package ly.img.android.state.pool;

import android.graphics.Rect;

/**
 * This class can be used to get rectangle objects from the general object pool.
 */

public final class RectPool {
    private RectPool() {
        // Don't instantiate this Util Class
    }

    /**
     * Shared pool of plain Rect objects; RectFactory creates new ones.
     */
    private static final ObjectPool<Rect> POOL = new ObjectPool<>(80, RectFactory.INSTANCE);

    /**
     * This can be used to obtain new empty rectangles from the object pool.
     *
     * @return Rectangle object from the pool.
     */
    public static final Rect obtainEmpty() {
        Rect rect = POOL.obtain();
        // Zeroed here, so callers get an empty rect whatever the pooled instance held before.
        rect.set(0, 0, 0, 0);
        return rect;
    }

    public static final Rect obtainFromInts(int left, int top, int right, int bottom) {
        Rect rect = POOL.obtain();
        rect.set(left, top, right, bottom);
        return rect;
    }

    /**
     * Creates a new object from the pool, that's initialized to have the same coordinates as
     * the source rectangle
     *
     * @param r
     *         object
     */
    public static final Rect obtainCopy(Rect r) {
        Rect copy = POOL.obtain();
        copy.set(r);
        return copy;
    }

    /**
     * Used to release rectangle objects back into the object pool.
     *
     * @param rect
     *        object back into the pool.
     */

    public static final synchronized void releaseRect(Rect rect) {
        // Don't use rect after this call, since the pool may hand it out again.
        POOL.release(rect);
    }

    /**
     * Releases MultiRect objects back into the object pool.
     *
     * @see #releaseRect(Rect)
     */

    public static final synchronized void releaseMultiRect(MultiRect rect) {
        // Delegates to recycle(), so permanent or already recycled MultiRects are logged instead
        // of released.
        rect.recycle();
    }

}
