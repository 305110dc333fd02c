package ly.img.android.pesdk.backend.model.constant;

import android.graphics.RectF;

/**
 * A corner or edge midpoint of a rect. The anchor is the point opposite to it, which stays in
 * place while this one is dragged.
 */
public enum Edge {
    TOP_LEFT(0f, 0f),
    TOP_RIGHT(1f, 0f),
    BOTTOM_RIGHT(1f, 1f),
    BOTTOM_LEFT(0f, 1f),
    TOP(0.5f, 0f),
    LEFT(0f, 0.5f),
    RIGHT(1f, 0.5f),
    BOTTOM(0.5f, 1f);

    private final float relativeX;
    private final float relativeY;

    Edge(float relativeX, float relativeY) {
        this.relativeX = relativeX;
        this.relativeY = relativeY;
    }

    public float getX(RectF rect) {
        return rect.left + rect.width() * relativeX;
    }

    public float getY(RectF rect) {
        return rect.top + rect.height() * relativeY;
    }

    public float[] getCoords(RectF rect) {
        return new float[]{getX(rect), getY(rect)};
    }

    public Edge getAnchor() {
        switch (this) {
            case TOP_LEFT: return BOTTOM_RIGHT;
            case TOP_RIGHT: return BOTTOM_LEFT;
            case BOTTOM_RIGHT: return TOP_LEFT;
            case BOTTOM_LEFT: return TOP_RIGHT;
            case TOP: return BOTTOM;
            case LEFT: return RIGHT;
            case RIGHT: return LEFT;
            default: return TOP;
        }
    }
}
