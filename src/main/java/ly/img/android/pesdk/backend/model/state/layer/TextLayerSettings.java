package ly.img.android.pesdk.backend.model.state.layer;

import android.graphics.ColorMatrix;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.ToolType;
import ly.img.android.focus.TextLayerRenderer;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.MathUtils;

/**
 * This is the LayerSettings implementation of a Text.
 *
 * A TextSettings has a {@link TextStickerConfig}.
 *
 * The TextSettings also defines the placement of the sticker by the properties:
 *  - {@link #getStickerX()}
 *  - {@link #getStickerY()}
 *  - {@link #getStickerRotation()}
 */
public class TextLayerSettings extends SpriteLayerSettings {

    final private ImglySettings.SettingEntry stickerRotationValue$delegate = new ImglySettings.SettingDelegate<>(Float.valueOf(0.0f), Float.class, RevertStrategy.PRIMITIVE, true, new String[0]);
    public float getStickerRotation() { return getStickerRotationValue(); }

    final private ImglySettings.SettingEntry stickerXValue$delegate = new ImglySettings.SettingDelegate<>(Double.valueOf(0.5D), Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);
    public double getStickerX() { return getStickerXValue(); }

    final private ImglySettings.SettingEntry stickerYValue$delegate = new ImglySettings.SettingDelegate<>(Double.valueOf(0.5D), Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);
    public double getStickerY() { return getStickerYValue(); }

    /**
     * These are shared, mutable bounds for the text size. Changing them affects every text layer,
     * both on read and in applyTransform.
     */
    public static double minTextSizeScale = 0.05;
    public static double maxTextSizeScale = 1.5;

    final private ImglySettings.SettingEntry stickerTextSizeValue$delegate = new ImglySettings.SettingDelegate<>(Double.valueOf(0.05D), Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);

    /**
     * This clamps again on read, because the static bounds can change after a size was stored. The
     * default of 0.05 equals the lower bound.
     */
    public final double getScaledTextSize() {
        return MathUtils.clamp(getStickerTextSizeValue(), minTextSizeScale, maxTextSizeScale);
    }

    /**
     * The width is -1 until a width is set.
     */
    final private ImglySettings.SettingEntry stickerWidthValue$delegate = new ImglySettings.SettingDelegate<>(Double.valueOf(-1.0D), Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);
    public final double getStickerWidth() { return getStickerWidthValue(); }

    final private ImglySettings.SettingEntry horizontalMirrored$delegate = new ImglySettings.SettingDelegate<>(Boolean.valueOf(false), Boolean.class, RevertStrategy.PRIMITIVE, true, new String[0]);
    public boolean isHorizontalMirrored() { return getHorizontalMirroredValue(); }

    /**
     * The config starts as null and is reverted by cloning. Its change key is the same one
     * notifyConfigChanged() sends.
     */
    final private ImglySettings.SettingEntry stickerConfigValue$delegate = new ImglySettings.SettingDelegate<>(null, TextStickerConfig.class, RevertStrategy.CLONE_REVERT, true, new String[]{ "TextLayerSettings.CONFIG" });

    /**
     * This throws a NullPointerException if no config was ever stored.
     */
    final public TextStickerConfig getStickerConfig() {
        TextStickerConfig stickerConfig = getStickerConfigValue();
        if (stickerConfig == null) {
            Intrinsics.throwNpe();
        }
        return stickerConfig;
    }
    final public void setStickerConfig(TextStickerConfig value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        setStickerConfigValue(value);
    }
    /**
     * Callers that modify the config in place must call this, because nothing else announces such
     * a change.
     */
    final public void notifyConfigChanged() { dispatchEvent("TextLayerSettings.CONFIG"); }

    final private ImglySettings.SettingEntry colorMatrixValue$delegate = new ImglySettings.SettingDelegate<>(null, null, RevertStrategy.PRIMITIVE, true, new String[0]);

    /**
     * The first call stores a new identity ColorMatrix. Later calls return the stored matrix.
     */
    public ColorMatrix getOrCreateColorMatrix() {
        if (getColorMatrixValue() == null) {
            setColorMatrixValue(new ColorMatrix());
        }
        ColorMatrix colorMatrixValue = getColorMatrixValue();
        // A layer locked by the licence ignores the write: it is drawn unfiltered.
        return colorMatrixValue != null ? colorMatrixValue : new ColorMatrix();
    }

    final private ImglySettings.SettingEntry tintColorValue$delegate = new ImglySettings.SettingDelegate<>(Integer.valueOf(0), Integer.class, RevertStrategy.PRIMITIVE, true, new String[0]);
    final private ImglySettings.SettingEntry inkColorValue$delegate = new ImglySettings.SettingDelegate<>(Integer.valueOf(0), Integer.class, RevertStrategy.PRIMITIVE, true, new String[0]);

    final private ImglySettings.SettingEntry hasInitialPosition$delegate = new ImglySettings.SettingDelegate<>(Boolean.valueOf(false), Boolean.class, RevertStrategy.PRIMITIVE, true, new String[0]);

    @Override
    final protected boolean isEditable() {
        return hasFeature(ToolType.TEXT);
    }

    /**
     * This delegates to setRotation, so the same notifications fire.
     */
    public SpriteLayerSettings setRotationForSprite(float value) {
        return setRotation(value);
    }

    public final TextLayerSettings applyTransform(double centerX, double centerY, float newRotation, double newSize, double newWidth) {
        // This is set before any value is written. It is what hasInitialPosition() reports from
        // then on.
        setHasInitialPositionValue(true);
        setStickerXValue(centerX);
        setStickerYValue(centerY);
        setStickerRotationValue(newRotation);
        // The size is stored clamped to [minTextSizeScale, maxTextSizeScale], and TEXT_SIZE is
        // only announced when the requested size differs from the stored one. For example, a
        // request of 2.0 stores 1.5, so a requested width of 400 is kept as 400 * (1.5 / 2.0) =
        // 300. A request of 0.01 stores 0.05 and multiplies the width by 5.
        if (getStickerTextSizeValue() != newSize) {
          setStickerTextSizeValue(MathUtils.clamp(newSize, minTextSizeScale, maxTextSizeScale));
          dispatchEvent("TextLayerSettings.TEXT_SIZE");
        }
        // scale the width by the ratio of the stored (clamped) size to the requested size
        setStickerWidthValue(newWidth * (getStickerTextSizeValue() / newSize));
        // The notifications are sent only after all values are written, so listeners read a
        // consistent position, size and width.
        dispatchEvent("TextLayerSettings.POSITION");
        dispatchEvent("TextLayerSettings.BOUNDING_BOX");
        dispatchEvent("TextLayerSettings.PLACEMENT_INVALID");
        return this;
    }

    /**
     * A rotation alone changes neither the size nor the width, so BOUNDING_BOX is not announced
     * here, unlike in applyTransform.
     */
    public TextLayerSettings setRotation(float value) {
        setStickerRotationValue(value);
        dispatchEvent("TextLayerSettings.POSITION");
        dispatchEvent("TextLayerSettings.PLACEMENT_INVALID");
        return this;

    }

    /**
     * This stores the width as given. Unlike applyTransform, it does no rescaling against the text
     * size.
     */
    public final void setStickerWidth(double value) {
        setStickerWidthValue(value);
        dispatchEvent("TextLayerSettings.BOUNDING_BOX");
        dispatchEvent("TextLayerSettings.PLACEMENT_INVALID");
    }

    public final boolean hasInitialPosition() {
        return getHasInitialPositionValue();
    }

    public SpriteLayerSettings flipHorizontal() { return applyHorizontalFlip(); }
    /**
     * This toggles the mirror, so two calls restore the original state.
     */
    public TextLayerSettings applyHorizontalFlip() {
        setHorizontalMirroredValue(!isHorizontalMirrored());
        dispatchEvent("TextLayerSettings.FLIP_HORIZONTAL");
        dispatchEvent("TextLayerSettings.PLACEMENT_INVALID");

        return this;
    }

    public SpriteLayerSettings flipVertical() { return applyVerticalFlip(); }
    public TextLayerSettings applyVerticalFlip() {
        // A vertical flip is expressed as a half turn plus a horizontal mirror, so no separate
        // vertical flag is stored. For example, 270 becomes 90. Java's % keeps the sign of the
        // dividend, so -300 becomes -120 and the result stays within (-360, 360).
        setStickerRotationValue((getStickerRotationValue() + 180) % 360);
        setHorizontalMirroredValue(!isHorizontalMirrored());
        dispatchEvent("TextLayerSettings.FLIP_VERTICAL");
        dispatchEvent("TextLayerSettings.PLACEMENT_INVALID");

        return this;
    }

    @Override
    protected TextLayerRenderer createRenderer() {
        StateHandler stateHandler = getStateHandler();
        if (stateHandler == null) {
            Intrinsics.throwNpe();
        }
        return new TextLayerRenderer(stateHandler, this);
    }

    @Override public boolean isInteractive() { return false; }
    @Override public float getLayerScale() { return 1.0f; }
    @Override public String getLayerName() { return "imgly_tool_text_options"; }
    @Override public boolean hasAssignedValue() { return true; }
    @Override public Integer getIdentifier() { return Integer.valueOf(12); }

    /**
     * The setter checks for null as well. This check runs first, so the error names the
     * constructor parameter.
     */
    public TextLayerSettings(TextStickerConfig stickerConfig) {
        super();
        Intrinsics.checkParameterIsNotNull(stickerConfig, "stickerConfig");
        setStickerConfig(stickerConfig);
    }

    /**
     * Nothing is set here. All stored values come from the superclass reading the parcel.
     */
    protected TextLayerSettings(Parcel parcel) {
        super(parcel);
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    }

    static final KProperty[] delegatedProperties;

    /**
     * Each index names the property reference handed to the delegate. Reordering the static array
     * without updating these indices hands a delegate the wrong property.
     */
    private float getStickerRotationValue() { return ((Number)stickerRotationValue$delegate.getValue(this, delegatedProperties[0])).floatValue();}
    private void setStickerRotationValue(final float value) { stickerRotationValue$delegate.setValue(this, delegatedProperties[0], value); }
    private double getStickerXValue() { return ((Number)stickerXValue$delegate.getValue(this, delegatedProperties[1])).doubleValue();}
    private void setStickerXValue(final double value) { stickerXValue$delegate.setValue(this, delegatedProperties[1], value); }
    private double getStickerYValue() { return ((Number)stickerYValue$delegate.getValue(this, delegatedProperties[2])).doubleValue();}
    private void setStickerYValue(final double value) { stickerYValue$delegate.setValue(this, delegatedProperties[2], value); }
    private double getStickerTextSizeValue() { return ((Number)stickerTextSizeValue$delegate.getValue(this, delegatedProperties[3])).doubleValue();}
    private void setStickerTextSizeValue(final double value) { stickerTextSizeValue$delegate.setValue(this, delegatedProperties[3], value); }
    private double getStickerWidthValue() { return ((Number)stickerWidthValue$delegate.getValue(this, delegatedProperties[4])).doubleValue();}
    private void setStickerWidthValue(final double value) { stickerWidthValue$delegate.setValue(this, delegatedProperties[4], value); }
    private boolean getHorizontalMirroredValue() { return ((Boolean)horizontalMirrored$delegate.getValue(this, delegatedProperties[5])).booleanValue();}
    private void setHorizontalMirroredValue(final boolean value) { horizontalMirrored$delegate.setValue(this, delegatedProperties[5], value); }
    private TextStickerConfig getStickerConfigValue() { return (TextStickerConfig)stickerConfigValue$delegate.getValue(this, delegatedProperties[6]); }
    private void setStickerConfigValue(final TextStickerConfig value) { stickerConfigValue$delegate.setValue(this, delegatedProperties[6], value); }
    private ColorMatrix getColorMatrixValue() { return (ColorMatrix)colorMatrixValue$delegate.getValue(this, delegatedProperties[7]); }
    private void setColorMatrixValue(final ColorMatrix value) { colorMatrixValue$delegate.setValue(this, delegatedProperties[7], value); }
    /**
     * Slot 10, not 8. Slots 8 and 9 of delegatedProperties belong to the tint and ink color
     * entries. Every accessor's index must match the order of the array built in the static block.
     */
    private boolean getHasInitialPositionValue() { return ((Boolean)hasInitialPosition$delegate.getValue(this, delegatedProperties[10])).booleanValue();}
    private void setHasInitialPositionValue(final boolean value) { hasInitialPosition$delegate.setValue(this, delegatedProperties[10], value); }

    static {
        // property references handed to the setting delegates, in field order
        KProperty[] properties = new KProperty[]{
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerSettings.class), "stickerRotationValue", "getStickerRotationValue()F")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerSettings.class), "stickerXValue", "getStickerXValue()D")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerSettings.class), "stickerYValue", "getStickerYValue()D")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerSettings.class), "stickerTextSizeValue", "getStickerTextSizeValue()D")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerSettings.class), "stickerWidthValue", "getStickerWidthValue()D")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerSettings.class), "horizontalMirrored", "getHorizontalMirrored()Z")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerSettings.class), "stickerConfigValue", "getStickerConfigValue()Lly/img/android/pesdk/backend/model/config/TextStickerConfig;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerSettings.class), "colorMatrixValue", "getColorMatrixValue()Landroid/graphics/ColorMatrix;")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerSettings.class), "tintColorValue", "getTintColorValue()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerSettings.class), "inkColorValue", "getInkColorValue()I")),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextLayerSettings.class), "hasInitialPosition", "getHasInitialPosition()Z"))
        };
        // This must be assigned before any accessor runs, since every getter and setter indexes
        // into it.
        delegatedProperties = properties;

        // Parcelable requires this static CREATOR to rebuild instances through the Parcel
        // constructor.
        CREATOR = new Parcelable.Creator<TextLayerSettings>() {
            @Override
            public TextLayerSettings createFromParcel(Parcel source) {
                Intrinsics.checkParameterIsNotNull(source, "source");
                return new TextLayerSettings(source);
            }

            @Override
            public TextLayerSettings[] newArray(int size) {
                return new TextLayerSettings[size];
            }
        };
    }

    public static final Parcelable.Creator<TextLayerSettings> CREATOR;
}
