package ly.img.android.state.pool;

/**
 * Interface for items handled by an object pool.
 */

public interface PoolItem {

    /**
     * Sets the parent of this item.
     */
    void setParent(PoolItem poolItem);

    /**
     * Returns the parent of this item.
     */
    PoolItem getParent();

    /**
     * Call this when you are done with this instance.
     */
    void recycle();

    /**
     * Reset hook for pooled items. MultiRect leaves it empty and clears its state in reset().
     */
    void onReset();

    /**
     *  Interface default methods.
     */
    final class PoolItemUtil {


        /**
         * Does nothing.
         */
        public static void resetDefault(PoolItem poolItem) {

        }
    }

}
