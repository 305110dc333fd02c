/*
 * A float slider built on a SeekBar inflated from a layout, which maps a float range from minValue
 * to maxValue onto integer progress from 0 to stepCount. The setters store the new value, bounds
 * or step count and schedule one posted UpdateTask, so several calls in a row lead to one SeekBar
 * update on the next main-loop pass. When the user drags, onProgressChanged converts progress back
 * to a float, stores it in currentValue and notifies the ValueChangeListener. Touches anywhere on
 * the layout are forwarded to the SeekBar.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import ly.img.android.pesdk.backend.views.base.StateRelativeLayout;
import ly.img.android.pesdk.ui.R;

public class ImgLyFloatSlider extends StateRelativeLayout implements SeekBar.OnSeekBarChangeListener {
    private ValueChangeListener changeListener;
    private float currentValue;
    private float maxValue;
    private float minValue;
    private final SeekBar seekBar;
    private int stepCount;
    private UpdateTask updateTask;

    public ImgLyFloatSlider(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ImgLyFloatSlider(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        this.minValue = 0.0f;
        this.maxValue = 1.0f;
        this.stepCount = 1000;
        this.currentValue = 0.0f;
        this.updateTask = null;

        this.seekBar = (SeekBar) RelativeLayout.inflate(context, R.layout.imgly_widget_slider, this)
                .findViewById(R.id.seekBarSlider);
        this.seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Its targets are overwritten by each scheduleUpdate call until it runs, so it applies only
     * the latest settings.
     */
    private class UpdateTask implements Runnable {
        private float targetValue;
        private float targetMin;
        private float targetMax;
        private int targetSteps;

        @Override
        public void run() {
            ImgLyFloatSlider.this.updateTask = null;
            ImgLyFloatSlider.this.updateSeekBar(targetValue, targetMin, targetMax, targetSteps);
        }
    }

    private int getMaxProgress() {
        // Clamping maxValue gives exactly stepCount, for example 1000 by default; if min equals
        // max, the division yields NaN and Math.round turns it into 0.
        return valueToProgress(this.maxValue, this.minValue, this.maxValue, this.stepCount);
    }

    public static int valueToProgress(float num, float num2, float num3, int i) {
        // Clamps the value to the range, then scales it; for example, 0.25 in the range 0 to 1
        // with 1000 steps gives 250, and 1.5 clamps to 1 and gives 1000.
        return Math.round(((Math.min(Math.max(num, num2), num3) - num2) / (num3 - num2)) * i);
    }

    public static float progressToValue(int i, float num, float num2, int i2) {
        // Clamps progress to 0..i2, then maps it linearly; for example, 250 of 1000 in the range
        // -1 to 1 gives 0.25 * 2 - 1 = -0.5.
        return ((float) Math.min(Math.max(i, 0), i2) / i2) * (num2 - num) + num;
    }

    private void updateSeekBar(float f, float num, float num2, int i) {
        // The max is set before the progress, so the new progress isn't clamped against an old
        // max.
        this.seekBar.setMax(getMaxProgress());
        this.seekBar.setProgress(valueToProgress(f, num, num2, i));
    }

    private void scheduleUpdate() {
        // Only one task is posted at a time; because it runs later on the main thread, it sees the
        // targets written below and by any later calls.
        if (this.updateTask == null) {
            this.updateTask = new UpdateTask();
            post(this.updateTask);
        }

        this.updateTask.targetValue = this.currentValue;
        this.updateTask.targetSteps = this.stepCount;
        this.updateTask.targetMin = this.minValue;
        this.updateTask.targetMax = this.maxValue;
    }

    public float getMax() {
        return this.maxValue;
    }

    public float getMin() {
        return this.minValue;
    }

    public float getPercentageProgress() {
        // For example, progress 250 with max 1000 gives 0.25.
        return (float) this.seekBar.getProgress() / getMaxProgress();
    }

    public int getSteps() {
        return this.stepCount;
    }

    public float getValue() {
        return this.currentValue;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        float value = progressToValue(i, this.minValue, this.maxValue, this.stepCount);
        // Only user changes are stored here, since setValue has already stored programmatic
        // values; the listener hears both kinds, told apart by fromUser.
        if (fromUser) {
            this.currentValue = value;
        }
        if (this.changeListener != null) {
            this.changeListener.onValueChanged(this, value, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (this.changeListener != null) {
            this.changeListener.onTrackingStarted(this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.changeListener != null) {
            this.changeListener.onTrackingStopped(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // After the layout's own handling, the event is shifted in place by the SeekBar's x, so
        // the coordinates are relative to the SeekBar. Returning true keeps the rest of the
        // gesture coming to this layout.
        motionEvent.offsetLocation(-this.seekBar.getX(), 0.0f);
        this.seekBar.onTouchEvent(motionEvent);
        return true;
    }

    public void setMax(float num) {
        this.maxValue = num;
        scheduleUpdate();
    }

    public void setMin(float num) {
        this.minValue = num;
        scheduleUpdate();
    }

    public void setOnSeekBarChangeListener(ValueChangeListener valueChangeListener) {
        this.changeListener = valueChangeListener;
    }

    public void setPercentageProgress(float f) {
        // The percentage is rounded to a whole progress step first; for example, 0.5 with 1000
        // steps gives progress 500, which is the middle of the range.
        setValue(progressToValue(Math.round(getMaxProgress() * f), this.minValue, this.maxValue, this.stepCount));
    }

    public void setSteps(int i) {
        this.stepCount = i;
        scheduleUpdate();
    }

    public void setValue(float num) {
        this.currentValue = num;
        scheduleUpdate();
    }

    public interface ValueChangeListener {
        void onTrackingStarted(ImgLyFloatSlider slider);

        void onTrackingStopped(ImgLyFloatSlider slider);

        void onValueChanged(ImgLyFloatSlider slider, float value, boolean fromUser);
    }
}
