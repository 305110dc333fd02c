package ly.img.android.pesdk.ui.list;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ly.img.android.state.pool.RectPool;

/**
 * Static Functions for helping with views
 */
public final class ViewUtils {

  public static final ViewUtils instance = new ViewUtils();

  /**
   * Buffer to safe an predefined size of integers for view calculations
   */
  private static final int[] locationBuffer = new int[2];

  private ViewUtils() {
    // static
  }

  /**
   * Calls the closure for every child of a view group, and for their children too if deep is set.
   */
  public final void forEachChild(View $this$forEachChild, boolean deep, Function1<? super View, Unit> closure) {
    // Views that are not groups have no children, so the closure is never called for them. With
    // deep set, each child is visited before its own children.
    if ($this$forEachChild instanceof ViewGroup) {
      for (int i = 0, l = ((ViewGroup) $this$forEachChild).getChildCount(); i < l; i++) {
        View v = ((ViewGroup) $this$forEachChild).getChildAt(i);
        closure.invoke(v);
        if (deep) {
          forEachChild(v, true, closure);
        }
      }
    }
  }

  /**
   * Will return the position of the top y position of the given View.
   * <p> And takes the existing animations into account.
   * <p>
   *
   * @param view The view you want to calculate the y position.
   * @return the position of the top y position.
   */
  public static final float getAdjustedTop(View view) {
    float realY = 0;
    // A null view yields 0.
    if (view != null) {
      // Reuses the shared static buffer, so calls from different threads overwrite each other's
      // values.
      view.getLocationOnScreen(locationBuffer);
      // Subtracting translationY gives the laid-out top without the animated offset. For example,
      // screen y 500 with translationY 120 gives 380.
      realY = locationBuffer[1] - view.getTranslationY();
    }
    return realY;
  }

  /**
   * Return the on-screen bounds of the {@link android.view.View View}, clipped to the visible
   * window frame
   *
   * @param view to calculate bounds
   * @return A pooled bounds rect.
   */
  @SuppressLint("CheckResult")
  public static final Rect getVisibleBounds(View view) {
    view.getLocationOnScreen(locationBuffer);
    // The returned rect comes from RectPool and is not released here, so the caller owns it.
    Rect viewBounds = RectPool.obtainFromInts(
        locationBuffer[0],
        locationBuffer[1],
        locationBuffer[0] + view.getWidth(),
        locationBuffer[1] + view.getHeight());

    Rect windowBounds = RectPool.obtainEmpty();
    view.getWindowVisibleDisplayFrame(windowBounds);

    // If the rects do not overlap, intersect leaves viewBounds unchanged, so a view entirely
    // outside the frame keeps its unclipped bounds.
    viewBounds.intersect(windowBounds);

    RectPool.releaseRect(windowBounds);

    return viewBounds;
  }

}
