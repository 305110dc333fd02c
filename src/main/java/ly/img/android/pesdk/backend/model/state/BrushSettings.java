/*
 * Layer settings for a brush painting: size, hardness, an optional color and a Painting, each held
 * in an ImglySettings setting entry that the getters and setters reach through the matching Kotlin
 * property reference in PROPERTIES. createBrush takes the current size, hardness and resolved
 * color into a new Brush. The layer reports an assigned value only once its painting holds at
 * least one paint chunk, checked under the chunks' lock. Attaching a state handler also runs
 * initState, and the layer is editable only when the brush tool feature is available.
 */
package ly.img.android.pesdk.backend.model.state;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.ToolType;
import ly.img.android.pesdk.backend.brush.models.Brush;
import ly.img.android.pesdk.backend.brush.models.Painting;
import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.focus.LayerCancelListener;

/**
 * Brush settings of a painting layer: size, hardness, color and the painting.
 *
 * @see ly.img.android.pesdk.backend.model.state.LayerListSettings.LayerSettings
 * @see ly.img.android.pesdk.backend.brush.models.Brush
 * @see ly.img.android.pesdk.backend.brush.models.Painting
 */
public class BrushSettings extends LayerListSettings.LayerSettings {

    /**
     * Property references passed to the setting entries: size, hardness, color value, painting.
     */
    static final KProperty[] PROPERTIES;

    static {
        // Index order is fixed: 0 size, 1 hardness, 2 color value, 3 painting; each accessor must
        // pass the reference with its own index, and each getter signature string must match the
        // getter it names.
        KProperty[] properties = new KProperty[4];
        MutablePropertyReference1Impl brushSizeProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(BrushSettings.class), "brushSize", "getBrushSize()F");
        Reflection.mutableProperty1(brushSizeProperty);
        properties[0] = brushSizeProperty;
        MutablePropertyReference1Impl brushHardnessProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(BrushSettings.class), "brushHardness", "getBrushHardness()F");
        Reflection.mutableProperty1(brushHardnessProperty);
        properties[1] = brushHardnessProperty;
        MutablePropertyReference1Impl brushColorValueProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(BrushSettings.class), "brushColorValue",
                "getBrushColorValue()Ljava/lang/Integer;");
        Reflection.mutableProperty1(brushColorValueProperty);
        properties[2] = brushColorValueProperty;
        MutablePropertyReference1Impl paintingProperty = new MutablePropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(BrushSettings.class), "painting",
                "getPainting()Lly/img/android/pesdk/backend/brush/models/Painting;");
        Reflection.mutableProperty1(paintingProperty);
        properties[3] = paintingProperty;
        PROPERTIES = properties;
    }

    /**
     * Static and mutable, so changing it affects every instance that has no explicit color the
     * next time getBrushColor is called.
     */
    public static int defaultBrushColor = Color.WHITE;

    public static final Parcelable.Creator<BrushSettings> CREATOR = new Parcelable.Creator<BrushSettings>() {
        @Override
        public BrushSettings createFromParcel(Parcel source) {
            return new BrushSettings(source);
        }

        @Override
        public BrushSettings[] newArray(int size) {
            return new BrushSettings[size];
        }
    };

    @Override
    protected final boolean isEditable() {
        return hasFeature(ToolType.BRUSH);
    }

    @Override
    protected BaseLayer createRenderer() {
        return new LayerCancelListener(getStateHandler(), this);
    }

    @Override
    public Integer getIdentifier() {
        return 2;
    }

    @Override
    public boolean hasAssignedValue() {
        Painting.PaintChunks paintChunks = getPainting().getPaintChunks();

        // The chunk count is read while the lock is held; the finally block releases the lock even
        // if size() throws, after the return value has been computed.
        paintChunks.lock();
        try {
            return paintChunks.size() > 0;
        } finally {
            paintChunks.unlock();
        }
    }

    @Override
    public String getLayerName() {
        return "imgly_tool_brush";
    }

    @Override
    public float getLayerScale() {
        return 1f;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    /**
     * The brush size
     */
    public final float getBrushSize() {
        // The entry holds a Float; going through Number unboxes it to the primitive, with 0.05
        // when nothing was set.
        return ((Number) brushSizeSetting.getValue(this, PROPERTIES[0])).floatValue();
    }

    /**
     * Set the brush size
     *
     * @param brushSize The brush-size to set
     */
    public final void setBrushSize(float brushSize) {
        brushSizeSetting.setValue(this, PROPERTIES[0], brushSize);

    }

    /**
     * The brush hardness
     */
    public final float getBrushHardness() {
        return ((Number) brushHardnessSetting.getValue(this, PROPERTIES[1])).floatValue();
    }

    /**
     * Set the brush hardness
     *
     * @param brushHardness The brush-hardness to set
     */
    public final void setBrushHardness(float brushHardness) {
        brushHardnessSetting.setValue(this, PROPERTIES[1], brushHardness);
    }

    @Override
    protected void attachState(StateHandler stateHandler) {
        super.attachState(stateHandler);
        // Runs after the base attach, so the handler is already attached when initState runs.
        initState();
    }


    /**
     * The painting
     */
    public final Painting getPainting() {
        return (Painting) paintingSetting.getValue(this, PROPERTIES[3]);
    }

    /**
     * Set painting
     *
     * @param painting The painting to use
     */
    private void setPainting(Painting painting) {
        paintingSetting.setValue(this, PROPERTIES[3], painting);
    }

    /**
     * Defaults: size 0.05, hardness 0.5, and a null color, which getBrushColor resolves to
     * defaultBrushColor.
     */
    private final ImglySettings.SettingEntry brushSizeSetting = new ImglySettings.SettingDelegate<>(
            0.05f, Float.class, RevertStrategy.NONE, false, new String[]{"BrushSettings.SIZE"});
    private final ImglySettings.SettingEntry brushHardnessSetting = new ImglySettings.SettingDelegate<>(
            0.5f, Float.class, RevertStrategy.NONE, false, new String[]{"BrushSettings.HARDNESS"});
    private final ImglySettings.SettingEntry brushColorSetting = new ImglySettings.SettingDelegate<>(
            null, Integer.class, RevertStrategy.NONE, false, new String[]{"BrushSettings.COLOR"});
    /**
     * Field initializers run before the no-argument constructor body, so the setPainting call
     * there replaces this default Painting with a fresh one.
     */
    private final ImglySettings.SettingEntry paintingSetting = new ImglySettings.SettingDelegate<>(
            new Painting(), Painting.class, RevertStrategy.REVERTIBLE_INTERFACE, true, new String[0]);


    /**
     * Creates a brush which painted with tools
     *
     * @return current Brush
     */
    public final Brush createBrush() {
        // Uses getBrushColor rather than the raw value, so the Brush always gets an int color even
        // when none was set.
        return new Brush(getBrushSize(), getBrushHardness(), getBrushColor());
    }


    /**
     * This will return the color of the brush.
     * If no color is specified the default color will be return.
     *
     * @see #setBrushColor(int)
     * @see #hasBrushColor()
     */
    public final int getBrushColor() {
        int color;

        // With no color set the result is defaultBrushColor (Color.WHITE unless changed); after
        // setBrushColor(Color.RED) it is Color.RED.
        if (getBrushColorValue() == null) {
            color = defaultBrushColor;
        } else {
            color = getBrushColorValue();
        }
        return color;
    }

    /**
     * Returns true if an brush color is specified.
     *
     * @see #setBrushColor(int)
     */
    public final boolean hasBrushColor() {
        // True for any explicitly set color, even one equal to defaultBrushColor.
        return getBrushColorValue() != null;
    }

    /**
     * Set the color of the brush
     *
     * @see #getBrushColor()
     */
    public final void setBrushColor(int newColor) {
        setBrushColorValue(newColor);
    }

    public BrushSettings() {
        // Gives each new instance its own Painting object in the setting entry.
        setPainting(new Painting());
    }

    protected BrushSettings(Parcel parcel) {
        super(parcel);

    }
    /**
     * The brush color
     *
     * @see #getBrushColor()
     * @see #setBrushColor(int)
     */
    private Integer getBrushColorValue() {
        // Null means no color was set; getBrushColor and hasBrushColor both depend on that.
        return (Integer) brushColorSetting.getValue(this, PROPERTIES[2]);
    }

    /**
     * Changes the brush color
     */
    private void setBrushColorValue(Integer brushColor) {
        brushColorSetting.setValue(this, PROPERTIES[2], brushColor);
    }
}
