/*
 * Slides its content vertically through translationY. expand animates to 0 and shows the view,
 * while collapse animates down by the view's own height and hides it at the end. Touch handling
 * drags the view downward and picks one of the two on release.
 */
package ly.img.android.pesdk.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A container that slides its content in when expanded and out when collapsed. Dragging it down
 * past a third of its height collapses it; a shorter drag springs back.
 */
public class DraggableExpandView extends FrameLayout {

    private static final int ANIMATION_DURATION = 300;
    private float dragStartY;

    public DraggableExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        setVisibility(VISIBLE);
        // Setting a null listener replaces the collapse listener, so this animation does not end
        // by hiding the view.
        animate().translationY(0).setDuration(ANIMATION_DURATION).setListener(null);
    }

    public void collapse() {
        animate().translationY(getHeight()).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the touch position minus the current translation, so a drag that starts
                // mid-slide does not jump.
                dragStartY = event.getRawY() - getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0 so the content cannot be dragged above its expanded position.
                setTranslationY(Math.max(0, event.getRawY() - dragStartY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: a view 300 px tall collapses once it is dragged more than 100 px down,
                // and springs back otherwise.
                if (getTranslationY() > getHeight() / 3f) {
                    collapse();
                } else {
                    expand();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
