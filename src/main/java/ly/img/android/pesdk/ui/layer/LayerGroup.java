/*
 * Groups child layers and passes drawing, highlighting and hit queries on to them in list order.
 * The children live in one list that getChildren returns directly, so callers add and remove
 * children through it. Invalidation and setContentSize both pass the current width and height on
 * to onSizeChanged. Hit lookup turns coordinates into a pooled vector, picks the child with the
 * smallest distance, and keeps that child only when it contains the point. A static counter shared
 * by every group hands out sequential ids.
 */
package ly.img.android.pesdk.ui.layer;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ly.img.android.pesdk.utils.PooledVector;

public abstract class LayerGroup extends LayerItem {
    @SuppressWarnings("WeakerAccess")
    public static final IdGenerator idGenerator = new IdGenerator();
    private static int nextId = 0;
    private final ArrayList<LayerItem> children = new ArrayList<>();

    public LayerGroup() {
        this.getAnchor()[0] = 0.5f;
        this.getAnchor()[1] = 0.5f;
    }

    @Override
    public void onInvalidated() {
        super.onInvalidated();
        // Runs after the base invalidation, so subclasses lay out with the width and height that
        // state now reports.
        onSizeChanged(this.getWidth(), this.getHeight());
    }

    /**
     * Called when the layer group is invalidated or its content size changes.
     *
     * @param mWidth  the width of the layer group
     * @param mHeight the height of the layer group
     */
    protected abstract void onSizeChanged(float mWidth, float mHeight);

    @Override
    public void onDraw(Canvas canvas) {
        for (LayerItem child : children) {
            child.draw(canvas);
        }
    }

    @Override
    public void clearHighlight() {
        super.clearHighlight();
        for (LayerItem child : children) {
            child.clearHighlight();
        }
    }

    @Override
    public void setContentSize(float width, float height) {
        super.setContentSize(width, height);
        onSizeChanged(getWidth(), getHeight());
    }

    @Override
    public float getMinDistance(@NonNull PooledVector vectorPos) {
        distanceTo(vectorPos);

        // smallest distance of all children
        float minDistance = Float.MAX_VALUE;
        // With no children the result stays Float.MAX_VALUE, so an empty group ranks behind any
        // real distance.
        for (LayerItem child : children) {
            minDistance = Math.min(minDistance, child.distanceTo(vectorPos));
        }
        return minDistance;
    }

    @Override
    public boolean containsPoint(@NonNull PooledVector vectorPos) {
        // Returns true as soon as one child's hitTest passes; an empty group contains no point.
        for (LayerItem child : children) {
            if (child.hitTest(vectorPos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds an element to the given collection.
     *
     * @param layer the element to add
     * @return the given element
     */
    public final <A, B extends Collection<A>> A addTo(A layer, @NonNull B b) {
        // Returns the argument unchanged, so a child can be created, stored and kept in one
        // expression.
        b.add(layer);
        return layer;
    }

    /**
     * Copies every element of a into b and returns a, not b, for chaining.
     */
    public final <A extends Collection<? extends C>, B extends Collection<C>, C> A addAllTo(@NonNull A a, @NonNull B b) {
        b.addAll(a);
        return a;
    }

    @NonNull
    public final ArrayList<LayerItem> getChildren() {
        return this.children;
    }

    @Nullable
    public final LayerItem findChildAt(float x, float y) {
        PooledVector vectorPos = obtainVector();

        vectorPos.setPosition(x, y);

        // The vector is recycled only after the search, because findClosestChild reads it; it must
        // not be used after recycle.
        LayerItem layerItem = findClosestChild(vectorPos);
        vectorPos.recycle();

        return layerItem;
    }

    @Nullable
    public final LayerItem findChildAtScreenPosition(@NonNull float[] screenPos) {
        return findChildAt(screenPos[0], screenPos[1]);
    }

    @Nullable
    public final LayerItem findClosestChild(@NonNull PooledVector vectorPos) {
        Iterator<LayerItem> iterator = children.iterator();
        LayerItem closest = null;
        // An empty list leaves closest null; a single child skips the distance loop and goes
        // straight to the containment check.
        if (iterator.hasNext()) {
            closest = iterator.next();
            if (iterator.hasNext()) {
                float closestDistance = closest.distanceTo(vectorPos);
                do {
                    LayerItem child = iterator.next();
                    float distance = child.distanceTo(vectorPos);
                    // Float.compare greater than zero replaces only on a strictly smaller
                    // distance, so ties keep the earlier child: distances 5, 3, 3 pick the second
                    // child.
                    if (Float.compare(closestDistance, distance) > 0) {
                        closest = child;
                        closestDistance = distance;
                    }
                } while (iterator.hasNext());
            }
        }

        // Only the nearest child is tested; if it misses, null is returned even when a farther
        // child would contain the point.
        if (closest != null && closest.containsPoint(vectorPos)) {
            return closest;
        } else {
            return null;
        }
    }

    @Override
    public void highlight(int color) {
        super.highlight(color);
        for (LayerItem child : children) {
            child.highlight(color);
        }
    }

    public static final class IdGenerator {
        private IdGenerator() {
        }

        public final int generateId() {
            // Returns the current value and then advances it: starting from nextId 0, calls yield
            // 0, 1, 2. setNextId can rewind the counter, so ids repeat after a reset.
            int id = getNextId();
            setNextId(id + 1);
            return id;
        }
    }

    public static final int getNextId() {
        return nextId;
    }

    public static final void setNextId(int aNextId) {
        nextId = aNextId;
    }
}
