package ly.img.android.pesdk.ui.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * This class will change the visibility of a view added to the listener after the animator was
 * done.
 */
public class ViewVisibilityListener extends AnimatorListenerAdapter {
  private View[] views;
  private boolean cancelled = false;

  /**
   * This added the view to listen after an animation.
   * After the animation of this views finished their visibility will be changed to
   * {@link View#INVISIBLE} if the alpha value is below 0.01.
   * To revert this just call setVisibility on the view back.
   *
   * @param views the views list
   */
  public ViewVisibilityListener(View... views) {
    this.views = views;
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    super.onAnimationCancel(animation);
    cancelled = true;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    if (!cancelled) {
      for (View v : views) {
        // Views faded to almost zero alpha become INVISIBLE so they stop drawing. Other views keep
        // their visibility.
        if (v.getAlpha() < 0.01f) {
          v.setVisibility(View.INVISIBLE);
        }
      }
    }
  }

  @Override
  public void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
    cancelled = false;
    for (View v : views) {
      // Every view is shown at start, so a fade-in can be seen even if an earlier end hid it.
      v.setVisibility(View.VISIBLE);
    }
  }
}
