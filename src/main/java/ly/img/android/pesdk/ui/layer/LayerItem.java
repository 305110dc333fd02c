package ly.img.android.pesdk.ui.layer;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.utils.PooledVector;

/**
 * A part of a layer's on-screen controls that can be hit by a touch. Positions given as a
 * {@link PooledVector} are read in its source space (raw values), the space of this item's
 * position.
 */
public abstract class LayerItem extends TransformableLayer {

    private final int type;

    public LayerItem() {
        this(0);
    }

    /**
     * @param type what the item does, for the layer that handles its touches.
     */
    public LayerItem(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    /**
     * @return the distance from the position of this item to the vector's position.
     */
    public float distanceTo(@NonNull PooledVector vectorPos) {
        return (float) Math.hypot(vectorPos.getRawX() - getX(), vectorPos.getRawY() - getY());
    }

    public float getMinDistance(@NonNull PooledVector vectorPos) {
        return distanceTo(vectorPos);
    }

    /**
     * @return true if the vector's position lies in the content rect of this item.
     */
    public boolean containsPoint(@NonNull PooledVector vectorPos) {
        float[] point = {vectorPos.getRawX(), vectorPos.getRawY()};
        getInverseMatrix().mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }

    public boolean hitTest(@NonNull PooledVector vectorPos) {
        return containsPoint(vectorPos);
    }
}
