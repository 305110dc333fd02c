package ly.img.android.pesdk.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A touch on the stage, as layers receive it: the pointers of a MotionEvent mapped into the space
 * of a transformation (the transformation maps that space onto the screen), and the same touch in
 * screen coordinates ({@link #getScreenEvent()}).
 * A gesture starts when its first pointer goes down and starts again whenever a pointer goes down
 * or up; differences are measured from that start. Events are not pooled.
 */
public class TouchEvent {

    private static final int TAP_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    @SuppressWarnings("deprecation")
    private static final int TOUCH_SLOP = ViewConfiguration.getTouchSlop();

    // The state of the running gesture, shared by the events of the one touch stream of the stage.
    // Positions are in screen coordinates.
    private static float[] startPositions = new float[0];
    private static long downTime;
    private static boolean moved;
    private static boolean multiTouched;
    private static long lastTapUpTime = Long.MIN_VALUE;

    private final int action;
    private final int pointerCount;
    private final float[] positions;
    private final Matrix screenToEvent;
    private final boolean singleTap;
    private final boolean doubleTap;
    private TouchEvent screenEvent;
    private float[] fixedPoint;

    private TouchEvent(int action, int pointerCount, float[] positions, Matrix screenToEvent, boolean singleTap, boolean doubleTap) {
        this.action = action;
        this.pointerCount = pointerCount;
        this.positions = positions;
        this.screenToEvent = screenToEvent;
        this.singleTap = singleTap;
        this.doubleTap = doubleTap;
    }

    /**
     * @param event          the touch on the screen.
     * @param transformation maps the space of the returned event onto the screen.
     */
    public static TouchEvent obtain(MotionEvent event, Matrix transformation) {
        int action = event.getActionMasked();
        int pointerCount = event.getPointerCount();
        float[] positions = new float[pointerCount * 2];
        for (int i = 0; i < pointerCount; i++) {
            positions[i * 2] = event.getX(i);
            positions[i * 2 + 1] = event.getY(i);
        }

        boolean singleTap = false;
        boolean doubleTap = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTime = event.getEventTime();
                moved = false;
                multiTouched = false;
                startPositions = positions;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouched = true;
                startPositions = positions;
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // The gesture goes on with the pointers that stay down.
                int up = event.getActionIndex();
                float[] staying = new float[positions.length - 2];
                System.arraycopy(positions, 0, staying, 0, up * 2);
                System.arraycopy(positions, up * 2 + 2, staying, up * 2, staying.length - up * 2);
                startPositions = staying;
                break;
            }
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < Math.min(positions.length, startPositions.length); i++) {
                    if (Math.abs(positions[i] - startPositions[i]) > TOUCH_SLOP) {
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved && !multiTouched && event.getEventTime() - downTime <= TAP_TIMEOUT) {
                    // A tap whose down follows the up of the tap before it closely is a double tap.
                    if (lastTapUpTime != Long.MIN_VALUE && downTime - lastTapUpTime <= DOUBLE_TAP_TIMEOUT) {
                        doubleTap = true;
                        lastTapUpTime = Long.MIN_VALUE;
                    } else {
                        singleTap = true;
                        lastTapUpTime = event.getEventTime();
                    }
                }
                break;
            default:
                break;
        }

        Matrix screenToEvent = new Matrix();
        if (!transformation.invert(screenToEvent)) {
            screenToEvent.reset();
        }
        TouchEvent touchEvent = new TouchEvent(action, pointerCount, positions, screenToEvent, singleTap, doubleTap);
        touchEvent.screenEvent = new TouchEvent(action, pointerCount, positions, new Matrix(), singleTap, doubleTap);
        touchEvent.screenEvent.screenEvent = touchEvent.screenEvent;
        return touchEvent;
    }

    /**
     * @return this touch in screen coordinates.
     */
    public TouchEvent getScreenEvent() {
        return screenEvent;
    }

    /**
     * Writes the position of the pointer at index, in the space of this event, into out (x, y).
     */
    public void getPosition(int index, float[] out) {
        out[0] = positions[index * 2];
        out[1] = positions[index * 2 + 1];
        screenToEvent.mapPoints(out);
    }

    /**
     * @return the position of the pointer at index, in the space of this event.
     */
    public float[] getPosition(int index) {
        float[] position = new float[2];
        getPosition(index, position);
        return position;
    }

    /**
     * Fixes the point (in the space of this event) that the rotation and length change of a
     * one-pointer drag are measured about.
     */
    public void setPosition(float x, float y) {
        fixedPoint = new float[]{x, y};
    }

    /**
     * @return the masked action of the MotionEvent (0 down, 1 up, 2 move, ...).
     */
    public int getActionType() {
        return action;
    }

    public int getPointerCount() {
        return pointerCount;
    }

    /**
     * @return true if a gesture starts with this event: the first pointer, or one more or one less
     * pointer, went down or up.
     */
    public boolean isTouchDown() {
        return action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP;
    }

    /**
     * @return true if the last pointer went up or the touch was cancelled.
     */
    public boolean isTouchUp() {
        return action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
    }

    /**
     * @return true on the up of a short touch with one pointer that did not move.
     */
    public boolean isSingleTap() {
        return singleTap;
    }

    /**
     * @return true on the up of a tap that closely follows another tap.
     */
    public boolean isDoubleTap() {
        return doubleTap;
    }

    /**
     * @return how the pointers moved since the gesture started, in the space of this event.
     */
    public Difference obtainTransformDifference() {
        int count = Math.min(positions.length, startPositions.length) / 2;
        float[] start = new float[count * 2];
        float[] current = new float[count * 2];
        screenToEvent.mapPoints(start, 0, startPositions, 0, count);
        screenToEvent.mapPoints(current, 0, positions, 0, count);

        Difference difference = new Difference();
        if (count > 0) {
            difference.dx = centre(current, 0, count) - centre(start, 0, count);
            difference.dy = centre(current, 1, count) - centre(start, 1, count);
        }
        if (count > 0) {
            difference.valueA = start[0];
            difference.valueB = start[1];
            difference.valueC = current[0];
            difference.valueD = current[1];
        }
        if (count == 1 && fixedPoint != null) {
            difference.deltaRotation = angle(fixedPoint[0], fixedPoint[1], current[0], current[1]) - angle(fixedPoint[0], fixedPoint[1], start[0], start[1]);
            difference.deltaLength = (float) (Math.hypot(current[0] - fixedPoint[0], current[1] - fixedPoint[1]) - Math.hypot(start[0] - fixedPoint[0], start[1] - fixedPoint[1]));
        }
        if (count > 1) {
            difference.deltaRotation = angle(current[0], current[1], current[2], current[3]) - angle(start[0], start[1], start[2], start[3]);
            float startSpan = (float) Math.hypot(start[2] - start[0], start[3] - start[1]);
            float currentSpan = (float) Math.hypot(current[2] - current[0], current[3] - current[1]);
            if (startSpan > 0) {
                difference.scale = currentSpan / startSpan;
            }
        }
        return difference;
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    private static float centre(float[] points, int offset, int count) {
        float sum = 0;
        for (int i = 0; i < count; i++) {
            sum += points[i * 2 + offset];
        }
        return sum / count;
    }

    /**
     * Nothing to release: events are not pooled.
     */
    public void recycle() {
    }

    /**
     * A change since the start of a gesture.
     */
    public static class Difference {
        /**
         * How far the centre of the pointers moved.
         */
        public float dx;
        public float dy;
        /**
         * How much the distance between the first two pointers grew (1 with one pointer).
         */
        public float scale = 1;
        /**
         * How far the pointers turned, in degrees: the first two about each other, or one about
         * the fixed point ({@link #setPosition(float, float)}).
         */
        public float deltaRotation;
        /**
         * How much the distance of one pointer to the fixed point grew.
         */
        public float deltaLength;
        /**
         * The start (a, b) and the current (c, d) position of the first pointer.
         */
        public float valueA;
        public float valueB;
        public float valueC;
        public float valueD;

        /**
         * Nothing to release: differences are not pooled.
         */
        public void recycle() {
        }
    }
}
