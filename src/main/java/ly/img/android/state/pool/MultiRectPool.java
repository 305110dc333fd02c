package ly.img.android.state.pool;

import java.util.ArrayList;

/**
 * A group of pooled items (MultiRects, Transformations) that are recycled together: add each item
 * obtained for one piece of work, and recycle the group once at the end.
 */
public class MultiRectPool implements PoolItem, Resettable {

    private static final ObjectPool<MultiRectPool> POOL = new ObjectPool<>(20, MultiRectPool::new);

    public static final Companion Companion = new Companion();

    private final ArrayList<PoolItem> items = new ArrayList<>();
    private PoolItem parent = null;

    public static MultiRectPool obtain() {
        return POOL.obtain();
    }

    /**
     * Kotlin-style access, as in MultiRectPool.Companion.obtain().
     */
    public static final class Companion {
        private Companion() {
        }

        public MultiRectPool obtain() {
            return MultiRectPool.obtain();
        }
    }

    /**
     * The group itself, as the item that owns the added ones.
     */
    public PoolItem getRootItem() {
        return this;
    }

    public void add(PoolItem item) {
        items.add(item);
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
    public void onReset() {
        PoolItem.PoolItemUtil.resetDefault(this);
    }

    @Override
    public void reset() {
        items.clear();
        parent = null;
    }

    /**
     * Recycles every added item, then the group.
     */
    @Override
    public void recycle() {
        for (PoolItem item : items) {
            item.recycle();
        }
        items.clear();
        POOL.release(this);
    }
}
