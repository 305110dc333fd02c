package ly.img.android.pesdk.backend.model.state;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.focus.ColorPipetteLayer;
import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.utils.AutoHideTimer;

/**
 * Holds the state of the color pipette: where to sample, the sampled color, and a color that fades
 * toward it one step per update.
 */
public class ColorPipetteState extends LayerListSettings.UILayerState implements AutoHideTimer.StepListener<Enum> {

    /**
     * Each update moves the smooth color 1/10 of the way to the target. The timer delay is 10 *
     * 1000 / 60 = 166 ms, using integer division.
     */
    private static int smoothingSteps = 10;
    /**
     * Starts as true, so the first consumePendingUpdate call returns true without an explicit
     * request.
     */
    private AtomicBoolean updatePending = new AtomicBoolean(true);
    /**
     * A value of -1 means no position has been set. setPickPosition clamps to at least 0, and
     * hasPickPosition accepts values of 0 or more, so an exact 0 counts as set.
     */
    private float pickX = -1, pickY = -1;
    private int currentColor = 0x00000000;
    private int smoothColor = 0x00000000;
    private int centerColor = 0;
    /**
     * writeLock makes calls to updateBitmap run one at a time. readLock covers only the bitmap
     * swap against readers holding acquireBitmap.
     */
    private Lock writeLock = new ReentrantLock();
    private Lock readLock = new ReentrantLock();
    private Bitmap bitmap = null;
    private Bitmap pendingBitmap = null;
    private AutoHideTimer<Enum> animator;

    public static final Parcelable.Creator<ColorPipetteState> CREATOR = new Parcelable.Creator<ColorPipetteState>() {
        @Override
        public ColorPipetteState createFromParcel(Parcel in) {
            return new ColorPipetteState(in);
        }

        @Override
        public ColorPipetteState[] newArray(int size) {
            return new ColorPipetteState[size];
        }
    };

    public ColorPipetteState() {
        AutoHideTimer<Enum> timer = new AutoHideTimer<>(null);
        timer.setListener(this);
        animator = timer;
    }

    protected ColorPipetteState(Parcel in) {
        super(in);
        AutoHideTimer<Enum> timer = new AutoHideTimer<>(null);
        timer.setListener(this);
        animator = timer;
    }

    /**
     * writes the states value into a parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    @Override
    public Integer getIdentifier() {
        return 2;
    }

    @Override
    protected BaseLayer createRenderer() {
        return new ColorPipetteLayer(getStateHandler());
    }

    /**
     * Requests that the pick color gets updated
     */
    public void requestUpdate() {
        updatePending.set(true);
    }

    /**
     * Consume a pending update request and reset it
     *
     * @return true if there was an update request
     */
    public boolean consumePendingUpdate() {
        // compareAndSet hands each pending request to exactly one caller.
        return updatePending.compareAndSet(true, false);
    }

    /**
     * Gets the color that was sampled in the last update of the pick color
     *
     * @return The color as integer
     */
    public int getCurrentColor() {
        return currentColor;
    }

    /**
     * Sets the X and Y position for the sampling that occurs during the next update
     */
    public void setPickPosition(float x, float y) {
        pickX = Math.max(x, 0);
        pickY = Math.max(y, 0);
        notifyChanged("ColorPipetteState.POSITION");
    }

    /**
     * Gets the x coordinate where the sampling should occur.
     *
     * @return The x coordinate of the pick position or a negative value if no position is set.
     */
    public float getPickX() {
        return pickX;
    }

    /**
     * Gets the y coordinate where the sampling should occur.
     *
     * @return The y coordinate of the pick position or a negative value if no position is set.
     */
    public float getPickY() {
        return pickY;
    }

    /**
     * Gets the smooth pick color, which fades step by step towards the sampled color.
     *
     * @return The color value as integer
     */
    public int getSmoothColor() {
        return smoothColor;
    }

    /**
     * Queries if the pick position is valid.
     * The pick position is valid if both coordinates are non-negative values.
     *
     * @return True if the pick position is valid, false otherwise
     */
    public boolean hasPickPosition() {
        return pickX >= 0 && pickY >= 0;
    }

    /**
     * Gets the last rendered screenshot.
     * The backing buffer will be locked and MUST be released with {@code releaseBitmap()}.
     *
     * @return The last rendered screenshot or null if none is available
     * @see #releaseBitmap()
     */
    public Bitmap acquireBitmap() {
        // Callers must always call releaseBitmap afterwards, even when null is returned. The lock
        // stays held until then.
        readLock.lock();
        return bitmap;
    }

    /**
     * Releases the lock on the backing buffer taken by {@code acquireBitmap()}.
     *
     * @see #acquireBitmap()
     */
    public void releaseBitmap() {
        readLock.unlock();
    }

    /**
     * Stores a new screenshot in the backing buffer and remembers the color of its center pixel,
     * which can be faded in with {@code smoothToCenterColor()}
     *
     * @param color  The array of screenshot pixel
     * @param width  The width of the screenshot
     * @param height The height of the screenshot
     * @see #smoothToCenterColor()
     */
    public void updateBitmap(int[] color, int width, int height) {
        writeLock.lock();
        Bitmap bm = pendingBitmap;
        // The spare buffer is reused only if its size matches. Otherwise a new ARGB_8888 bitmap is
        // created.
        if (bm == null || bm.getWidth() != width || bm.getHeight() != height) {
            bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // Picks the middle element. For 9 pixels (3x3) that is index 4. For an even count such as
        // 4 it is index 1, the lower of the two middle elements.
        centerColor = color[(color.length - 1) / 2];

        bm.setPixels(color, 0, width, 0, 0, width, height);
        // The pixels are written before readLock is taken, so readers never see a half-filled
        // bitmap. The old bitmap becomes the spare buffer for the next call.
        readLock.lock();
        pendingBitmap = this.bitmap;
        this.bitmap = bm;
        readLock.unlock();
        writeLock.unlock();

    }

    /**
     * Fades the smooth color one step towards the center color stored by {@code updateBitmap}.
     */
    public void smoothToCenterColor() {
        updateSmoothColor(centerColor);
    }

    /**
     * Moves the smooth color one step towards the given color and notifies about changes.
     *
     * @param color The new center color
     */
    protected void updateSmoothColor(int color) {
        // Forces full alpha on the target color.
        color = color | 0xFF000000;
        int aA = Color.alpha(smoothColor), aB = Color.alpha(color);
        int rA = Color.red(smoothColor), rB = Color.red(color);
        int gA = Color.green(smoothColor), gB = Color.green(color);
        int bA = Color.blue(smoothColor), bB = Color.blue(color);

        // new = old * 0.9 + target * 0.1. For example, red moving from 0 toward 255 gives 25.5,
        // which rounds to 26.
        float fracALevel = 1f / smoothingSteps;
        float fracBLevel = 1f - fracALevel;

        // Rounding stops the blend a few units short of the target. For example, 251 toward 255
        // gives 225.9 + 25.5 = 251.4, which rounds to 251. onStep then jumps to currentColor.
        smoothColor = Color.argb(
                Math.round(aA * fracBLevel + aB * fracALevel + 0.001f),
                Math.round(rA * fracBLevel + rB * fracALevel),
                Math.round(gA * fracBLevel + gB * fracALevel),
                Math.round(bA * fracBLevel + bB * fracALevel)
        );
        // COLOR is reported only when the target color changes. SMOOTH_COLOR is reported while the
        // two colors still differ.
        if (currentColor != color) {
            currentColor = color;
            notifyChanged("ColorPipetteState.COLOR");
        }
        if (color != smoothColor) {
            notifyChanged("ColorPipetteState.SMOOTH_COLOR");
        }
        animator.start(smoothingSteps * 1000 / 60);
    }

    /**
     * Called by the timer; jumps the smooth color to the current color.
     */
    @Override
    public void onStep(Enum aEnum) {
        // The jump happens only while the layer is active.
        if (active) {
            smoothColor = currentColor;
            notifyChanged("ColorPipetteState.SMOOTH_COLOR");
        }
    }

    /**
     * Sets the smooth color to the current color.
     */
    public void resetSmoothColor() {
        smoothColor = currentColor;
        notifyChanged("ColorPipetteState.SMOOTH_COLOR");
    }

    @Override
    public boolean hasAssignedValue() {
        return false;
    }

    @Override
    public String getLayerName() {
        return null;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }
}
