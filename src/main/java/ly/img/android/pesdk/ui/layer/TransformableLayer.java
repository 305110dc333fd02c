/*
 * Keeps the position, rotation, content size, anchor and optional parent transform of a drawable
 * layer, and derives matrices from them for drawing and for screen mapping. Setting the position
 * or the parent transform marks the cached transformed position dirty and calls the onInvalidated
 * hook; getX and getY recompute it lazily. draw applies the local matrix, sets an inverting color
 * filter when the highlight applies, and hands off to onDraw. Each matrix getter rewrites one
 * reused instance, so the returned object is overwritten by the next call.
 */
package ly.img.android.pesdk.ui.layer;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import ly.img.android.AppResourceHolder;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.Transformation;
import ly.img.android.pesdk.utils.PooledVector;

@SuppressWarnings("WeakerAccess")
public abstract class TransformableLayer {
    /**
     * Maps each RGB channel c to 255 - c and leaves alpha as it is; draw swaps this filter in for
     * highlighting.
     */
    protected static final ColorMatrixColorFilter INVERT_FILTER = new ColorMatrixColorFilter(new ColorMatrix(new float[]{
            -1f, 0f, 0f, 0f, 255f,
            0f, -1f, 0f, 0f, 255f,
            0f, 0f, -1f, 0f, 255f,
            0f, 0f, 0f, 1f, 0f,
    }));

    /**
     * Read once per instance from the app's display metrics.
     */
    private final float density = AppResourceHolder.getAppResources().getDisplayMetrics().density;

    private final Paint paint = new Paint() {{
        setAntiAlias(true);
        setFilterBitmap(true);
    }};
    /**
     * Snapshot of the paint color taken at construction; later setColor calls on paint do not
     * change it, so isHighlightActive compares against this value unless getPaintColor is
     * overridden.
     */
    private final int paintColor = paint.getColor();

    private boolean visible = true;
    private boolean highlighted;
    private int highlightColor;

    private float contentWidth;
    private float contentHeight;
    private float widthLimit;
    private float heightLimit;

    private float scaleX;
    private float scaleY;

    private float rotation;

    @NonNull
    private final float[] anchor = {0f, 0f};
    @NonNull
    private final float[] contentOffset = {0f, 0f};
    @NonNull
    private final float[] scaledSize = {0f, 0f};

    @NonNull
    private final Transformation localMatrix = Transformation.permanent();
    @NonNull
    private final Transformation scratchMatrix = Transformation.permanent();
    @NonNull
    private final Transformation screenMatrix = Transformation.permanent();
    @NonNull
    private final Transformation inverseMatrix = Transformation.permanent();

    @NonNull
    private final float[] position = {0f, 0f};

    /**
     * Starts true, so the first getX or getY maps the position through the parent.
     */
    private boolean dirty = true;
    @NonNull
    private final float[] cachedPosition = {0f, 0f};
    /**
     * parentTransform is the live reference used for mapping; parentTransformCopy is a pooled copy
     * made in setParentTransform.
     */
    private Transformation parentTransform, parentTransformCopy;


    /**
     * Creates a new transformable layer, that can be drawn on a canvas.
     */
    public TransformableLayer() {
    }

    public void onInvalidated() {
    }

    /**
     * Marks the cached transformed position stale and notifies subclasses; only the position and
     * parent-transform setters call it.
     */
    private void invalidate() {
        dirty = true;
        onInvalidated();
    }

    protected final float transformDistance(float distance) {
        Transformation transformation = getParentTransform();
        // Without a parent, values pass through unchanged.
        if (transformation == null) {
            return distance;
        } else {
            return transformation.mapRotation(distance);
        }
    }

    protected final float transformRadius(float distance) {
        Matrix matrix = getParentTransform();
        if (matrix == null) {
            return distance;
        } else {
            // Matrix.mapRadius scales by the parent's scale; under a uniform 2x parent a radius of
            // 10 becomes 20.
            return matrix.mapRadius(distance);
        }
    }

    public MultiRect getBoundingRect() {
        // The rectangle spans the layer's width and height; mapRect through the screen matrix
        // gives the axis-aligned bounds of the rotated layer.
        final MultiRect rect = MultiRect.obtainFloats(0, 0, getWidth(), getHeight());

        getScreenMatrix().mapRect(rect);

        return rect;
    }

    /**
     * Obtains a pooled vector set up with the local matrix of this layer; recycle it after use.
     */
    public final PooledVector obtainVector() {
        PooledVector vector = PooledVector.POOL.obtain();
        vector.setTransform(getLocalMatrix(), 1, 1);
        return vector;
    }

    public abstract void onDraw(Canvas canvas);

    public final void draw(Canvas canvas) {
        // Invisible layers return before save, so no canvas state is pushed.
        if (!visible) {
            return;
        }
        // save and restore bracket the concat, so this layer's matrix does not carry over to later
        // draws on the same canvas.
        canvas.save();
        canvas.concat(getLocalMatrix());

        // paints
        paint.setColorFilter(isHighlightActive() ? INVERT_FILTER : null);

        onDraw(canvas);

        canvas.restore();
    }

    protected boolean isHighlightActive() {
        // Inverts only when the layer is highlighted, the paint color is not 0, and the two
        // luminances differ by less than 0.3: white (1.0) against a gray of luminance 0.8 gives
        // 0.2 and inverts, while white against black gives 1.0 and does not.
        return highlighted && getPaintColor() != 0 && Math.abs(ColorUtils.calculateLuminance(getPaintColor()) - ColorUtils.calculateLuminance(highlightColor)) < 0.3;
    }

    protected int getPaintColor() {
        return paintColor;
    }

    public void highlight(int mHighlightColor) {
        setHighlighted(true);
        highlightColor = mHighlightColor;
    }

    public void clearHighlight() {
        setHighlighted(false);
    }

    protected void setHighlighted(boolean mHighlighted) {
        highlighted = mHighlighted;
    }

    public final void setVisible(boolean mVisible) {
        visible = mVisible;
    }

    protected void setContentWidth(float mContentWidth) {
        contentWidth = (mContentWidth);
    }

    protected void setContentHeight(float mContentHeight) {
        contentHeight = (mContentHeight);
    }

    protected float getLimitedWidth() {
        // The limit acts as a minimum: content 40 with limit 100 yields 100, while content 120
        // yields 120.
        return Math.max(contentWidth, widthLimit);
    }

    protected float getLimitedHeight() {
        return Math.max(contentHeight, heightLimit);
    }

    public final float getHeightLimit() {
        return heightLimit;
    }

    public final void setHeightLimit(float heightLimit) {
        this.heightLimit = heightLimit;
    }

    protected final Paint getPaint() {
        return paint;
    }

    protected final float[] getAnchor() {
        return anchor;
    }

    public float getWidth() {
        // Parent-scaled limited width with scaleX as a lower bound: limited 50 under a 2x parent
        // gives 100, and a scaleX of 120 raises it to 120.
        return Math.max(transformRadius(getLimitedWidth()), scaleX);
    }

    public float getHeight() {
        return Math.max(transformRadius(getLimitedHeight()), scaleY);
    }

    /**
     * @return the rotation that is applied to the whole layer in degrees.
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * Sets the rotation of the layer.
     *
     * @param rotation The rotation in degrees.
     */
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    /**
     * @return the rotation that is applied to the whole layer in degrees with parent rotation included.
     */
    public float getScreenRotation() {
        return transformDistance(getRotation());
    }

    protected final float[] getScaledSize() {
        // Anchor offset in parent-scaled size: width 100 with anchor 0.5 gives 50. The same array
        // is rewritten on every call.
        scaledSize[0] = getWidth() * anchor[0];
        scaledSize[1] = getHeight() * anchor[1];

        return scaledSize;
    }

    protected final float density() {
        return density;
    }

    protected final Transformation getLocalMatrix() {
        final Transformation local = this.localMatrix;

        // Reset first, because the same matrix is reused on every call.
        local.reset();
        // Moves the layer so its anchor lands on the transformed position: x 200, width 100 and
        // anchor 0.5 give a translation of 150.
        local.postTranslate(getX() - getScaledSize()[0], getY() - getScaledSize()[1]);

        // Rotates around the transformed position, which is the anchor, and includes the parent's
        // mapping of the rotation through getScreenRotation.
        local.postRotate(getScreenRotation(), getX(), getY());
        return local;
    }

    protected final Transformation getScreenMatrix() {
        final Transformation screen = this.screenMatrix;

        screen.reset();
        // Unlike the local matrix, this one uses the raw position, the unscaled content offset and
        // the layer's own rotation, with no parent transform applied.
        screen.postTranslate(getPosition()[0] - getContentOffset()[0], getPosition()[1] - getContentOffset()[1]);

        screen.postRotate(getRotation(), getPosition()[0], getPosition()[1]);
        return screen;
    }

    protected final Transformation getInverseMatrix() {
        final Transformation inverse = this.inverseMatrix;

        // Rebuilds the screen matrix and writes its inverse into the reused inverse instance.
        getScreenMatrix().invert(inverse);
        return inverse;
    }

    public final void setScaleX(float mScaleX) {
        // Does not invalidate; getWidth reads the new value on its next call.
        scaleX = mScaleX;
    }

    public final void setScaleY(float mScaleY) {
        scaleY = mScaleY;
    }

    protected final float[] getContentOffset() {
        // Anchor offset in unscaled limited size, used by getScreenMatrix.
        contentOffset[0] = getLimitedWidth() * anchor[0];
        contentOffset[1] = getLimitedHeight() * anchor[1];

        return contentOffset;
    }

    protected float[] getPosition() {
        return position;
    }

    /**
     * Sets the position of the layers rotation and translation anchor position.
     *
     * @param x The x position
     * @param y The y position
     */
    public void setPosition(float x, float y) {
        // Each axis setter invalidates, so onInvalidated runs twice per call.
        setPositionX(x);
        setPositionY(y);
    }

    /**
     * Sets the content size of the layer.
     *
     * @param width  the content width
     * @param height the content height
     */
    public void setContentSize(float width, float height) {
        // Does not invalidate or touch the cached position.
        setContentWidth(width);
        setContentHeight(height);
    }

    /**
     * @param mPositionX The x position.
     * @see #setPosition(float, float)
     */
    @SuppressWarnings("WeakerAccess")
    public void setPositionX(float mPositionX) {
        getPosition()[0] = mPositionX;
        // The position feeds the cached transformed position, so the cache must be marked dirty.
        invalidate();
    }

    /**
     * @param mPositionY The y position.
     * @see #setPosition(float, float)
     */
    @SuppressWarnings("WeakerAccess")
    public void setPositionY(float mPositionY) {
        getPosition()[1] = mPositionY;
        invalidate();
    }

    @SuppressWarnings("WeakerAccess")
    public float getX() {
        final float[] pos = getTransformedPosition();
        return pos[0];
    }

    @SuppressWarnings("WeakerAccess")
    public float getY() {
        final float[] pos = getTransformedPosition();
        return pos[1];
    }

    protected float[] getTransformedPosition() {
        final float[] cached = getCachedPosition();

        final Transformation parentTransform;
        // The flag is cleared, then the cache copies the raw position and maps it through the
        // parent in place. Later changes to the parent matrix object are not seen until a setter
        // invalidates again.
        if (dirty) {
            dirty = false;
            cached[0] = getPosition()[0];
            cached[1] = getPosition()[1];

            parentTransform = getParentTransform();
            if (parentTransform != null) {
                parentTransform.mapPoints(cached);
            }
        }
        return cached;
    }

    protected float[] getCachedPosition() {
        return cachedPosition;
    }

    public Transformation getParentTransform() {
        return parentTransform;
    }

    /**
     * Sets the parent transformation that maps the position, size and rotation of this layer.
     *
     * @param mParentTransform The new parent transform
     */
    public void setParentTransform(Transformation mParentTransform) {
        parentTransform = mParentTransform;
        if (parentTransformCopy != null) {
            // The previous copy goes back to the pool before it is replaced, so a layer holds at
            // most one copy.
            parentTransformCopy.recycle();
        }
        parentTransformCopy = mParentTransform != null ? Transformation.obtain(mParentTransform) : null;
        // Invalidates, so the next getX or getY maps the position through the new parent.
        invalidate();
    }
}
