package ly.img.android.pesdk.backend.model.state.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import ly.img.android.pesdk.utils.PooledVector;
import ly.img.android.state.pool.MultiRect;

/**
 * Snapping of a sprite layer (text or sticker) while it is moved and turned: its centre snaps to
 * the centre of the visible area and its edges to the area's edges, its rotation to the snap
 * angles; the lines it snapped to are drawn as guides.
 */
public class TextLayerState {

    private final float minGuideLength;
    private final float rotationTolerance;
    private final float moveTolerance;
    private final float snapTolerance;
    private final boolean rotationSnapEnabled;
    private final boolean snapEnabled;
    private final float[] snapAngles;

    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean snappedX;
    private boolean snappedY;
    private float guideX;
    private float guideY;
    private float snapX;
    private float snapY;

    /**
     * @param minGuideLength      the shortest guide line drawn, in pixels.
     * @param rotationTolerance   how close (a part of 90 degrees) a rotation must come to a snap
     *                            angle to snap.
     * @param minScaleTolerance   not used by the snapping.
     * @param moveTolerance       how close (a part of the shorter area side) the centre must come to
     *                            the area centre to snap.
     * @param snapTolerance       how close (a part of the shorter area side) an edge must come to
     *                            the area's edge to snap.
     * @param rotationSnapEnabled whether rotations snap.
     * @param snapEnabled         whether positions snap.
     * @param snapAngles          the angles to snap to, in degrees.
     */
    public TextLayerState(float minGuideLength, float rotationTolerance, float minScaleTolerance, float moveTolerance, float snapTolerance, boolean rotationSnapEnabled, boolean snapEnabled, float[] snapAngles) {
        this.minGuideLength = minGuideLength;
        this.rotationTolerance = rotationTolerance;
        this.moveTolerance = moveTolerance;
        this.snapTolerance = snapTolerance;
        this.rotationSnapEnabled = rotationSnapEnabled;
        this.snapEnabled = snapEnabled;
        this.snapAngles = snapAngles;
        guidePaint.setColor(Color.WHITE);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(2f);
    }

    /**
     * Snaps the x of the centre at the start of a gesture.
     */
    public float computeSnapX(float x, MultiRect area, MultiRect spriteBounds) {
        return computeX(x, area, spriteBounds);
    }

    public float computeSnapY(float y, MultiRect area, MultiRect spriteBounds) {
        return computeY(y, area, spriteBounds);
    }

    public float computeSnapRotation(float rotation, float angleDelta) {
        return computeRotation(rotation, angleDelta, true);
    }

    /**
     * @return the x of the centre, moved onto the area centre or so that an edge of the sprite lies
     * on the area's edge when it is close to it.
     */
    public float computeX(float x, MultiRect area, MultiRect spriteBounds) {
        float halfWidth = spriteBounds.width() / 2f;
        float snapped = snap(x, area, area.centerX(), area.left + halfWidth, area.right - halfWidth);
        snapX = snapped - x;
        snappedX = snapEnabled && (snapped != x || isOn(x, area.centerX(), area, moveTolerance));
        if (snappedX) {
            guideX = snapped == area.centerX() ? snapped : (snapped < area.centerX() ? area.left : area.right);
        }
        return snapped;
    }

    public float computeY(float y, MultiRect area, MultiRect spriteBounds) {
        float halfHeight = spriteBounds.height() / 2f;
        float snapped = snap(y, area, area.centerY(), area.top + halfHeight, area.bottom - halfHeight);
        snapY = snapped - y;
        snappedY = snapEnabled && (snapped != y || isOn(y, area.centerY(), area, moveTolerance));
        if (snappedY) {
            guideY = snapped == area.centerY() ? snapped : (snapped < area.centerY() ? area.top : area.bottom);
        }
        return snapped;
    }

    private float snap(float value, MultiRect area, float centre, float low, float high) {
        if (!snapEnabled) {
            return value;
        }
        if (isOn(value, centre, area, moveTolerance)) {
            return centre;
        } else if (isOn(value, low, area, snapTolerance)) {
            return low;
        } else if (isOn(value, high, area, snapTolerance)) {
            return high;
        }
        return value;
    }

    private static boolean isOn(float value, float line, MultiRect area, float tolerance) {
        return Math.abs(value - line) < tolerance * Math.min(area.width(), area.height());
    }

    /**
     * @param rotation   the rotation in degrees.
     * @param angleDelta how far the gesture turned.
     * @param isRotating whether the gesture turns the sprite; only then does the rotation snap.
     * @return the rotation, or the nearest snap angle when it is close to one.
     */
    public float computeRotation(float rotation, float angleDelta, boolean isRotating) {
        if (!rotationSnapEnabled || !isRotating || snapAngles == null) {
            return rotation;
        }
        float normalized = ((rotation % 360f) + 360f) % 360f;
        for (float angle : snapAngles) {
            float difference = (((normalized - angle) % 360f) + 540f) % 360f - 180f;
            if (Math.abs(difference) < rotationTolerance * 90f) {
                return rotation - difference;
            }
        }
        return rotation;
    }

    /**
     * Ends the snapping of a gesture: no guide is shown until the next snap.
     */
    public void applyChanges() {
        snappedX = false;
        snappedY = false;
    }

    /**
     * @return true while the centre is snapped to a guide.
     */
    public boolean needsUpdate() {
        return snappedX || snappedY;
    }

    /**
     * @return how far the last snap moved the centre.
     */
    public float getSnapX() {
        return snapX;
    }

    public float getSnapY() {
        return snapY;
    }

    /**
     * Draws the guides the sprite is snapped to, across the area.
     */
    public void draw(Canvas canvas, PooledVector spriteState, MultiRect screenBounds, MultiRect rotatedScreenBounds, MultiRect area) {
        if (snappedX && area.height() >= minGuideLength) {
            canvas.drawLine(guideX, area.top, guideX, area.bottom, guidePaint);
        }
        if (snappedY && area.width() >= minGuideLength) {
            canvas.drawLine(area.left, guideY, area.right, guideY, guidePaint);
        }
    }
}
