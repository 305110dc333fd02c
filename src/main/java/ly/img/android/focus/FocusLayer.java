/*
 * Draws the focus area over the image and turns touch gestures into changes of its position, angle
 * and inner and outer radius. Values come from FocusSettings and are mapped into screen space
 * through two PooledVectors. Both vectors must be bound with updateBounds before they are read.
 * handleScreenEvent records the touched zone and the values at touch down, rebuilds the pending
 * values on each move and writes them back through configureFocus. A ValueAnimator drives
 * animationProgress, which sets the alpha used by drawFocus, so the guides fade out after a delay.
 */
package ly.img.android.focus;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

import ly.img.android.AppResourceHolder;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.Transformation;
import ly.img.android.pesdk.backend.focus.R;
import ly.img.android.pesdk.backend.layer.base.ConfigurableLayer;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings.FocusMode;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.PointUtils;
import ly.img.android.pesdk.utils.PooledVector;
import ly.img.android.pesdk.utils.TouchEvent;

/**
 * A Layer that draws the focus area and lets the user move, rotate and resize it.
 */
public class FocusLayer extends ConfigurableLayer {
  /**
   * Index of the y value inside a point pair; adding 2 gives the y of the second point in a
   * four-value array.
   */
  private static final int Y_INDEX = 1;
  /**
   * The guides stay fully visible for this many milliseconds after a fade starts, then fade over
   * ANIMATION_DURATION, 2.5 seconds in all.
   */
  private static final long ANIMATION_START_DELAY = 2000;
  private static final long ANIMATION_DURATION = 500;
  private final ValueAnimator animator;
  private final FocusSettings focusSettings;
  /**
   * 1 means fully shown and 0 means hidden; drawFocus turns it into an alpha of round(128 *
   * progress), so 0.5 gives 64.
   */
  private float animationProgress;

  private final Paint paint;
  private final RectF focusRect;
  /**
   * Set only on a single-finger touch down and kept for every following move of the same gesture.
   */
  private TouchZone touchedZone;

  /**
   * Multiplied by the screen density before use, so with density 2 a touch counts within 48 px of
   * an edge.
   */
  private static float TOUCH_THRESHOLD = 24f;

  // The focus modes for which this layer draws and handles touches.
  private static final ArrayList<FocusMode> SUPPORTED_FOCUS_TYPES =
      new ArrayList<FocusMode>();

  private final Bitmap centerThumb;
  private final Bitmap gradientThumb;

  /**
   * Shared scratch matrix, reset before each use by the thumb drawing and by rotatePoints.
   */
  private final Transformation matrix;
  private final RectF thumbRect;
  /**
   * Holds the screen-space values captured at touch down; every move starts again from these
   * values.
   */
  private final PooledVector currentTransform;
  /**
   * Rebuilt from currentTransform on each move and written back to the settings; drawFocus also
   * reuses it as scratch space for drawing.
   */
  private final PooledVector pendingTransform;

  /**
   * @param stateHandler the state handler to read the focus settings from.
   */
  public FocusLayer(StateHandler stateHandler) {
    super(stateHandler);

    // Animates from 1 down to 0, so animationProgress fades the guides out.
    animator = ValueAnimator
        .ofFloat(1, 0)
        .setDuration(ANIMATION_DURATION);
    animator.setStartDelay(ANIMATION_START_DELAY);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator it) {
        // Any value that is not a Float hides the guides by setting the progress to 0.
        animationProgress = it.getAnimatedValue() instanceof Float ? (Float) it.getAnimatedValue() : 0f;
        requestRender();
      }
    });

    // Create the paint to draw the frame with
    paint = new Paint();
    paint.setStyle(Paint.Style.STROKE);
    // Only the RGB part matters when drawing, because drawFocus replaces the alpha through
    // setAlpha.
    paint.setColor(0x60FFFFFF);
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);

    focusRect = new RectF();
    touchedZone = TouchZone.NONE;

    // the focus settings to read and write the focus area
    focusSettings = (FocusSettings) stateHandler.getState(FocusSettings.class);
    centerThumb = BitmapUtils
        .decodeResource(AppResourceHolder.getApplicationContext(), R.drawable.imgly_icon_focus_center_thumb);
    gradientThumb = BitmapUtils
        .decodeResource(AppResourceHolder.getApplicationContext(), R.drawable.imgly_icon_focus_gradient_thumb);

    matrix = Transformation.permanent();
    thumbRect = new RectF();
    currentTransform = PooledVector.POOL.obtain();
    pendingTransform = PooledVector.POOL.obtain();
  }

  /**
   * Binds both vectors to the current view transformation and image size, so their screen getters
   * and source getters convert consistently; it runs before each touch and each draw.
   */
  private void updateBounds() {
    Rect imageRect = getEditorShowState().getImageRect();

    currentTransform.setBounds(transformation, imageRect.width(), imageRect.height());
    pendingTransform.setBounds(transformation, imageRect.width(), imageRect.height());
  }

  /**
   * <p/>
   * You can decide which events you consume and which you patch thru.
   *
   * @param event the event which may processed
   * @return if the event should be consumed
   */
  @Override
  public boolean consumesEvent(TouchEvent event) {
    // Returns false for every event.
    return false;
  }

  /**
   * <p/>
   * The FocusLayer can not be selected.
   *
   * @return if this Layer will be focusable.
   */
  @Override
  public boolean isSelectable() {
    return false;
  }

  /**
   * All FocusLayer instances are equal.
   */
  @Override
  public boolean equals(Object o) {
    // Compares exact classes, so an instance of a subclass never equals a plain FocusLayer.
    return o != null && FocusLayer.class.equals(o.getClass());
  }

  /**
   * Rotates the canvas about the focus point and draws the center bitmap at half its size per
   * side, capped by the inner radius; a 64 px wide bitmap with inner radius 20 gives a 40 px wide
   * rect. save and restore keep the rotation from reaching later drawing.
   */
  private void drawCenterThumb(Canvas canvas, float focusX, float focusY, float focusAngle, float radiusInner) {
    canvas.save();
    Transformation matrix = this.matrix;
    matrix.reset();
    matrix.setRotate(focusAngle, focusX, focusY);
    canvas.concat(matrix);

    float width = Math.min(centerThumb.getWidth() / 2f, radiusInner);
    float height = Math.min(centerThumb.getHeight() / 2f, radiusInner);
    thumbRect.set(focusX - width, focusY - height, focusX + width, focusY + height);
    canvas.drawBitmap(centerThumb, null, thumbRect, paint);

    canvas.restore();
  }

  /**
   * Draws the gradient bitmap at outer-radius distance above the focus point in the rotated frame;
   * callers pass angle + 180 to place a second thumb on the opposite side.
   */
  private void drawGradientThumb(
      Canvas canvas, float focusX, float focusY, float focusAngle, float radiusOuter,
      ThumbAnchor anchor) {
    canvas.save();
    Transformation matrix = this.matrix;
    matrix.reset();
    matrix.setRotate(focusAngle, focusX, focusY);
    canvas.concat(matrix);

    switch (anchor) {
      case BOTTOM:
        // BOTTOM puts the bitmap's lower edge on the outer radius, so the thumb sits just outside
        // it.
        thumbRect.set(
            focusX - gradientThumb.getWidth() / 2f,
            focusY - gradientThumb.getHeight() - radiusOuter,
            focusX + gradientThumb.getWidth() / 2f,
            focusY - radiusOuter);
        break;
      case CENTER:
        // CENTER centers the bitmap on the outer-radius point.
        thumbRect.set(
            focusX - gradientThumb.getWidth() / 2f,
            focusY - gradientThumb.getHeight() / 2f - radiusOuter,
            focusX + gradientThumb.getWidth() / 2f,
            focusY + gradientThumb.getHeight() / 2f - radiusOuter);
        break;
      default:
    }
    canvas.drawBitmap(gradientThumb, null, thumbRect, paint);

    canvas.restore();
  }

  /**
   * The part of the focus area that the user touched.
   */
  protected enum TouchZone {
    NONE,
    INNER_RADIUS,
    OUTER_RADIUS
  }

  protected enum ThumbAnchor {
    CENTER,
    BOTTOM
  }

  /**
   * @param outTouchPos screen pos to count in pixels
   * @return if the touch is near the outer radius edge
   */
  protected final boolean isInsideOuterRadius(float[] outTouchPos) {
    float focusX = currentTransform.getX();
    float focusY = currentTransform.getY();
    float focusAngle = currentTransform.getAngle();
    float[] edgePointTop = {
        currentTransform.getX(), currentTransform.getY() - currentTransform.getOuterRadius(),
        currentTransform.getX(), currentTransform.getY() + currentTransform.getOuterRadius()
    };
    rotatePoints(focusX, focusY, focusAngle, edgePointTop);

    float distanceToUpperEdge = PointUtils.distance(outTouchPos[0], outTouchPos[1], edgePointTop[0], edgePointTop[1]);
    float minDistance = distanceToUpperEdge;
    final float touchThreshold = TOUCH_THRESHOLD * density;

    // Every mode except LINEAR also tests the lower point; linear mode draws only the upper outer
    // thumb.
    boolean isRadialMode = focusSettings.getFocusMode() != FocusMode.LINEAR;
    if (isRadialMode) {
      float distanceToLowerEdge = PointUtils
          .distance(outTouchPos[0], outTouchPos[1], edgePointTop[2], edgePointTop[3]);
      minDistance = Math.min(distanceToLowerEdge, distanceToUpperEdge);
    }

    return minDistance <= touchThreshold;
  }

  /**
   * In radial mode this measures the distance to the inner circle. In mirrored mode it rotates the
   * touch back into the focus frame and measures the vertical distance to the two lines at y ±
   * inner radius. Every other mode returns false.
   */
  protected final boolean isInsideInnerRadius(float[] outTouchPos) {
    float distanceToEdge;

    if (focusSettings.getFocusMode() == FocusMode.RADIAL) {
      float currentDistToGradientCenter =
          PointUtils.distance(outTouchPos[0], outTouchPos[1], currentTransform.getX(), currentTransform.getY());
      // For example, a touch 55 px from the center with inner radius 50 is 5 px from the edge.
      distanceToEdge = Math.abs(currentTransform.getInnerRadius() - currentDistToGradientCenter);
    } else if (focusSettings.getFocusMode() == FocusMode.MIRRORED) {
      float focusX = currentTransform.getX();
      float focusY = currentTransform.getY();
      float focusAngle = -currentTransform.getAngle();

      float[] outTouchPoints = {
          outTouchPos[0], outTouchPos[1]
      };
      rotatePoints(focusX, focusY, focusAngle, outTouchPoints);

      // The upper line lies at focusY - innerRadius in the unrotated frame.
      float distanceToUpperEdge = Math
          .abs(outTouchPoints[1] - currentTransform.getY() + currentTransform.getInnerRadius());
      float distanceToLowerEdge = Math
          .abs(outTouchPoints[1] - currentTransform.getY() - currentTransform.getInnerRadius());

      distanceToEdge = Math.min(distanceToUpperEdge, distanceToLowerEdge);
    } else {
      return false;
    }

    float touchThreshold = TOUCH_THRESHOLD * density;
    return touchThreshold >= distanceToEdge;
  }

  /**
   * Rotates the x,y pairs in place about the focus point and returns the same array.
   */
  protected final synchronized float[] rotatePoints(float focusX, float focusY, float focusAngle, float[] outPoints) {
    Transformation matrix = this.matrix;
    matrix.reset();
    matrix.setRotate(focusAngle, focusX, focusY);
    matrix.mapPoints(outPoints);
    return outPoints;
  }

  protected final TouchZone getTouchZone(float[] screenTouchPos) {
    // The outer zone is tested first, so it wins when a touch is near both edges.
    if (isInsideOuterRadius(screenTouchPos)) {
      return TouchZone.OUTER_RADIUS;
    }

    if (isInsideInnerRadius(screenTouchPos)) {
      return TouchZone.INNER_RADIUS;
    }

    return TouchZone.NONE;
  }

  /**
   * Makes the focus lines visible
   */
  public final void showImmediately() {
    updateAlpha(true);
  }

  /**
   * Redraw the focus
   */
  public final void redraw() {
    invalidate();
  }

  /**
   * Shows the focus lines and fades them out after a delay, unless no focus is set.
   */
  public final void fadeOut() {
    if (focusSettings.getFocusMode() != FocusMode.NO_FOCUS) {
      updateAlpha(false);
    }
    invalidate();
  }

  /**
   * When immediately is true, the animation is stopped and the guides stay at full visibility
   * until the next fade. Otherwise the progress is reset to 1 and the delayed fade starts again.
   */
  public final void updateAlpha(boolean immediately) {
    if (immediately) {
      animator.cancel();
      animationProgress = 1;
    } else {
      animationProgress = 1;
      animator.cancel();
      animator.start();
    }
    requestRender();
  }

  /**
   * Handle the events from the platform.
   *
   * @param event from the platform
   */
  @Override
  public void handleScreenEvent(TouchEvent event) {
    // Modes that are not in SUPPORTED_FOCUS_TYPES ignore touches completely.
    if (enabled && SUPPORTED_FOCUS_TYPES.contains(focusSettings.getFocusMode())) {
      switch (event.getActionType()) {
        // Action type 1 restarts the delayed fade, and action type 0 shows the guides at once.
        case 1: {
          updateAlpha(false);
          break;
        }
        case 0: {
          updateAlpha(true);
          break;
        }
        default:
      }

      updateBounds();

      TouchEvent screenEvent = event.getScreenEvent();
      if (event.isTouchDown()) { // DOWN / POINTER_DOWN
        // Each down, including an extra pointer going down, takes a fresh snapshot from the
        // settings, so the gesture continues from the stored values.
        currentTransform.set(focusSettings.getFocusX(), focusSettings.getFocusY(), focusSettings.getInnerRadius(),
            focusSettings.getOuterRadius(), focusSettings.getFocusAngle());
        // The zone is only picked for the first finger; with more pointers the earlier zone stays
        // in use.
        if (event.getPointerCount() == 1) {
          touchedZone = getTouchZone(screenEvent.getPosition(0));

          // On touch down the center of the gradient needs to be moved as fast possible to the finger position.
          // In case of the center thumb got grabbed, the next move event would add the drag distance to the object
          // position. This would make the thumb jump by the drag distance.
          // To skip this, the position needs to be set directly to the touch position.
          if ((touchedZone == TouchZone.INNER_RADIUS && focusSettings.getFocusMode() == FocusMode.RADIAL) ||
              touchedZone == TouchZone.OUTER_RADIUS) {
            screenEvent.setPosition(currentTransform.getX(), currentTransform.getY());
          }
        }
      } else {
        // Starts from the touch-down values rather than the previous move, so the difference is
        // applied to the state at gesture start.
        pendingTransform.setRaw(currentTransform.getRawX(), currentTransform.getRawY(),
            currentTransform.getRawInnerRadius(), currentTransform.getRawOuterRadius(),
            currentTransform.getSourceAngle());

        if ((touchedZone == TouchZone.INNER_RADIUS && focusSettings.getFocusMode() == FocusMode.RADIAL) ||
            touchedZone == TouchZone.OUTER_RADIUS) {
          // Repeats the substitution made at touch down, so the difference is measured against the
          // same reference point.
          screenEvent.setPosition(currentTransform.getX(), currentTransform.getY());
        }

        TouchEvent.Difference difference = screenEvent.obtainTransformDifference();

        if (touchedZone == TouchZone.OUTER_RADIUS) {
          // The outer thumb both rotates the area and resizes its outer radius.
          pendingTransform.setAngle(pendingTransform.getAngle() + difference.deltaRotation);
          pendingTransform.setOuterRadius(pendingTransform.getOuterRadius() + difference.deltaLength);
          if (focusSettings.getFocusMode() == FocusMode.LINEAR) {
            // Linear mode keeps the inner radius at half the outer, so an outer radius of 120
            // gives 60.
            pendingTransform.setInnerRadius(pendingTransform.getOuterRadius() / 2);
          }
        } else if (touchedZone == TouchZone.INNER_RADIUS) {
          if (focusSettings.getFocusMode() == FocusMode.RADIAL) {
            pendingTransform.setInnerRadius(pendingTransform.getInnerRadius() + difference.deltaLength);
          } else if (focusSettings.getFocusMode() == FocusMode.MIRRORED) {
            // Treats the difference values as two points, (A,B) and (C,D). Both are rotated by the
            // negative focus angle, so their vertical offset runs across the mirrored lines.
            float focusX = currentTransform.getX();
            float focusY = currentTransform.getY();
            float fixPoint = transformation.normalizeAngle(-currentTransform.getAngle());
            float[] diffA = {
                difference.valueA, difference.valueB,
                difference.valueC, difference.valueD
            };
            rotatePoints(focusX, focusY, fixPoint, diffA);
            float dX;

            // The sign depends on which side of the focus y the second point lies and on whether
            // the view is flipped. Example: at angle 0, points (0,10) and (0,30) with focus y 50
            // and no flip give true != false, so dX = 30 - 10 = 20.
            boolean isBCenterBelowAB = diffA[Y_INDEX + 2] < currentTransform.getY();
            if (isBCenterBelowAB != transformation.isFlipped()) {
              dX = diffA[3] - diffA[1];
            } else {
              dX = diffA[1] - diffA[3];
            }

            pendingTransform.setInnerRadius(pendingTransform.getInnerRadius() + dX);
          }
        } else {
          // Touching neither edge moves, rotates and scales the whole area; both radii scale by
          // the same pinch factor.
          pendingTransform.translate(difference.dx, difference.dy);
          pendingTransform.setAngle(pendingTransform.getAngle() + difference.deltaRotation);
          pendingTransform.setInnerRadius(pendingTransform.getInnerRadius() * difference.scale);
          pendingTransform.setOuterRadius(pendingTransform.getOuterRadius() * difference.scale);

          EditorShowState editorShowState = getEditorShowState();
          Transformation viewTransformation = this.transformation;

          MultiRect clampRect = MultiRect.obtain();
          // The crop rect in screen space bounds where the center may go.
          editorShowState.transformCropRect(viewTransformation, clampRect);
          float restrictedX = MathUtils.clamp(pendingTransform.getX(), clampRect.getLeft(), clampRect.getRight());
          float restrictedY = MathUtils.clamp(pendingTransform.getY(), clampRect.getTop(), clampRect.getBottom());

          float dX = restrictedX - pendingTransform.getX();
          float dY = restrictedY - pendingTransform.getY();

          // Shifts the touch-down position by the clamped overshoot, so later moves start from the
          // clamped place. Dragging back then moves the center at once instead of first covering
          // the overshoot.
          if (dX != 0 || dY != 0) {
            PooledVector.moveTo$default(currentTransform, currentTransform.getX() + dX,
                currentTransform.getY() + dY, 0f, 0f, 12, null);
          }

          pendingTransform.setPosition(restrictedX, restrictedY);

          clampRect.recycle();
        }

        // Writes back in source image coordinates through the Source getters; the argument order
        // is x, y, angle, inner radius, outer radius.
        focusSettings.configureFocus(
            pendingTransform.getSourceX(),
            pendingTransform.getSourceY(),
            pendingTransform.getSourceAngle(),
            pendingTransform.getSourceInnerRadius(),
            pendingTransform.getSourceOuterRadius());

        // The pooled difference and screen event are returned to their pools after each handled
        // event.
        difference.recycle();
      }
      screenEvent.recycle();

      invalidate();
    }


  }

  /**
   * <p/>
   * Draws the focus lines and thumbs while the layer is enabled, a supported focus mode is set
   * and the lines are not faded out.
   *
   * @param canvas the {@link Canvas} to draw
   */
  @Override
  public void drawFocus(Canvas canvas) {
    if (enabled && SUPPORTED_FOCUS_TYPES.contains(focusSettings.getFocusMode())) {
      updateBounds();

      // Draws from the stored settings, not from the gesture snapshot; this overwrites
      // pendingTransform, which each move rebuilds anyway.
      pendingTransform.set(focusSettings.getFocusX(), focusSettings.getFocusY(),
          focusSettings.getInnerRadius(), focusSettings.getOuterRadius(),
          focusSettings.getFocusAngle());

      float focusX = pendingTransform.getX();
      float focusY = pendingTransform.getY();
      float focusAngle = pendingTransform.getAngle();

      float innerRadius = pendingTransform.getInnerRadius();
      float outerRadius = pendingTransform.getOuterRadius();

      // Nothing is drawn once the fade has reached 0.
      if (animationProgress > 0) {
        paint.setStrokeWidth(density * 2);

        paint.setAlpha(Math.round(128 * animationProgress));
        if (focusSettings.getFocusMode() == FocusMode.RADIAL) {
          focusRect.set(
              focusX - innerRadius,
              focusY - innerRadius,
              focusX + innerRadius,
              focusY + innerRadius);

          canvas.drawOval(focusRect, paint);
          drawCenterThumb(canvas, focusX, focusY, focusAngle, innerRadius);
          drawGradientThumb(canvas, focusX, focusY, focusAngle, outerRadius, ThumbAnchor.BOTTOM);
          // The second thumb at angle + 180 sits on the opposite side of the circle.
          drawGradientThumb(canvas, focusX, focusY, focusAngle + 180, outerRadius, ThumbAnchor.BOTTOM);
        } else if (focusSettings.getFocusMode() == FocusMode.MIRRORED) {
          // Lines reach five times the longer side of the bounds in each direction, so they cross
          // the whole view at any angle; bounds of 1080 by 1920 give 9600 px.
          float extendedBounds = Math.max(bounds.width(), bounds.height()) * 5f;
          // Holds the two endpoints of the upper line, at y - inner radius, and of the lower line,
          // at y + inner radius, before rotation.
          float[] outTouchPoints = new float[8];
          outTouchPoints[0] = focusX - extendedBounds;
          outTouchPoints[1] = focusY - innerRadius;
          outTouchPoints[2] = focusX + extendedBounds;
          outTouchPoints[3] = outTouchPoints[1];
          outTouchPoints[4] = outTouchPoints[0];
          outTouchPoints[5] = focusY + innerRadius;
          outTouchPoints[6] = outTouchPoints[2];
          outTouchPoints[7] = outTouchPoints[5];
          rotatePoints(focusX, focusY, focusAngle, outTouchPoints);

          canvas.drawLine(outTouchPoints[0], outTouchPoints[1], outTouchPoints[2], outTouchPoints[3], paint);
          canvas.drawLine(outTouchPoints[4], outTouchPoints[5], outTouchPoints[6], outTouchPoints[7], paint);
          drawCenterThumb(canvas, focusX, focusY, focusAngle, innerRadius);
          drawGradientThumb(canvas, focusX, focusY, focusAngle, outerRadius, ThumbAnchor.BOTTOM);
          drawGradientThumb(canvas, focusX, focusY, focusAngle + 180, outerRadius, ThumbAnchor.BOTTOM);

        } else if (focusSettings.getFocusMode() == FocusMode.LINEAR) {
          // Linear mode draws one line through the focus point and a single gradient thumb
          // centered at the outer radius.
          float extendedBounds = Math.max(bounds.width(), bounds.height()) * 5f;
          float[] linePoints = {
              focusX - extendedBounds, focusY,
              focusX + extendedBounds, focusY
          };
          rotatePoints(focusX, focusY, focusAngle, linePoints);

          drawCenterThumb(canvas, focusX, focusY, focusAngle, innerRadius);
          canvas.drawLine(linePoints[0], linePoints[1], linePoints[2], linePoints[3], paint);
          drawGradientThumb(canvas, focusX, focusY, focusAngle, outerRadius, ThumbAnchor.CENTER);
        }
      }
    }
  }

  static {
    // Modes left out of this list, such as NO_FOCUS, are neither drawn nor touch-handled.
    SUPPORTED_FOCUS_TYPES.add(FocusMode.LINEAR);
    SUPPORTED_FOCUS_TYPES.add(FocusMode.MIRRORED);
    SUPPORTED_FOCUS_TYPES.add(FocusMode.RADIAL);
  }

  /**
   * <p/>
   * Will be called when the bounds of the editor area has changed.
   *
   * @param bounds new bounds in px which you may draw
   */
  @Override
  public void onBoundsChanged(Rect bounds) {
    // redraw with the new bounds
    invalidate();
  }


  /**
   * <p/>
   * Called when the state changes; requests a new render.
   */
  @Override
  public void onStateChanged() {
    // Requests a render so that changed settings become visible.
    super.onStateChanged();
    requestRender();
  }


  /**
   * <p/>
   * Called when this Layer gets detached; requests a new render.
   */
  @Override
  public boolean onDetached() {
    // The superclass result is passed on unchanged after a render has been requested.
    boolean detached = super.onDetached();
    requestRender();
    return detached;
  }

  /**
   * <p/>
   * Called when the editor show state changes.
   */
  @Override
  protected void onShowStateChanged(EditorShowState stateHandler) {
    super.onShowStateChanged(stateHandler);
  }
}
