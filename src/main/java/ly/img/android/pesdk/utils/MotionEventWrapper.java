/*
 * Holds its own copy of a MotionEvent and answers a touch handler's questions from its masked
 * action and first pointer. The copy is made in obtain and released in recycle, so the wrapper
 * must not be queried after recycle.
 */
package ly.img.android.pesdk.utils;

import android.graphics.RectF;
import android.view.MotionEvent;

import ly.img.android.state.pool.PoolItem;

/**
 * A touch event with the questions a touch handler asks of it; recycle it when done.
 */
public class MotionEventWrapper implements PoolItem {

    private MotionEvent event;
    private PoolItem parent;

    public static MotionEventWrapper obtain(MotionEvent event) {
        MotionEventWrapper wrapper = new MotionEventWrapper();
        // The event is copied, so the wrapper stays usable after the caller's event is recycled.
        wrapper.event = MotionEvent.obtain(event);
        return wrapper;
    }

    public boolean isTouchDown() {
        // The masked action drops the pointer index, so a second finger's ACTION_POINTER_DOWN is
        // not a touch down.
        return event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    public boolean isTouchRelease() {
        int action = event.getActionMasked();
        // A cancel counts as a release, so an aborted gesture still ends.
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    /**
     * @return true if the first pointer is inside the rect.
     */
    public boolean isInside(RectF rect) {
        // getX and getY without an index read pointer 0, so other pointers are ignored.
        return rect.contains(event.getX(), event.getY());
    }

    public TransformDifference obtainTransformDifference() {
        // Each call makes a new object holding the first pointer's position.
        TransformDifference difference = new TransformDifference();
        difference.x = event.getX();
        difference.y = event.getY();
        return difference;
    }

    @Override
    public void setParent(PoolItem poolItem) {
        parent = poolItem;
    }

    @Override
    public PoolItem getParent() {
        return parent;
    }

    @Override
    public void recycle() {
        event.recycle();
    }

    @Override
    public void onReset() {
    }

    /**
     * The position of the first pointer.
     */
    public static class TransformDifference implements PoolItem {
        public float x;
        public float y;
        private PoolItem parent;

        @Override
        public void setParent(PoolItem poolItem) {
            parent = poolItem;
        }

        @Override
        public PoolItem getParent() {
            return parent;
        }

        @Override
        public void recycle() {
        }

        @Override
        public void onReset() {
        }
    }
}
