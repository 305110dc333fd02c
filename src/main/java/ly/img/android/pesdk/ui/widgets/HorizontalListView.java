/*
 * A horizontal RecyclerView for option lists that handles its own scrolling, flinging, touch
 * filtering and edge gestures. The constructor starts it with an EmptyAdapter and a horizontal
 * LinearLayoutManager, and adds an item animator if the animateItems attribute is set. The focus
 * and scroll methods look up a holder's index through OptionAdapter.indexOf, then run one of two
 * nested smooth scrollers. Both scrollers move at a fixed speed, and the centering one lines the
 * item's center up with the list's center. Flings run at half speed, and touches are dropped when
 * more than one pointer is down or when the event time matches the shared lastEventTime. On API 29
 * and later, each layout excludes the system gesture strips at the left and right edges.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.EmptyAdapter;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.adapter.OptionViewHolder;
import ly.img.android.pesdk.ui.animation.ListItemAnimator;

public class HorizontalListView extends RecyclerView {
    /**
     * Static, so all instances share it; onTouchEvent ignores any event whose event time equals
     * this value, and the initial -1 matches no real event.
     */
    public static long lastEventTime = -1;
    /**
     * Kept with its concrete type so scrollToItemWithOffset can call scrollToPositionWithOffset
     * without a cast.
     */
    public LinearLayoutManager layoutManager;
    /**
     * These rects and the list are reused on every layout pass instead of being allocated each
     * time.
     */
    private Rect leftEdgeRect = new Rect();
    private List<Rect> exclusionRects = new ArrayList<>();
    private Rect rightEdgeRect = new Rect();

    public HorizontalListView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HorizontalListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // An EmptyAdapter is installed first so the list has an adapter before the caller sets a
        // real one.
        super.setAdapter(new EmptyAdapter());
        boolean animateItems = false;
        if (attributeSet != null) {
            // The resources are recycled in the finally block, so they are released even if
            // reading the attribute throws.
            TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.HorizontalListView, i, 0);

            try {
                animateItems = styledAttributes.getBoolean(R.styleable.HorizontalListView_animateItems, false);
            } finally {
                styledAttributes.recycle();
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        linearLayoutManager.setOrientation(0);
        linearLayoutManager.setItemPrefetchEnabled(true);
        linearLayoutManager.setInitialPrefetchItemCount(6);
        this.layoutManager = linearLayoutManager;
        setLayoutManager(linearLayoutManager);
        if (animateItems) {
            enableItemAnimator();
        } else {
            // A null animator turns off add, move and remove animations.
            setItemAnimator(null);
        }
    }

    /**
     * Does nothing unless the adapter is an OptionAdapter; i is the pixel offset of the item from
     * the list's start edge, and the jump happens without animation.
     */
    public void scrollToItemWithOffset(OptionViewHolder viewHolder, int i) {
        RecyclerView.Adapter adapter = getAdapter();
        if (!(adapter instanceof OptionAdapter)) {
            return;
        }
        this.layoutManager.scrollToPositionWithOffset(((OptionAdapter) adapter).indexOf(viewHolder), i);
    }

    public void focusItem(OptionViewHolder viewHolder) {
        focusItemWithAnimation(viewHolder, false);
    }

    /**
     * When center is true, the item itself is scrolled to the middle of the list with the
     * centering scroller.
     */
    public void focusItemWithAnimation(OptionViewHolder viewHolder, boolean center) {
        RecyclerView.Adapter adapter = getAdapter();
        if (!(adapter instanceof OptionAdapter)) {
            return;
        }
        OptionAdapter optionAdapter = (OptionAdapter) adapter;
        int position = optionAdapter.indexOf(viewHolder);
        if (center) {
            startScrollToPosition(position, true);
        } else if (getChildCount() > 0) {
            // Targets the item after the focused one so it scrolls fully into view. Math.min caps
            // the target at getItemCount() - 1; for example, position 4 with getItemCount() = 5 stays 4. Nothing scrolls
            // while the list has no children.
            startScrollToPosition(Math.min(position + 1, optionAdapter.getItemCount() - 1), false);
        }
    }

    public void enableItemAnimator() {
        RecyclerView.ItemAnimator itemAnimator = new ListItemAnimator();
        itemAnimator.setAddDuration(300L);
        // A change duration of zero makes item changes apply at once, while add, move and remove
        // each take 300 ms.
        itemAnimator.setChangeDuration(0L);
        itemAnimator.setMoveDuration(300L);
        itemAnimator.setRemoveDuration(300L);
        setItemAnimator(itemAnimator);
    }

    public void startScrollToPosition(int i, boolean center) {
        FixedSpeedSmoothScroller fixedSpeedSmoothScroller = center ? new CenteringSmoothScroller(getContext()) : new FixedSpeedSmoothScroller(getContext());
        fixedSpeedSmoothScroller.setTargetPosition(i);
        getLayoutManager().startSmoothScroll(fixedSpeedSmoothScroller);
    }

    /**
     * Routes the standard smooth scroll through the fixed-speed, non-centering scroller.
     */
    @Override
    public void smoothScrollToPosition(int i) {
        startScrollToPosition(i, false);
    }

    @Override
    public boolean fling(int i, int i2) {
        // Only the horizontal velocity is halved, and the cast drops any fraction; for example,
        // 4001 px/s becomes 2000, and i2 passes through unchanged.
        return super.fling((int) (((double) i) * 0.5d), i2);
    }
    @Override
    protected void onDetachedFromWindow() {
        // Before detaching, the real adapter is swapped for an EmptyAdapter so the view no longer
        // holds on to it.
        super.setAdapter(new EmptyAdapter());
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (Build.VERSION.SDK_INT >= 29) {
            Insets gesutureInsets = getRootView().getRootWindowInsets().getSystemGestureInsets();

            // Each strip covers the full height and is as wide as the gesture inset on its side;
            // for example, a 48 px left inset gives the strip (0, 0, 48, height).
            leftEdgeRect.set(0, 0, gesutureInsets.left, getHeight());
            rightEdgeRect.set(getWidth() - gesutureInsets.right,
                    0, getWidth(), getHeight());

            // setSystemGestureExclusionRects requires an API level of at least 29
            exclusionRects.clear();
            exclusionRects.add(leftEdgeRect);
            exclusionRects.add(rightEdgeRect);
            // Inside these rects, horizontal swipes reach the list instead of starting the system
            // edge gesture.
            setSystemGestureExclusionRects(exclusionRects);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Because of short-circuit evaluation, super only sees the event when it is single-pointer
        // and its time differs from lastEventTime; otherwise it returns false.
        return lastEventTime != motionEvent.getEventTime() && motionEvent.getPointerCount() == 1 && super.onTouchEvent(motionEvent);
    }

    @Override
    @Deprecated
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Both overloads just forward to RecyclerView.setAdapter; this one accepts only OptionAdapter,
     * which the focus and scroll methods need.
     */
    public void setAdapter(OptionAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setAnimated(boolean animated) {
        if (animated) {
            enableItemAnimator();
        } else {
            setItemAnimator(null);
        }
    }

    /**
     * Every segment the scroller times takes 60 ms, whatever its length, and distances under 1 px
     * take 5 ms, so long and short scrolls take the same time.
     */
    private static class FixedSpeedSmoothScroller extends LinearSmoothScroller {
        FixedSpeedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int calculateTimeForScrolling(int i) {
            return i < 1 ? 5 : 60;
        }
    }

    private static class CenteringSmoothScroller extends FixedSpeedSmoothScroller {
        CenteringSmoothScroller(Context context) {
            super(context);
        }

        @Override
        /**
         * Calculates the offset which needs to be added to the scroll distance to truly center a child view.
         */
        public int calculateDtToFit(int i, int i2, int i3, int i4, int i5) {
            // The result is the box center minus the view center, and the snap preference i5 is
            // ignored; for example, a view at 100..200 (center 150) inside a box at 0..1000
            // (center 500) gives dt = 350.
            return (i3 + ((i4 - i3) / 2)) - (i + ((i2 - i) / 2));
        }
    }
}
