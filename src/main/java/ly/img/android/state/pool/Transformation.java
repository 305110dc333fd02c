package ly.img.android.state.pool;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.util.Log;

/**
 * A pooled android.graphics.Matrix. Obtained instances are reset to identity and must be
 * recycled; permanent ones are kept by their owner and never go back to the pool.
 */
public class Transformation extends Matrix implements PoolItem, Resettable {

    private static final ObjectPool<Transformation> POOL = new ObjectPool<>(30, Transformation::new);

    /**
     * Interpolates each matrix value between start and end; for animating a transformation.
     */
    public static final TypeEvaluator<Transformation> EVALUATOR = new TypeEvaluator<Transformation>() {
        private final float[] startValues = new float[9];
        private final float[] endValues = new float[9];

        @Override
        public synchronized Transformation evaluate(float fraction, Transformation startValue, Transformation endValue) {
            startValue.getValues(startValues);
            endValue.getValues(endValues);
            for (int i = 0; i < 9; i++) {
                endValues[i] = startValues[i] + (endValues[i] - startValues[i]) * fraction;
            }
            Transformation result = Transformation.permanent();
            result.setValues(endValues);
            return result;
        }
    };

    private boolean permanent = false;
    private volatile boolean recycled = false;
    private PoolItem parent = null;

    protected Transformation() {
        super();
    }

    /**
     * @return an identity transformation from the pool.
     */
    public static Transformation obtain() {
        return POOL.obtain();
    }

    /**
     * @return a transformation from the pool with the values of the given matrix.
     */
    public static Transformation obtain(Matrix matrix) {
        Transformation transformation = POOL.obtain();
        if (matrix != null) {
            transformation.set(matrix);
        }
        return transformation;
    }

    /**
     * @return an identity transformation from the pool, added to the group.
     */
    public static Transformation obtainIn(MultiRectPool pool) {
        return POOL.obtainFromGroup(pool);
    }

    /**
     * @return an identity transformation that recycle() does not release.
     */
    public static Transformation permanent() {
        Transformation transformation = new Transformation();
        transformation.permanent = true;
        return transformation;
    }

    /**
     * Sets this matrix so that it scales by scale, rotates by angle (degrees) and, if flip is set,
     * mirrors horizontally around the source point, and moves the source point to the destination
     * point.
     */
    public Transformation setTransform(float scale, float angle, boolean flip, float[] sourcePos, float[] destinationPos) {
        reset();
        postTranslate(-sourcePos[0], -sourcePos[1]);
        postScale(flip ? -scale : scale, scale);
        postRotate(angle);
        postTranslate(destinationPos[0], destinationPos[1]);
        return this;
    }

    /**
     * @return the inverse of this transformation, from the pool, added to the group.
     */
    /**
     * @return true if this transformation mirrors (its determinant is negative).
     */
    public boolean isFlipped() {
        float[] values = new float[9];
        getValues(values);
        return values[MSCALE_X] * values[MSCALE_Y] - values[MSKEW_X] * values[MSKEW_Y] < 0;
    }

    /**
     * @return the angle in degrees brought into 0 .. 360.
     */
    public float normalizeAngle(float angle) {
        return ((angle % 360) + 360) % 360;
    }

    public float getScale() {
        return mapRadius(1f);
    }

    /**
     * @return the angle in degrees turned by the rotation of this transformation.
     */
    public float mapRotation(float angle) {
        float[] vector = {1, 0};
        mapVectors(vector);
        return angle + (float) Math.toDegrees(Math.atan2(vector[1], vector[0]));
    }

    public Transformation invert(MultiRectPool pool) {
        Transformation inverse = obtainIn(pool);
        invert(inverse);
        return inverse;
    }

    @Override
    public void reset() {
        super.reset();
        recycled = false;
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
    public void recycle() {
        if (permanent) {
            Log.e("IllegalState", "recycle of a permanent Transformation is not allowed");
        } else if (!recycled) {
            recycled = true;
            POOL.release(this);
        }
    }
}
