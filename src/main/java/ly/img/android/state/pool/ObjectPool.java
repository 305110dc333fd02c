package ly.img.android.state.pool;

import java.util.ArrayDeque;

import kotlin.jvm.functions.Function0;

/**
 * Keeps up to maxSize released instances and hands them out again; creates new ones with the
 * factory when it is empty. Resettable instances are reset when they are handed out.
 */
public class ObjectPool<T> {

    private final int maxSize;
    private final Function0<T> factory;
    private final ArrayDeque<T> pool = new ArrayDeque<>();

    public ObjectPool(int maxSize, Function0<T> factory) {
        this.maxSize = maxSize;
        this.factory = factory;
    }

    public T obtain() {
        T item;
        synchronized (pool) {
            item = pool.poll();
        }
        if (item == null) {
            item = factory.invoke();
        }
        if (item instanceof Resettable) {
            ((Resettable) item).reset();
        }
        return item;
    }

    /**
     * Obtains an item and adds it to the group, which releases it when the group is recycled.
     */
    public T obtainFromGroup(MultiRectPool group) {
        T item = obtain();
        group.add((PoolItem) item);
        return item;
    }

    public void release(T item) {
        synchronized (pool) {
            if (pool.size() < maxSize) {
                pool.push(item);
            }
        }
    }

    public synchronized void releaseSync(T item) {
        release(item);
    }
}
