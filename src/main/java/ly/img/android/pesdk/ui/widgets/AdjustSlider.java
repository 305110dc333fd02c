/*
 * Maps a float value onto an integer SeekBar by storing the offset from min in hundredths. setMin
 * and setMax keep the current value across a range change. Every progress change, from the user or
 * from code, reaches the listener as a float.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * A slider over a float range from min to max, in steps of one hundredth.
 */
public class AdjustSlider extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    /**
     * Progress units per value unit, so with min 0 and max 1 the bar runs from 0 to 100.
     */
    private static final int STEPS_PER_UNIT = 100;

    private float min = 0f;
    private float max = 1f;
    private ChangeListener changeListener;
    private final SeekBar seekBar;

    public interface ChangeListener {
        void onSliderChanged(AdjustSlider slider, float value, boolean fromUser);
    }

    public AdjustSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(this);
    }

    public void setMin(float min) {
        // The value is read before the bound changes so it can be reapplied, clamped to the new
        // range, once the bar's max is recomputed.
        float value = getValue();
        this.min = min;
        updateRange(value);
    }

    public void setMax(float max) {
        float value = getValue();
        this.max = max;
        updateRange(value);
    }

    private void updateRange(float value) {
        // Example: min -1 and max 1 give a bar max of round(2 * 100) = 200.
        seekBar.setMax(Math.round((max - min) * STEPS_PER_UNIT));
        setValue(value);
    }

    public float getValue() {
        // With min -1, progress 150 reads back as -1 + 1.5 = 0.5.
        return min + seekBar.getProgress() / (float) STEPS_PER_UNIT;
    }

    public void setValue(float value) {
        // Clamps to min..max before converting, so with min -1 and max 1 a value of 3 becomes
        // progress 200, and 0.5 becomes round(1.5 * 100) = 150.
        seekBar.setProgress(Math.round((Math.max(min, Math.min(max, value)) - min) * STEPS_PER_UNIT));
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (changeListener != null) {
            changeListener.onSliderChanged(this, getValue(), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
