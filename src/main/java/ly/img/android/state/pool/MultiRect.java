/*
 * A pooled RectF that can carry constraints (an optional locked aspect ratio, a minimum side
 * length and a limit rectangle) and re-applies them after most mutations. Static obtain methods
 * take instances from a shared ObjectPool and recycle() hands them back, while permanent instances
 * refuse ordinary recycling. Mutators change the raw coordinates and then call applyConstraints,
 * which computes a constrained width and height and passes them to applyEdgeSize. That method
 * resizes around an anchor edge, or around the center when the anchor is null, and setEdgeOffset
 * with offsetWithinLimits moves the result back inside the limits. The static fit helpers compute
 * where one size sits when scaled and centered inside another.
 */
package ly.img.android.state.pool;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import ly.img.android.pesdk.backend.model.constant.Edge;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.TraceUtils;

public class MultiRect extends RectF implements PoolItem, Resettable {

    /**
     * Parcel-created instances are built with the constructor rather than taken from the pool, and
     * RectF.readFromParcel reads only the four coordinates, so constraints do not travel through a
     * parcel.
     */
    public static final Parcelable.Creator<MultiRect> CREATOR = new Parcelable.Creator<MultiRect>() {
        @Override
        public MultiRect createFromParcel(Parcel source) {
            MultiRect r = new MultiRect();
            r.readFromParcel(source);
            return r;
        }

        @Override
        public MultiRect[] newArray(int size) {
            return new MultiRect[size];
        }
    };
    /**
     * Protected so that instances come from the obtain methods or subclasses; the pool's factory
     * reaches it as MultiRect::new.
     */
    protected MultiRect() {
    }

    /**
     * Shared by all static obtain methods, recycle() and finalize().
     */
    private static ObjectPool<MultiRect> POOL = new ObjectPool<>(40, MultiRect::new);
    /**
     * When true, recycle() only logs an error and keeps the instance out of the pool.
     */
    private boolean permanent = false;
    /**
     * Used for clamping only while limited is true; turning limits off leaves the old values here,
     * but they are ignored.
     */
    private RectF limits = new RectF();
    /**
     * Consulted only when hasMinSize is true, so this default never acts as a real minimum.
     */
    private float minSize = Float.MIN_VALUE;
    private boolean hasMinSize = false;
    private boolean limited = false;
    /**
     * Locked width-to-height ratio; null means no lock, and applyConstraints and getAspect unbox
     * it only after hasAspect() confirms it is set.
     */
    private Double aspect = null;
    /**
     * Blocks releasing the same instance twice; volatile, so a flag written on one thread is seen
     * by others.
     */
    private volatile boolean recycled = false;
    private PoolItem parent = null;

    /**
     * Obtains a MultiRect that is marked as permanent, so {@link #recycle()} will not release it.
     *
     * @return The new MultiRect instance.
     */
    public static MultiRect obtainPermanent(float x1, float y1, float x2, float y2) {
        MultiRect tmp = obtainFloats(x1, y1, x2, y2);
        tmp.permanent = true;
        return tmp;
    }

    /**
     * Obtains a MultiRect with the bounds of a source size fitted into
     * the given target size, maintaining the source aspect ratio.
     *
     * @param src_width     the source width
     * @param src_height    the source height
     * @param target_width  the target width in which to fit the source
     * @param target_height the target height in which to fit the source
     */
    public static MultiRect obtainFitted(double src_width, double src_height, double target_width, double target_height) {
        MultiRect target;
        // insideOut is true here, so the whole source fits inside the target with empty space on
        // one axis, and the rect is in target coordinates starting at (0, 0).
        target = fitInto(obtain(), src_width, src_height, target_width, target_height);
        return target;
    }

    public static MultiRect fitInto(MultiRect targetRect, double sourceWidth, double sourceHeight, double targetWidth, double targetHeight) {
        return fitRectInto(targetRect, sourceWidth, sourceHeight, targetWidth, targetHeight, true);
    }

    /**
     * Scales a source size to the target while keeping its ratio, and centers it in a target box
     * whose origin is (0, 0). For source 200x100 into a 100x100 target, insideOut true uses the
     * smaller scale and gives (0, 25, 100, 75). insideOut false uses the larger scale, so the
     * source covers the target, giving (-50, 0, 150, 100). The result is written with the
     * overridden set(), so targetRect's own constraints apply.
     */
    public static MultiRect fitRectInto(MultiRect targetRect, double sourceWidth, double sourceHeight, double targetWidth, double targetHeight, boolean insideOut) {
        double mScale_aspect_width = (targetWidth) / sourceWidth;
        double mScale_aspect_height = (targetHeight) / sourceHeight;

        // Both ratios are positive infinity when both source sides are zero and the target sides
        // positive; scaling is then skipped and the zero-size rect lands on the target's center.
        if (!(mScale_aspect_width == Double.POSITIVE_INFINITY && mScale_aspect_height == Double.POSITIVE_INFINITY)) {
            // Comparing with insideOut picks which side to match: when they are equal, the width
            // is set to the target width and the height follows the source ratio, otherwise the
            // height is matched.
            if ((mScale_aspect_width <= mScale_aspect_height) == insideOut) {
                sourceHeight = targetWidth * sourceHeight / sourceWidth;
                sourceWidth = targetWidth;
            } else {
                sourceWidth = targetHeight * sourceWidth / sourceHeight;
                sourceHeight = targetHeight;
            }
        }

        double left = 0;
        double top = 0;
        // After scaling, one side equals the target exactly, so only the other axis is centered;
        // the last branch is reached when scaling was skipped, as for a zero-size source.
        if (sourceWidth == targetWidth) {
            top = (targetHeight - sourceHeight) / 2;
        } else if (sourceHeight == targetHeight) {
            left = (targetWidth - sourceWidth) / 2;
        } else {
            left = (targetWidth - sourceWidth) / 2;
            top = (targetHeight - sourceHeight) / 2;
        }

        targetRect.set((float) left, (float) top, (float) (left + sourceWidth), (float) (top + sourceHeight));
        return targetRect;
    }


    /*
    #########
    Private implementation and helper methods
    #########
     */

    private void applyConstraints(Edge anchor) {
        // Recomputes the size so that it meets the aspect lock, the minimum size and the limits,
        // then applyEdgeSize resizes around the anchor, or around the center when the anchor is
        // null. A NaN or infinite coordinate skips all of this and leaves the rect unchanged.
        if (!isFinite(top) || !isFinite(left) || !isFinite(right) || !isFinite(bottom)) {
            return;
        }
        double nWidth, nHeight;
        // With an aspect lock, the size is first shrunk to the aspect, then grown to the minimum,
        // then shrunk to the limits, and each step keeps the ratio; the limits step runs last, so
        // it wins over the minimum size.
        if ((hasAspect())) {
            nWidth = width();
            nHeight = height();
            // Example: a 200x100 rect with aspect 1 has rectAspect 2, so the width shrinks to 100
            // * 1 = 100 and the height stays 100.
            double rectAspect = nWidth / nHeight;

            double minWidth = minSize;
            double minHeight = minSize;

            // Constrains to the aspect.
            if (aspect > rectAspect) {
                nHeight = nWidth / aspect;
            } else if (aspect < rectAspect) {
                nWidth = nHeight * aspect;
            }

            // If has a minimum size
            if (hasMinSize) {
                // Constrains to the minimum size and keep it centered. Also keep the aspect
                if (aspect >= 1 && nHeight < minHeight) {
                    // For wide or square aspects the height is the shorter side, so the minimum is
                    // checked on the height; for tall aspects it is checked on the width. Example:
                    // with aspect 2 and minSize 50, a height of 30 becomes 50 and the width
                    // becomes 100.
                    nHeight = minHeight;
                    nWidth = nHeight * aspect;
                } else if (aspect <= 1 && nWidth < minWidth) {
                    nWidth = minWidth;
                    nHeight = nWidth / aspect;
                }
            }

            if (limited) {
                double limitWidth = limits.width();
                double limitHeight = limits.height();
                // imageRatio is the ratio of the limit box; when the locked aspect is at least as
                // wide, the width is the side that can overflow and is capped. Example: with
                // limits 100x100 and aspect 2, a width of 150 becomes 100 and the height becomes
                // 50.
                double imageRatio = limitWidth / limitHeight;
                if (aspect >= imageRatio && nWidth > limitWidth) {
                    nWidth = limitWidth;
                    nHeight = nWidth / aspect;
                } else if (aspect <= imageRatio && nHeight > limitHeight) {
                    nHeight = limitHeight;
                    nWidth = nHeight * aspect;
                }
            }
        } else {
            // Without an aspect lock, each side is clamped on its own; with neither a minimum size
            // nor limits, the method returns without touching the rect.
            if (limited && hasMinSize) {
                nWidth = MathUtils.clamp(width(), (double) minSize, limits.width());
                nHeight = MathUtils.clamp(height(), (double) minSize, limits.height());
            } else if (hasMinSize) {
                // Example: minSize 20 turns a 10x50 rect into 20x50, placed around the anchor by
                // applyEdgeSize.
                nWidth = Math.max(width(), minSize);
                nHeight = Math.max(height(), minSize);
            } else if (limited) {
                nWidth = Math.min(width(), limits.width());
                nHeight = Math.min(height(), limits.height());
            } else {
                return;
            }
        }

        // The size is narrowed back to float only here, and the anchor decides which point of the
        // rect stays put while the size changes.
        applyEdgeSize(anchor, (float) nWidth, (float) nHeight);
    }

    /**
     * Moves the top-left corner to the given point without resizing, pulling it back so the rect
     * stays inside the limits. The low side is tested first, and the far side only when the low
     * side passes. Example: with limits 0..100 and width 30, newLeft 80 would reach 110, so left
     * becomes 70.
     */
    private void offsetWithinLimits(float newLeft, float newTop) {
        if (limited) {
            if (newLeft < limits.left) {
                newLeft = limits.left;
            } else if (newLeft + width() > limits.right) {
                newLeft = limits.right - width();
            }

            if (newTop < limits.top) {
                newTop = limits.top;
            } else if (newTop + height() > limits.bottom) {
                newTop = limits.bottom - height();
            }
        }

        // This calls RectF.offsetTo directly. The overridden offsetTo runs applyConstraints, which
        // reaches this method again through applyEdgeSize and would recurse without end.
        super.offsetTo(newLeft, newTop);
    }

    /**
     * Places the already resized rect so that the point of the given edge lands on (x, y). Corners
     * line up that corner, and side edges line up that side and center the other axis. A null edge
     * centers the rect on the point, and an Edge constant not listed in the switch throws.
     */
    private void setEdgeOffset(Edge edge, float x, float y) {
        float w = width();
        float h = height();
        if (edge == null) {
            centerOn(x, y);
        } else {
            switch (edge) {
                case TOP_LEFT: {
                    offsetWithinLimits(x, y);
                    break;
                }
                case TOP_RIGHT: {
                    // Example: TOP_RIGHT at (100, 10) with width 30 sets left to 70, so right ends
                    // at 100.
                    offsetWithinLimits(x - w, y);
                    break;
                }
                case BOTTOM_RIGHT: {
                    offsetWithinLimits(x - w, y - h);
                    break;
                }
                case BOTTOM_LEFT: {
                    offsetWithinLimits(x, y - h);
                    break;
                }
                case TOP: {
                    // Side edges use half the extent, so TOP at (50, 0) with width 20 puts left at
                    // 40 and the midpoint of the top edge at (50, 0).
                    offsetWithinLimits(x - w / 2f, y);
                    break;
                }
                case LEFT: {
                    offsetWithinLimits(x, y - h / 2f);
                    break;
                }
                case RIGHT: {
                    offsetWithinLimits(x - w, y - h / 2f);
                    break;
                }
                case BOTTOM: {
                    offsetWithinLimits(x - w / 2f, y - h);
                    break;
                }
                default:
                    throw new RuntimeException("Edge: " + edge.name() + " not supported by iSetEdgeOffset()");
            }
        }
    }

    /**
     * The anchor point is read from the current bounds before they are overwritten; the rect is
     * then rebuilt at the origin with the new size and moved so that point is restored. The fields
     * are assigned directly rather than through set(), which would run applyConstraints again.
     */
    private void applyEdgeSize(Edge edge, float newWidth, float newHeight) {
        float x = edge != null ? edge.getX(this) : centerX();
        float y = edge != null ? edge.getY(this) : centerY();
        this.left = 0;
        this.right = newWidth;
        this.top = 0;
        this.bottom = newHeight;
        setEdgeOffset(edge, x, y);
    }

    private static boolean isFinite(float objFloatValue) {
        // NaN is the only float not equal to itself, so this rejects NaN as well as both
        // infinities.
        return objFloatValue == objFloatValue && !Float.isInfinite(objFloatValue);
    }

    /**
     * @return A MultiRect instance from the pool.
     */
    public static MultiRect obtain() {
        return POOL.obtain();
    }

    /**
     * @return A new MultiRect instance with the passed coordinates.
     */
    public static MultiRect obtainFloats(float left, float top, float right, float bottom) {
        MultiRect multiRect = MultiRect.obtain();
        multiRect.set(left, top, right, bottom);
        return multiRect;
    }

    /**
     * @return A new MultiRect instance with the passed coordinates.
     */
    public static MultiRect obtainInts(int left, int top, int right, int bottom) {
        return obtainFloats(left, top, right, bottom);
    }

    /**
     * @return A new MultiRect instance with the passed {@link Rect}.
     *
     * @see #obtain()
     */
    public static MultiRect obtainFromRect(Rect rect) {
        MultiRect multiRect = MultiRect.obtain();
        multiRect.set(rect);
        return multiRect;
    }

    /**
     * @return A new MultiRect instance with the passed {@link RectF}.
     *
     * @see #obtain()
     */
    public static MultiRect obtainFromRectF(RectF rect) {
        MultiRect multiRect = MultiRect.obtain();
        multiRect.set(rect);
        return multiRect;
    }

    /**
     * @return A new MultiRect instance with the coordinated from the passed MultiRect.
     */
    public static MultiRect obtainCopy(MultiRect toCopy) {
        // copyFrom copies the coordinates, minimum size, limits and aspect but not the permanent
        // flag, so the copy can be recycled normally.
        MultiRect copy = obtain();
        copy.copyFrom(toCopy);
        return copy;
    }

    /**
     * @return An empty MultiRect from the pool.
     *
     * @see #obtain()
     */
    public static MultiRect obtainZeroed() {
        return MultiRect.obtainFloats(0, 0, 0, 0);
    }

    public static MultiRect obtainFromGroup(MultiRectPool pool) {
        return POOL.obtainFromGroup(pool);
    }

    public static MultiRect obtainFromGroupFloats(MultiRectPool pool, float left, float top, float right, float bottom) {
        MultiRect multiRect = obtainFromGroup(pool);
        multiRect.set(left, top, right, bottom);
        return multiRect;
    }

    public static MultiRect obtainFromGroupInts(MultiRectPool pool, int left, int top, int right, int bottom) {
        return obtainFromGroupFloats(pool, left, top, right, bottom);
    }

    public static MultiRect obtainFromGroupCopy(MultiRectPool pool, MultiRect toCopy) {
        MultiRect copy = obtainFromGroup(pool);
        copy.copyFrom(toCopy);
        return copy;
    }

    /**
     * Obtains a MultiRect that is marked as permanent, so {@link #recycle()} will not release it.
     *
     * @return The new MultiRect instance.
     */
    public static MultiRect obtainPermanentEmpty() {
        // Unlike obtainPermanent, no coordinates are set, so the rect keeps whatever state the
        // pool hands out.
        MultiRect tmp = POOL.obtain();
        tmp.permanent = true;
        return tmp;
    }

    @Override
    public void setParent(PoolItem parent) {
        this.parent = parent;
    }

    /**
     * Widens to whole numbers by flooring left and top and ceiling right and bottom; for example,
     * (1.2, 3.7, 5.1, 8.0) becomes (1, 3, 6, 8). setBounds goes through set(), so constraints run
     * afterwards.
     */
    public void roundOut() {
        setBounds(
                (int) Math.floor(left),
                (int) Math.floor(top),
                (int) Math.ceil(right),
                (int) Math.ceil(bottom)
        );
    }

    /**
     * Expand the rectangle in all directions by the specified amount.
     *
     * @param dv number of pixels to expand in all directions. If the number is negative it is like to shrink
     */
    public MultiRect expand(float dv) {
        // The edges move first and constraints are applied once at the end, around the center.
        // Example: expand(10) on (0, 0, 100, 100) with limits (0, 0, 100, 100) grows to 120 wide,
        // is clamped back to 100 and recentered to (0, 0, 100, 100).
        top = top - dv;
        left = left - dv;
        right = right + dv;
        bottom = bottom + dv;
        applyConstraints(null);
        return this;
    }

    /**
     * Rounds coordinate values of this rect to integer values
     */
    public void roundCoordinates() {
        // Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2. No constraints
        // run afterwards, so a locked aspect may no longer hold exactly.
        left = Math.round(left);
        top = Math.round(top);
        right = Math.round(right);
        bottom = Math.round(bottom);
    }

    /**
     * Expand the rectangle in horizontal and vertical directions by the specified amount.
     *
     * @param dx left and right sides of the rectangle shall be moved by 
     * @param dy top and bottom sides of the rectangle shall be moved by
     */
    public MultiRect expandXY(float dx, float dy) {
        top = top - dy;
        left = left - dx;
        right = right + dx;
        bottom = bottom + dy;
        applyConstraints(null);
        return this;
    }

    /**
     * Divide sides of the rectangle by denominator.
     *
     * @param denominator to divide sides of rectangle
     */
    public MultiRect divideBy(float denominator) {
        // A zero denominator makes the coordinates infinite or NaN, and applyConstraints then
        // returns without changing them.
        top = top / denominator;
        left = left / denominator;
        right = right / denominator;
        bottom = bottom / denominator;
        applyConstraints(null);
        return this;
    }

    /**
     * Expands each edge of the rectangle by the specified value.
     *
     * @param leftValue change left edge of the rect by the specified value
     * @param topValue change top edge of the rect by the specified value
     * @param rightValue change right edge of the rect by the specified value
     * @param bottomValue change bottom edge of the rect by the specified value
     */
    public MultiRect expandEdges(float leftValue, float topValue, float rightValue, float bottomValue) {
        // Positive values move each edge outward and negative values move it inward, independently
        // per side.
        top = top - topValue;
        left = left - leftValue;
        right = right + rightValue;
        bottom = bottom + bottomValue;
        applyConstraints(null);
        return this;
    }

    /**
     * Scales the rect coordinates by the specified value, ensuring that they remain centered on the same point.
     * So for example a rectangle with a top-left of(100, 50) bottom-right of(200, 150) scaled by 2
     * will be scaled to a top-left of(50, 0) and bottom-right of(250, 200)
     *
     * @param scaleFactor by which to scale the coordinates
     */
    public MultiRect scaleCentered(float scaleFactor) {
        scaleCenteredXY(scaleFactor, scaleFactor);
        applyConstraints(null);
        return this;
    }

    /**
     * Gets the aspect ratio of a rectangle, a ratio of width divided by height
     *
     * @return double Aspect ratio of the rectangle.
     */
    public double getAspectRatio() {
        // A zero width or height returns 0 instead of dividing by zero.
        return height() == 0 || width() == 0 ? 0d : ((double) width() / height());
    }

    public MultiRect scaleCenteredXY(float scaleFactorX, float scaleFactorY) {
        // The half extents and the center are read before any field changes, because centerX() and
        // centerY() depend on the edges about to be overwritten.
        float halfWidth = ((width() / 2.0f) * scaleFactorX);
        float halfHeight = ((height() / 2.0f) * scaleFactorY);
        float centerX = centerX();
        float centerY = centerY();
        top = centerY - halfHeight;
        left = centerX - halfWidth;
        right = centerX + halfWidth;
        bottom = centerY + halfHeight;
        applyConstraints(null);
        return this;
    }

    /**
     * Scales about the origin, not the center, so (10, 20, 30, 40) scaled by 2 becomes (20, 40,
     * 60, 80); scaleByXY does the same with a separate factor per axis.
     */
    public MultiRect scaleBy(float scaleFactor) {
        top = top * scaleFactor;
        left = left * scaleFactor;
        right = right * scaleFactor;
        bottom = bottom * scaleFactor;
        applyConstraints(null);
        return this;
    }

    public MultiRect scaleByXY(float scaleFactorX, float scaleFactorY) {
        top = top * scaleFactorY;
        left = left * scaleFactorX;
        right = right * scaleFactorX;
        bottom = bottom * scaleFactorY;
        applyConstraints(null);
        return this;
    }

    /**
     * Swaps the top and bottom coordinates.
     */
    public void syncFromEdges() {
        set(getLeft(), getBottom(), getRight(), getTop());
    }

    /**
     * The integers are widened to float and routed through the overridden set(), so constraints
     * apply.
     */
    public void setBounds(int left, int top, int right, int bottom) {
        set(left, top, right, bottom);
    }

    public void copyFrom(MultiRect multiRect) {
        // RectF's set is called on super so that the coordinates are copied without applying this
        // rect's old constraints. The source's constraints are copied next and applied once at the
        // end. The permanent flag, the recycled flag and the parent are not copied.
        super.set(multiRect);
        minSize = multiRect.minSize;
        limited = multiRect.limited;
        limits.set(multiRect.limits);
        hasMinSize = multiRect.hasMinSize;
        aspect = multiRect.aspect;
        applyConstraints(null);
    }

    /**
     * Rebuilds the rect around its current center, using the shorter side as the base: for wide
     * aspects that side becomes the height, otherwise the width. Example: 200x100 centered at
     * (100, 50) with aspect 2 gives a half height of 50 and a half width of 100, so (0, 0, 200,
     * 100). set() here constrains with whatever aspect is already stored.
     */
    public void centerWithAspect(double aspect) {
        double size = Math.min(width(), height());
        double cx = centerX();
        double cy = centerY();
        double w, h;
        if (aspect > 1) {
            h = size / 2;
            w = h * aspect;
        } else {
            w = size / 2;
            h = w / aspect;
        }
        set((float) (cx - w), (float) (cy - h), (float) (cx + w), (float) (cy + h));
    }

    public MultiRect setBottom(float f) {
        // Only this one side is clamped to the limits, and applyConstraints is not run, so the
        // aspect lock and minimum size are not enforced here; setLeft, setRight and setTop behave
        // the same way.
        bottom = limited ? Math.min(f, limits.bottom) : f;
        return this;
    }

    public MultiRect setCenter(float x, float y) {
        centerOn(x, y);
        applyConstraints(null);
        return this;
    }

    public MultiRect setEdgeCoords(Edge c, float x, float y) {
        // Moves only the coordinates that the edge controls (TOP ignores x, LEFT ignores y), then
        // applies constraints around the edge returned by getAnchor(). An Edge value outside the
        // listed cases changes no coordinate but still triggers the constraint pass.
        switch (c) {
            case TOP_LEFT: {
                left = x;
                top = y;
                break;
            }
            case TOP_RIGHT: {
                right = x;
                top = y;
                break;
            }
            case BOTTOM_RIGHT: {
                right = x;
                bottom = y;
                break;
            }
            case BOTTOM_LEFT: {
                left = x;
                bottom = y;
                break;
            }
            case TOP: {
                top = y;
                break;
            }
            case LEFT: {
                left = x;
                break;
            }
            case RIGHT: {
                right = x;
                break;
            }
            case BOTTOM: {
                bottom = y;
                break;
            }
        }
        applyConstraints(c.getAnchor());
        return this;
    }

    public MultiRect setEdgeCoordsArray(Edge c, float[] xy) {
        // xy must hold at least two values, with x at index 0 and y at index 1.
        setEdgeCoords(c, xy[0], xy[1]);
        return this;
    }

    public double getAspect() {
        // Returns the locked aspect when one is set, otherwise the current width-to-height ratio,
        // which is 0 when either side is zero.
        return hasAspect() ? aspect : getAspectRatio();
    }

    public MultiRect setAspect(double aspect) {
        // centerWithAspect runs before the new aspect is stored, so its set() still constrains
        // with the previous aspect; storing the new value and calling applyConstraints again
        // enforces the new one.
        centerWithAspect(aspect);
        this.aspect = aspect;
        applyConstraints(null);
        return this;
    }

    public float getBottom() {
        return bottom;
    }

    public void setHeight(float height) {
        // The TOP_LEFT anchor keeps the top-left corner fixed while the constraints adjust the
        // size; setWidth does the same.
        bottom = top + height;
        applyConstraints(Edge.TOP_LEFT);
    }

    public float[] getEdgeCoords(Edge c) {
        return c.getCoords(this);
    }

    public MultiRect setLeft(float f) {
        //noinspection SuspiciousNameCombination
        left = limited ? Math.max(f, limits.left) : f;
        return this;
    }

    public MultiRect getCorners(float[] dest) {
        fillCorners(dest, false);
        return this;
    }

    public MultiRect setLimitRect(Rect limit) {
        // Passing null turns limits off, and the previous limit values stay in the field but are
        // ignored. The rect is re-fitted at once, so it can shrink or move immediately.
        limited = (limit != null);
        if (limited) {
            limits.set(limit);
        }
        applyConstraints(null);
        return this;
    }

    public MultiRect setLimitRectF(RectF limit) {
        limited = (limit != null);
        if (limited) {
            limits.set(limit);
        }
        applyConstraints(null);
        return this;
    }

    public MultiRect setMinSize(float size) {
        // Only reset(), or copyFrom with a source that has no minimum, clears hasMinSize again.
        minSize = size;
        hasMinSize = true;
        applyConstraints(null);
        return this;
    }

    public MultiRect fillCorners(float[] outCorners, boolean swapYvalues) {
        // Writes four x, y pairs into the first eight slots in the order left-top, left-bottom,
        // right-top, right-bottom; swapYvalues exchanges top and bottom in each pair.
        outCorners[0] = left;
        outCorners[1] = swapYvalues ? bottom : top;
        outCorners[2] = left;
        outCorners[3] = swapYvalues ? top : bottom;
        outCorners[4] = right;
        outCorners[5] = swapYvalues ? bottom : top;
        outCorners[6] = right;
        outCorners[7] = swapYvalues ? top : bottom;
        return this;
    }

    public MultiRect setRight(float f) {
        //noinspection SuspiciousNameCombination
        right = limited ? Math.min(f, limits.right) : f;
        return this;
    }

    public MultiRect fillRotatedCorners(float[] dest, boolean yAxisUp, int cw) {
        // Only 0, 90, 180 and 270 are handled, and any other value leaves dest unchanged. Each
        // rotation writes the same four corners in a different order; for example, 90 with yAxisUp
        // false starts with (right, bottom) and then (left, bottom).
        switch (cw) {
            case 0: {
                fillCorners(dest, yAxisUp);
                return this;
            }
            case 90: {
                dest[0] = right;
                dest[1] = yAxisUp ? top : bottom;
                dest[2] = left;
                dest[3] = yAxisUp ? top : bottom;
                dest[4] = right;
                dest[5] = yAxisUp ? bottom : top;
                dest[6] = left;
                dest[7] = yAxisUp ? bottom : top;
                break;
            }
            case 180: {
                dest[0] = right;
                dest[1] = yAxisUp ? top : bottom;
                dest[2] = right;
                dest[3] = yAxisUp ? bottom : top;
                dest[4] = left;
                dest[5] = yAxisUp ? top : bottom;
                dest[6] = left;
                dest[7] = yAxisUp ? bottom : top;
                break;
            }
            case 270: {
                dest[0] = left;
                dest[1] = yAxisUp ? top : bottom;
                dest[2] = right;
                dest[3] = yAxisUp ? top : bottom;
                dest[4] = left;
                dest[5] = yAxisUp ? bottom : top;
                dest[6] = right;
                dest[7] = yAxisUp ? bottom : top;
                break;
            }
        }
        return this;
    }

    public void setEdgeSize(float height, float width, Edge anchor) {
        // Takes height before width, the reverse of applyEdgeSize; the new size is placed around
        // the anchor and then constrained around the same anchor.
        applyEdgeSize(anchor, width, height);
        applyConstraints(anchor);
    }

    public float getHeight() {
        return height();
    }

    public MultiRect setTop(float f) {
        top = limited ? Math.max(f, limits.top) : f;
        return this;
    }

    public float getLeft() {
        return left;
    }

    public void setWidth(float width) {
        right = left + width;
        applyConstraints(Edge.TOP_LEFT);
    }

    public void fillCornersClockwise(float[] points) {
        // The order is top-left, top-right, bottom-right, bottom-left, which runs clockwise with y
        // pointing down; points needs at least eight slots.
        points[0] = left;
        points[1] = top;

        points[2] = right;
        points[3] = top;

        points[4] = right;
        points[5] = bottom;

        points[6] = left;
        points[7] = bottom;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width();
    }

    public boolean hasAspect() {
        return aspect != null;
    }

    @Override
    public PoolItem getParent() {
        return parent;
    }

    public MultiRect centerOn(float x, float y) {
        // Moves without resizing and clamps to the limits, but runs no constraints; setCenter adds
        // that step.
        offsetWithinLimits(x - width() / 2, y - height() / 2);
        return this;
    }

    /**
     * Called from the GC to recycle the MultiRect.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();

        POOL.releaseSync(this);
    }

    @Override
    public void inset(float dx, float dy) {
        super.inset(dx, dy);
        applyConstraints(null);
    }

    @Override
    public boolean intersect(RectF other) {
        boolean out = super.intersect(other);
        applyConstraints(null);
        return out;
    }

    public boolean isNotEmpty() { return !super.isEmpty(); }

    public boolean intersects(MultiRect other) {
        // Uses strict comparisons, so rects that only share an edge, such as (0, 0, 10, 10) and
        // (10, 0, 20, 10), do not count as intersecting.
        return other.getLeft() < right && left < other.getRight() && other.getTop() < bottom && top < other.getBottom();
    }

    @Override
    public void offset(float dx, float dy) {
        // Shortens the move so the rect stops at the limit it would cross; for example, with
        // limits 0..100, right at 90 and dx 20, dx becomes 10. Per axis, the far side is tested
        // first and the near side only when the far side passes.
        if (limited) {
            if (right + dx > limits.right) {
                dx = limits.right - right;
            } else if (left + dx < limits.left) {
                dx = limits.left - left;
            }
            if (bottom + dy > limits.bottom) {
                dy = limits.bottom - bottom;
            } else if (top + dy < limits.top) {
                dy = limits.top - top;
            }
        }

        super.offset(dx, dy);
        applyConstraints(null);
    }

    @Override
    public void offsetTo(float newLeft, float newTop) {
        offsetWithinLimits(newLeft, newTop);
        applyConstraints(null);
    }

    /**
     * Reads the coordinates from the passed parcel and applies all constraints which have been set before.
     */
    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        applyConstraints(null);
    }


    /*
    ##########
    Object pool handling
    ##########
     */

    public MultiRect transformBy(Transformation transformation) {
        transformation.mapRect(this);
        return this;
    }

    @Override
    public void recycle() {
        // Permanent rects only log an error and are not released. Otherwise the recycled flag
        // blocks a second release of the same instance until reset() clears it.
        if (permanent) {
            Log.e("IllegalState", "recycle of a permanent MultiRect is not allowed with recycle() use forcedRecycle() instead, " + TraceUtils.callerTrace());
        } else if (!recycled) {
            recycled = true;
            POOL.release(this);
        } else {
            Log.e("IllegalState", "MultiRect already recycled, " + TraceUtils.fullTrace());
        }
    }

    @Override
    public void reset() {
        // Restores the defaults for reuse. The limit values and the parent are not cleared, but
        // limited = false makes the limits ignored.
        top = 0;
        left = 0;
        right = 0;
        bottom = 0;
        recycled = false;
        minSize = Float.MIN_VALUE;
        limited = false;
        hasMinSize = false;
        aspect = null;
        permanent = false;
    }

    @Override
    public void set(float left, float top, float right, float bottom) {
        // Most overridden RectF mutators follow this pattern: call the base method, then re-apply
        // the constraints with the center as the anchor.
        super.set(left, top, right, bottom);
        applyConstraints(null);
    }

    @Override
    public void setEmpty() {
        super.setEmpty();
        applyConstraints(null);
    }

    @Override
    public boolean setIntersect(RectF a, RectF b) {
        boolean out = super.setIntersect(a, b);
        applyConstraints(null);
        return out;
    }

    @Override
    public void sort() {
        super.sort();
        applyConstraints(null);
    }

    @Override
    public void union(float left, float top, float right, float bottom) {
        super.union(left, top, right, bottom);
        applyConstraints(null);
    }

    @Override
    public void onReset() {

    }

    public Rect toRoundOutRect() {
        // The returned Rect comes from RectPool and belongs to the caller, who can hand it back
        // with RectPool.releaseRect; roundOut floors left and top and ceils right and bottom.
        Rect out = RectPool.obtainEmpty();
        roundOut(out);
        return out;
    }

    public Rect toRoundRect() {
        // RectF.round rounds each coordinate to the nearest integer instead of widening outward.
        Rect out = RectPool.obtainEmpty();
        round(out);
        return out;
    }

    /*
    ########
    constraint coasting for non changing methods.
    ########
     */

    @Override
    public boolean intersect(float left, float top, float right, float bottom) {
        boolean out = super.intersect(left, top, right, bottom);
        applyConstraints(null);
        return out;
    }

    @Override
    public void set(RectF src) {
        super.set(src);
        applyConstraints(null);
    }

    @Override
    public void union(RectF r) {
        super.union(r);
        applyConstraints(null);
    }

    @Override
    public void set(Rect src) {
        super.set(src);
        applyConstraints(null);
    }

    @Override
    public void union(float x, float y) {
        super.union(x, y);
        applyConstraints(null);
    }
}
