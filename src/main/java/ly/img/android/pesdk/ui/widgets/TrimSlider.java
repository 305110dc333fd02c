/*
 * Draws a video trim bar over a row of thumbnail image views and turns touch drags into changes of
 * the trim start, trim end or playback position. xToTime and timeToX map the padded width linearly
 * onto the video duration, so pixels and microseconds convert both ways. draw and onTouchEvent
 * rebuild every rect from TrimSettings and VideoState on each call, so the state models hold the
 * selection and the view keeps no copy of it. onSizeChanged sizes the row of ThumbView children;
 * each child loads its own frame on a worker thread and, until then, shows the newest frame any
 * child has loaded, faded by its distance in time.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;

import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.MultiRectPool;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.SettingsBase;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.views.base.StateLinearLayout;
import ly.img.android.pesdk.ui.video_trim.R;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.MotionEventWrapper;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class shows a slider for trimming a video and displays the current selected range
 */
public final class TrimSlider extends StateLinearLayout {

    /**
     * Lengths in this group are multiplied by density wherever they are used; being static and
     * public, a change affects every slider that draws or handles touches afterwards.
     */
    public static float thumbHandleWidth = 8.0f;
    public static float thumbHandleHeight = 20.0f;
    public static float strokeWidth = 2.0f;
    /**
     * Minimum size of the hit rects in onTouchEvent, so thin handles still get a finger-sized
     * touch area.
     */
    public static float touchSlop = 46.0f;
    /**
     * Width-to-height ratio of one thumbnail, used in onSizeChanged to decide how many ThumbView
     * children fit.
     */
    public static float thumbAspectRatio = 0.625f;
    public static float thumbPadding = 4.0f;
    public static float timeThumbWidth = 4.0f;
    public static float cornerRadius = 4.0f;
    public static float handleExtension = 24.0f;
    public static float barHeight = 4.0f;

    /**
     * Color resource ids, resolved into Paints once in the constructor, so later changes only
     * affect sliders created afterwards.
     */
    public static int thumbHandleColor = R.color.imgly_thumb_handle_color;
    public static int highlightColor = R.color.imgly_highlight_color;
    public static int strokeColor = R.color.imgly_thumb_handle_color;
    private final Paint timeHandlePaint;
    private Paint highlightPaint;
    private Paint strokePaint;
    private Paint clearPaint;
    /**
     * Time distance between neighbouring thumbnails, set in onSizeChanged and used for the
     * placeholder fade in ThumbView.updateThumb.
     */
    private float thumbTimeStep;
    /**
     * Time of the newest placeholder frame; reset to -1 on resize so that any frame loaded
     * afterwards, even at time 0, is accepted.
     */
    private long thumbBitmapTime;
    private Bitmap thumbBitmap;
    private TrimSettings trimSettings;
    private VideoState videoState;
    private LoadState loadState;
    /**
     * Playback position while the time thumb is dragged; read only while selectedTarget is TIME.
     */
    private long currentTime;
    /**
     * Volatile because ThumbLoadTask reads it on a worker thread.
     */
    private volatile boolean attached;

    /**
     * Handle being dragged, or null when no drag is active.
     */
    private TrimTarget selectedTarget;

    /**
     * Possible trim targets is used to determine which operation will be performed
     */
    public enum TrimTarget {
        START,
        TIME,
        END,
    }

    /**
     * Converts the given x-coordinate to a time.
     *
     * @param x x-coordinate
     * @return time-coordinate
     */
    private long xToTime(float x) {
        // Example: width 1000, padding 50 on each side, duration 9,000,000 gives a span of 900,
        // and x = 500 maps to 450 * 9,000,000 / 900 = 4,500,000; points outside the span are
        // clamped to 0 or the duration.
        int slideLengthX = getWidth() - getPaddingRight() - getPaddingLeft();
        long rawTime = MathKt.roundToLong((x - getPaddingLeft()) * videoState.getDuration() / slideLengthX);
        return MathUtils.clamp(rawTime, 0, videoState.getDuration());
    }

    /**
     * Converts the given time to an x-coordinate.
     *
     * @param time time-coordinate
     * @return x-coordinate
     */
    private float timeToX(long time) {
        int slideLengthX = getWidth() - getPaddingRight() - getPaddingLeft();
        // int times long is computed as long before the float cast; example: span 900, time
        // 4,500,000, duration 9,000,000 gives 450, plus left padding 50 gives x = 500.
        float rawTime = (float) (slideLengthX * time);
        rawTime = rawTime / videoState.getDuration();
        rawTime += getPaddingLeft();
        return MathUtils.clamp(rawTime,
                getPaddingLeft(),
                getWidth() - getPaddingRight());
    }

    public final void invalidateView() {
        invalidate();
    }

    @Override
    protected void onStateHandlerAttached(StateHandler stateHandler) {
        // The flag is set after the superclass attach and cleared before its detach, so thumbnail
        // tasks only read loadState while the handler is attached.
        super.onStateHandlerAttached(stateHandler);
        attached = true;
    }

    @Override
    protected void onStateHandlerDetached(StateHandler stateHandler) {
        attached = false;
        super.onStateHandlerDetached(stateHandler);
    }

    /**
     * This method draws two trim lines on the given rect
     *
     * @param canvas the canvas to draw on
     * @param r the target thumb rect of the trim lines
     */
    private void drawTrimLines(Canvas canvas, MultiRect r) {
        // Half the stroke width is inset so each line sits fully inside the thumb rect instead of
        // being cut by its edge.
        final float lineW = strokePaint.getStrokeWidth() / 2;

        canvas.drawLine(r.getLeft() + lineW, r.getTop(), r.getLeft() + lineW, r.getBottom(), strokePaint);
        canvas.drawLine(r.getRight() - lineW, r.getTop(), r.getRight() - lineW, r.getBottom(), strokePaint);

    }

    /**
     * This method returns the rect of the left handle
     *
     * @return a new rect of the handle
     */
    private MultiRect getLeftHandleRect() {
        MultiRect r = getSelectionRect();

        // The right edge must be set first, because it takes the selection's left edge before that
        // edge is moved outward.
        r.setRight(r.getLeft());
        r.setLeft(r.getLeft() - handleExtension * density);

        return r;
    }

    /**
     * This method returns the rect of the right handle
     *
     * @return a new rect of the handle
     */
    private MultiRect getRightHandleRect() {
        MultiRect r = getSelectionRect();

        // The left edge is set first for the same reason, taking the selection's right edge before
        // it is moved.
        r.setLeft(r.getRight());
        r.setRight(r.getRight() + handleExtension * density);

        return r;
    }

    /**
     * This method creates a thumb rect for a given coordinate.
     *
     * @param centerX the x-axis handle center position
     * @param centerY the y-axis handle center position
     * @return a new rect of the thumb
     */
    private MultiRect createThumbRect(float centerX, float centerY) {
        // Rect centred on the given point, thumbHandleWidth by thumbHandleHeight scaled by
        // density.
        return MultiRect.obtainFloats(
                centerX - thumbHandleWidth * density / 2f,
                centerY - thumbHandleHeight * density / 2f,
                centerX + thumbHandleWidth * density / 2f,
                centerY + thumbHandleHeight * density / 2f
        );
    }

    /**
     * This method returns the rect of the time handle
     *
     * @return a new rect of the handle
     */
    private MultiRect getTimeThumbRect() {
        // Spans the full view height minus thumbPadding at top and bottom, ignoring the view
        // padding, so the time thumb can reach past the thumbnails.
        final float xPos = timeToX(getCurrentTimeInMicroseconds());
        final float paddingDensity = thumbPadding * density;
        return MultiRect.obtainFloats(
                xPos - timeThumbWidth * density / 2f,
                paddingDensity,
                xPos + timeThumbWidth * density / 2f,
                getHeight() - paddingDensity
        );
    }

    /**
     * Returns the rect of the content.
     *
     * @return a new rect of the player content
     */
    private MultiRect getContentRect() {
        final int spanHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        return MultiRect.obtainInts(
                getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getPaddingTop() + spanHeight
        );
    }

    /**
     * This method returns the time bar rect
     *
     * @return a new rect of the trim bar
     */
    private MultiRect getBarRect() {
        MultiRect r = getSelectionRect();
        // Grows the selection by the handle extension horizontally and the bar height vertically,
        // giving the frame that contains both handles.
        r.expandXY(handleExtension * density, barHeight * density);
        return r;
    }

    /**
     * Returns the selection rect.
     *
     * @return a new rectangle that represents the selection area
     */
    private MultiRect getSelectionRect() {
        float spanHeight = (float) (getHeight() - getPaddingTop()) - getPaddingBottom();

        // Left and right come from the trim start and end, so the rect always matches TrimSettings
        // at the time of the call.
        final float left = timeToX(getStartTimeInMicroseconds());
        final float right = timeToX(getEndTimeInMicroseconds());
        return MultiRect.obtainFloats(
                left,
                getPaddingTop(),
                right,
                getPaddingTop() + spanHeight
        );
    }


    /**
     * Shows the given thumbnail as placeholder in all thumb views without an own thumbnail,
     * if it is newer than the last one.
     *
     * @param bitmap the new thumbnail
     * @param time the time of the thumbnail
     */
    private void updateThumbnails(Bitmap bitmap, long time) {
        // Frames at or before the current placeholder time are ignored, so each call can only move
        // the placeholder forward in time.
        if (time <= thumbBitmapTime) {
            return;
        }

        thumbBitmapTime = time;
        thumbBitmap = bitmap;
        for (int i = 0, len = getChildCount(); i <= len; i++) {
            View child = getChildAt(i);
            if (child instanceof ThumbView) {
                ((ThumbView) child).updateThumb();
            }
        }
    }

    private long getCurrentTimeInMicroseconds() {
        // While the time thumb is dragged the stored finger position is shown instead of the
        // player's presentation time, which is divided by 1000 into the microsecond scale.
        return selectedTarget == TrimTarget.TIME ? currentTime : videoState.getPresentationTime() / 1000;
    }

    private long getEndTimeInMicroseconds() {
        long end = trimSettings.getEndTimeInNanoseconds();
        // A negative end time counts as trimmed to the end, so the video duration is used;
        // otherwise nanoseconds are divided by 1000.
        return end < 0 ? videoState.getDuration() : end / 1000;
    }

    private long getStartTimeInMicroseconds() {
        return trimSettings.getStartTimeInNanoseconds() / 1000;
    }

    private void setCurrentTimeInMicroseconds(long time) {
        currentTime = time;
        videoState.requestSeek(time * 1000);
    }

    private void setEndTimeInMicroseconds(long time) {
        // Keeps at least 1,000,000 microseconds after the start; example: start 2,000,000 and a
        // request of 2,500,000 gives 3,000,000, stored as 3,000,000,000 nanoseconds.
        trimSettings.setEndTimeInNanoseconds(MathUtils.clamp(
                time,
                getStartTimeInMicroseconds() + 1000000,
                videoState.getDuration()) * 1000);
        invalidate();
    }

    private void setStartTimeInMicroseconds(long time) {
        // Mirror of the end setter: the start stays at least 1,000,000 microseconds before the end
        // and never below 0.
        trimSettings.setStartTimeInNanoseconds(MathUtils.clamp(
                time,
                0,
                getEndTimeInMicroseconds() - 1000000) * 1000);
        invalidate();
    }

    public TrimSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrimSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The state models are fetched once here and kept for the lifetime of the view.
        SettingsBase settingsBase = getStateHandler().getStateModel(TrimSettings.class);
        trimSettings = (TrimSettings) settingsBase;
        settingsBase = getStateHandler().getStateModel(VideoState.class);
        videoState = (VideoState) settingsBase;
        settingsBase = getStateHandler().getStateModel(LoadState.class);
        loadState = (LoadState) settingsBase;


        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(getResources().getColor(highlightColor));
        highlightPaint.setStyle(Paint.Style.FILL);


        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth * density);
        strokePaint.setColor(getResources().getColor(strokeColor));

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        // DST_OUT erases whatever lies under the drawn shape, used in draw to cut the selection
        // out of the highlight.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));


        timeHandlePaint = new Paint();
        timeHandlePaint.setAntiAlias(true);
        timeHandlePaint.setColor(getResources().getColor(thumbHandleColor));

        // Layouts skip their own drawing by default; without this the overridden draw would not
        // run.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Every rect obtained below is added to this pool and returned by the single recycle call
        // at the end of draw.
        MultiRectPool rectPool = MultiRectPool.Companion.obtain();

        // Children are drawn first, so the highlight, handles and time thumb appear on top of the
        // thumbnails.
        super.draw(canvas);

        float cornerRadius = TrimSlider.cornerRadius * density;
        MultiRect rect = getSelectionRect();
        rectPool.add(rect);
        MultiRect highlightRect = getBarRect();
        rectPool.add(highlightRect);
        MultiRect timeThumb = getTimeThumbRect();
        rectPool.add(timeThumb);
        // Each handle thumb is centred between a selection edge and the matching bar edge, that is
        // in the middle of the handle area.
        MultiRect startThumb = createThumbRect((rect.getLeft() + highlightRect.getLeft()) / 2, highlightRect.centerY());
        rectPool.add(startThumb);
        MultiRect endThumb = createThumbRect((rect.getRight() + highlightRect.getRight()) / 2, highlightRect.centerY());
        rectPool.add(endThumb);

        // Drawing into a separate layer makes the DST_OUT clear remove only the highlight just
        // drawn, leaving a frame around the selection while the thumbnails beneath stay visible
        // after restore.
        canvas.saveLayer(highlightRect, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(highlightRect, cornerRadius, cornerRadius, highlightPaint);
        canvas.drawRect(rect, clearPaint);
        canvas.restore();

        drawTrimLines(canvas, startThumb);
        drawTrimLines(canvas, endThumb);

        // The time thumb is hidden while the start or end handle is dragged.
        if (selectedTarget == TrimTarget.TIME || selectedTarget == null) {
            canvas.drawRoundRect(timeThumb, timeThumb.width(), timeThumb.width(), timeHandlePaint);
        }

        rectPool.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces the next loaded frame to become the new placeholder, since the children and their
        // times are about to change.
        thumbBitmapTime = -1;

        int runningChilds = getChildCount();
        MultiRect contentRect = getContentRect();
        // Example: a 900 by 80 content rect gives 900 / (80 * 0.625) = 18 thumbnails.
        int requiredChilds = MathKt.roundToInt(contentRect.getWidth() / (contentRect.getHeight() * thumbAspectRatio));
        contentRect.recycle();

        // Requested thumbnail size in pixels for the decoder, independent of the child's laid-out
        // size.
        int requiredThumbSize = (int) (64 * density);

        // Missing children are appended with weight 1, so all thumbnails share the width equally.
        if (requiredChilds > runningChilds) {
            for (int i = runningChilds; i < requiredChilds; i++) {
                addView(new ThumbView(getContext(), requiredThumbSize), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            }
        } else if (requiredChilds <= runningChilds) {
            // remove from the end, so the remaining indices stay valid
            for (int i = runningChilds - 1; i >= requiredChilds; i--) {
                removeViewAt(i);
            }
        }
        // Example: duration 9,000,000 and 18 thumbnails give one thumbnail every 500,000, with
        // child i showing the frame at i * 500,000.
        thumbTimeStep = (float) videoState.getDuration() / requiredChilds;
        for (int i = 0, len = requiredChilds; i <= len; i++) {
            View view = getChildAt(i);
            if (view instanceof ThumbView) {
                // Setting the time also queues the child's thumbnail load on the worker.
                long timeInMicroseconds = MathKt.roundToLong(thumbTimeStep * i);
                ((ThumbView) view).setTimeInMicroseconds(timeInMicroseconds);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent rawEvent) {
        // Becomes true when the touch is handled here; otherwise the event falls through to the
        // superclass.
        boolean isEventMy = false;
        MultiRectPool rectPool = MultiRectPool.Companion.obtain();

        MotionEventWrapper event = MotionEventWrapper.obtain(rawEvent);
        rectPool.add(event);
        if (event.isTouchDown()) {
            MultiRect rect = getLeftHandleRect();
            rectPool.add(rect);

            // Enlarges the hit rect to at least touchSlop, so the narrow handle can be hit with a
            // finger.
            rect.setMinSize(touchSlop * (float) density);
            // Hit tests run in the order start, end, time, so where enlarged rects overlap the
            // start handle wins, then the end handle.
            if (event.isInside(rect)) {
                selectedTarget = TrimTarget.START;
                isEventMy = true;
            } else {
                rect = getRightHandleRect();
                rectPool.add(rect);
                rect.setMinSize(touchSlop * (float) density);
                if (event.isInside(rect)) {
                    selectedTarget = TrimTarget.END;
                    isEventMy = true;
                } else {
                    rect = getTimeThumbRect();
                    rectPool.add(rect);
                    rect.setMinSize(touchSlop * (float) density);
                    if (event.isInside(rect)) {
                        selectedTarget = TrimTarget.TIME;
                        isEventMy = true;
                    } else {
                        selectedTarget = null;
                    }
                }
            }

            // Seek start is only reported when a handle was hit, while release below always
            // reports seek stop.
            if (isEventMy) {
                videoState.notifySeekStart();
            }
        } else if (event.isTouchRelease()) {
            selectedTarget = null;
            videoState.notifySeekStop();
        } else {
            MotionEventWrapper.TransformDifference difference = event.obtainTransformDifference();
            rectPool.add(difference);
            // The transform difference supplies the current finger x, which is converted into a
            // time on the slider.
            long timeInMicro = xToTime(difference.x);
            if (selectedTarget != null) {
                // The player seeks to the finger position for every dragged handle, so the video
                // shows the frame at the new trim edge.
                videoState.requestSeek(timeInMicro * 1000);
                switch (selectedTarget) {
                    case START:
                        setStartTimeInMicroseconds(timeInMicro);
                        break;
                    case END:
                        setEndTimeInMicroseconds(timeInMicro);
                        break;
                    case TIME:
                        setCurrentTimeInMicroseconds(timeInMicro);
                        break;
                }
                isEventMy = true;
            }
        }

        // Short-circuit: the superclass only sees events not handled here.
        boolean fire = isEventMy || super.onTouchEvent(rawEvent);

        rectPool.recycle();

        return fire;
    }

    /**
     * This ImageView is a child of the TrimSlider and displays the thumb of it
     */
    public final class ThumbView extends ImageView {

        /**
         * Decode size in pixels passed to the video source.
         */
        private int thumbSize;
        /**
         * Own loaded frame; while null, the slider's shared placeholder may be shown instead.
         */
        private Bitmap thumbImage;
        private long timeInMicroseconds;
        /**
         * One task instance per view, reused for every load request.
         */
        private ThreadUtils.NamedTask updateThump;

        /**
         * The Thumb Load Task is used to load the thumbnail out of the main thread
         */
        private final class ThumbLoadTask extends ThreadUtils.NamedTask {
            final ThumbView thumbView;

            @Override
            public void run() {
                // When detached, the task does nothing and the view keeps its current image.
                if (TrimSlider.this.attached) {
                    VideoSource videoSource = TrimSlider.this.loadState.getVideoSource();
                    // Decodes on the worker thread; the result is handed to the UI thread by post
                    // below.
                    this.thumbView.thumbImage = videoSource != null ? videoSource.getThumbnail(this.thumbView.getTimeInMicroseconds(), this.thumbView.thumbSize) : null;
                    this.thumbView.post((Runnable) (new Runnable() {
                        @Override
                        public final void run() {
                            if (thumbView.thumbImage == null) {
                                // A failed load requeues the same task for the same time, so
                                // loading is retried.
                                thumbView.setTimeInMicroseconds(thumbView.getTimeInMicroseconds());
                            } else {
                                // A successful frame also becomes the slider's placeholder when it
                                // is newer, and this view is drawn fully opaque.
                                updateThumbnails(thumbView.thumbImage, thumbView.getTimeInMicroseconds());
                                thumbView.setImageBitmap(thumbView.thumbImage);
                                thumbView.setAlpha(1.0f);
                            }

                        }
                    }));
                }
            }

            public ThumbLoadTask(String name, String tag, ThumbView view) {
                super(tag);
                thumbView = view;
            }
        }


        /**
         * Shows the latest loaded thumbnail of the slider as placeholder, as long as this view
         * has no own thumbnail. The further away its time, the more transparent it is drawn.
         */
        public final void updateThumb() {
            // A view with its own frame keeps it; the placeholder only fills empty views.
            if (this.thumbImage == null && thumbBitmap != null) {
                setImageBitmap(thumbBitmap);

                // Example: with a step of 500,000, a view 0 away is fully opaque, one step away
                // gets 0.5 and two steps away about 0.33.
                final float alpha = thumbTimeStep / (Math.abs(this.timeInMicroseconds - thumbBitmapTime) + thumbTimeStep);

                setAlpha(alpha);

            }
        }


        /**
         * This method requests a new background job to load a thumbnail for the given time.
         *
         * @param time the time of the needed thumbnail
         */
        public final void setTimeInMicroseconds(long time) {
            this.timeInMicroseconds = time;
            // The time is stored before the task is queued, so the task loads the newest requested
            // time.
            ThreadUtils.getWorker().addTask(this.updateThump);
        }

        public final long getTimeInMicroseconds() {
            return timeInMicroseconds;
        }

        public final ThreadUtils.NamedTask getUpdateThump() {
            return updateThump;
        }

        public final void setUpdateThump(ThreadUtils.NamedTask updateThump) {
            this.updateThump = updateThump;
        }


        public ThumbView(Context context, int size) {
            super(context);
            thumbSize = size;
            setScaleType(ScaleType.CENTER_CROP);
            updateThump = new ThumbLoadTask("TrimSlider", "TrimSlider", this);
        }
    }
}
