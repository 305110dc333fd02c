/*
 * Holds the editable state of one text-design layer: position, size, rotation, padding, mirroring,
 * inversion, text, random seed, colors and the text layout to render. Each value lives in an
 * ImglySettings setting entry that is read and written through the Kotlin property reference
 * stored at a fixed index of PROPERTIES. Public setters write the entry and then dispatch a named
 * TextDesignLayerSettings event; changes to position, size or flip also dispatch
 * PLACEMENT_INVALID. updateColorFilter derives the layer's ColorMatrix from the tint and ink
 * colors plus two optional extra matrices, and runs again after parcel construction and after
 * restoreState.
 */
package ly.img.android.pesdk.backend.model.state.layer;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.math.MathUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import java.lang.ref.WeakReference;

import ly.img.android.ToolType;
import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.style.TextLayout;
import ly.img.android.focus.FlipStateListener;

/**
 * This represents the state of a text design layer.
 */
public final class TextDesignLayerSettings extends SpriteLayerSettings {
    /**
     * One property reference per setting entry, passed to every getValue and setValue call; each
     * accessor hard-codes its index, so reordering this array without updating those indices would
     * pair an entry with the wrong property.
     */
    static final KProperty[] PROPERTIES;

    static {
        // The 15 slots map as 0 rotation, 1 x, 2 y, 3 size, 4 padding, 5 mirrored, 6 inverted, 7
        // config, 8 color matrix, 9 tint, 10 ink, 11 text, 12 seed, 13 color, 14
        // has-initial-position.
        KProperty[] properties = new KProperty[15];
        MutablePropertyReference1Impl rotationProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "stickerRotationValue", "getStickerRotationValue()F");
        Reflection.mutableProperty1(rotationProperty);
        properties[0] = rotationProperty;
        MutablePropertyReference1Impl normalizedXProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "normalizedX", "getNormalizedX()D");
        Reflection.mutableProperty1(normalizedXProperty);
        properties[1] = normalizedXProperty;
        MutablePropertyReference1Impl normalizedYProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "normalizedY", "getNormalizedY()D");
        Reflection.mutableProperty1(normalizedYProperty);
        properties[2] = normalizedYProperty;
        MutablePropertyReference1Impl sizeProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "stickerSizeValue", "getStickerSizeValue()D");
        Reflection.mutableProperty1(sizeProperty);
        properties[3] = sizeProperty;
        MutablePropertyReference1Impl paddingProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "padding", "getPadding()D");
        Reflection.mutableProperty1(paddingProperty);
        properties[4] = paddingProperty;
        MutablePropertyReference1Impl horizontalMirroredProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "horizontalMirrored", "getHorizontalMirrored()Z");
        Reflection.mutableProperty1(horizontalMirroredProperty);
        properties[5] = horizontalMirroredProperty;
        MutablePropertyReference1Impl invertedProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "isTextDesignInverted", "isTextDesignInverted()Z");
        Reflection.mutableProperty1(invertedProperty);
        properties[6] = invertedProperty;
        MutablePropertyReference1Impl configProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "stickerConfigValue", "getStickerConfigValue()Lly/img/android/pesdk/backend/text_design/layout/TextDesign;");
        Reflection.mutableProperty1(configProperty);
        properties[7] = configProperty;
        // Unlike every other slot, the color matrix gets a read-only reference, matching the class
        // having a getter but no setter for it.
        PropertyReference1Impl colorMatrixProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "colorMatrixValue", "getColorMatrixValue()Landroid/graphics/ColorMatrix;");
        Reflection.property1(colorMatrixProperty);
        properties[8] = colorMatrixProperty;
        MutablePropertyReference1Impl tintColorProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "tintColorValue", "getTintColorValue()I");
        Reflection.mutableProperty1(tintColorProperty);
        properties[9] = tintColorProperty;
        MutablePropertyReference1Impl inkColorProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "inkColorValue", "getInkColorValue()I");
        Reflection.mutableProperty1(inkColorProperty);
        properties[10] = inkColorProperty;
        MutablePropertyReference1Impl textProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "text", "getText()Ljava/lang/String;");
        Reflection.mutableProperty1(textProperty);
        properties[11] = textProperty;
        MutablePropertyReference1Impl seedProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "seed", "getSeed()J");
        Reflection.mutableProperty1(seedProperty);
        properties[12] = seedProperty;
        MutablePropertyReference1Impl colorProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "color", "getColor()I");
        Reflection.mutableProperty1(colorProperty);
        properties[13] = colorProperty;
        MutablePropertyReference1Impl hasInitialPositionProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TextDesignLayerSettings.class), "hasInitialPosition", "getHasInitialPosition()Z");
        Reflection.mutableProperty1(hasInitialPositionProperty);
        properties[14] = hasInitialPositionProperty;
        PROPERTIES = properties;
    }

    /**
     * Bounds used only by getClampedScale; they are static and not final, so assigning either one
     * changes clamping for every instance, while the stored size itself is never clamped.
     */
    public static double MIN_SCALE = 0.05;
    public static double MAX_SCALE = 2.5;
    /**
     * Rebuilds instances from a Parcel through the protected Parcel constructor, which is what
     * Android's Parcelable contract looks up.
     */
    public static final Parcelable.Creator<TextDesignLayerSettings> CREATOR;

    /**
     * Reads the same seed entry (index 12) that setSeed writes, unboxing through Number to a
     * primitive long.
     */
    public final long getSeedValue() {
        return ((Number)seedValue.getValue(this, PROPERTIES[12])).longValue();
    }

    /**
     * Optional matrices appended after the tint or ink matrix in updateColorFilter, customFilter
     * first and extraFilter second; each is skipped while it is null.
     */
    private ColorMatrix customFilter;
    private ColorMatrix extraFilter;
    private final ImglySettings.SettingEntry rotationValue;
    private final ImglySettings.SettingEntry normalizedXValue;
    private final ImglySettings.SettingEntry normalizedYValue;
    private final ImglySettings.SettingEntry sizeValue;
    private final ImglySettings.SettingEntry paddingValue;
    private final ImglySettings.SettingEntry horizontalMirroredValue;
    private final ImglySettings.SettingEntry invertedValue;
    private final ImglySettings.SettingEntry configValue;
    private final ImglySettings.SettingEntry colorMatrixValue;
    private final ImglySettings.SettingEntry tintColorValue;
    private final ImglySettings.SettingEntry inkColorValue;
    private final ImglySettings.SettingEntry textValue;
    private final ImglySettings.SettingEntry seedValue;
    private final ImglySettings.SettingEntry colorValue;
    private final ImglySettings.SettingEntry hasInitialPositionValue;
    /**
     * Negative means unset, which the constructors establish with -1; getPlacementSize treats
     * values in [0, 1) as a multiplier on the size.
     */
    private double placementFactor;

    @Override
    public String getLayerName() {
        return "imgly_tool_text_design_options";
    }

    /**
     * Throws a NullPointerException instead of returning null when no layout has been stored; both
     * shown constructors either store a non-null layout or leave it to the parcelled state.
     */
    public final TextLayout getConfig() {
        TextLayout config = this.getConfigValue();
        if (config == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return config;

    }

    public float getRotation() {
        return this.getRotationValue();
    }

    /**
     * Limits the raw size to [MIN_SCALE, MAX_SCALE]; for example a stored size of 3.0 yields 2.5
     * and 0.01 yields 0.05, while the default 0.75 passes through unchanged.
     */
    public final double getClampedScale() {
        return MathUtils.clamp(this.getSizeValue(), MIN_SCALE, MAX_SCALE);
    }

    public double getNormalizedX() {
        return this.getNormalizedXValue();
    }

    public double getNormalizedY() {
        return this.getNormalizedYValue();
    }

    public final boolean isHasInitialPosition() {
        return this.getHasInitialPositionValue();
    }

    /**
     * True for the constructor default of -1 and for any negative value given to
     * setPlacementFactor; zero counts as set.
     */
    public final boolean isPlacementFactorUnset() {
        return this.placementFactor < (double)0;
    }

    public boolean isHorizontalMirrored() {
        return this.getHorizontalMirroredValue();
    }

    public final boolean isInverted() {
        return this.isInvertedValue();
    }

    @Override
    protected boolean isEditable() {
        return this.hasFeature(ToolType.TEXT_DESIGN);
    }

    /**
     * Writes the flag first so that listeners reacting to the INVERT event read the new value.
     */
    public final void setInverted(boolean value) {
        this.setInvertedValue(value);
        this.dispatchEvent("TextDesignLayerSettings.INVERT");
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    /**
     * Requires a bound state handler, throwing a NullPointerException when there is none, because
     * the renderer is constructed with both the handler and this settings object.
     */
    @Override
    protected BaseLayer createRenderer() {
        StateHandler stateHandler = this.getStateHandler();
        if (stateHandler == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        return new FlipStateListener(stateHandler, this);
    }

    /**
     * Stores padding as a fraction of the current size, so getPaddingSize returns the given
     * absolute value for that size. For example, size 0.75 and argument 0.15 store 0.2, and 0.2 ×
     * 0.75 gives back 0.15. A later size change scales the padding with it, and a size of zero
     * yields an infinite or NaN fraction through double division.
     */
    public final void setRelativePadding(double size) {
        this.setPadding(size / this.getSizeValue());
    }

    /**
     * Sets all four placement values, then marks the layer as explicitly positioned before any
     * event fires. The values are stored as given: size is not clamped and rotation is not
     * normalised. Returns this so calls can be chained.
     */
    public TextDesignLayerSettings setPosition(double normalizedX, double normalizedY, float rotation, double size) {
        this.setNormalizedXValue(normalizedX);
        this.setNormalizedYValue(normalizedY);
        this.setSizeValue(size);
        this.setRotationValue(rotation);
        this.setHasInitialPositionValue(true);
        this.dispatchEvent("TextDesignLayerSettings.POSITION");
        this.dispatchEvent("TextDesignLayerSettings.PLACEMENT_INVALID");
        return this;

    }

    /**
     * A null seed throws a NullPointerException before anything is stored, so the previous seed
     * stays in place.
     */
    public final void setSeed(Long value) {
        if (value == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        this.setSeedValue(value);
        this.dispatchEvent("TextDesignLayerSettings.SEED");
    }

    /**
     * Only stores the value: no event is dispatched, so listeners learn of the change only through
     * a later event.
     */
    public final void setPlacementFactor(double value) {
        this.placementFactor = value;
    }

    /**
     * Rejects a null layout before storing it, which keeps getConfig from throwing after this
     * call.
     */
    public final void setConfig(TextLayout value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.setConfigValue(value);
        this.dispatchEvent("TextDesignLayerSettings.CONFIG");
    }

    /**
     * Dispatches the same two events as setPosition, because a new size moves the layer's bounds
     * just as a new position does.
     */
    public final void setSize(double value) {
        this.setSizeValue(value);
        this.dispatchEvent("TextDesignLayerSettings.POSITION");
        this.dispatchEvent("TextDesignLayerSettings.PLACEMENT_INVALID");
    }

    @Override
    public Integer getIdentifier() {
        return Integer.valueOf(12);
    }

    // A tint color replaces the layer colors, otherwise an ink color multiplies the grayscale layer.
    protected final void updateColorFilter() {
        // Starts from the identity matrix each time, so repeated calls do not pile up matrices
        // from earlier calls.
        this.getColorMatrixValue().reset();
        // A non-zero tint takes precedence; the ink branch runs only when the tint is 0, and with
        // both at 0 the matrix stays identity apart from the custom and extra filters.
        if (this.getTintColorValue() != 0) {
            float r = (float)Color.red(this.getTintColorValue());
            float g = (float)Color.green(this.getTintColorValue());
            float b = (float)Color.blue(this.getTintColorValue());
            // Channel values stay in the 0–255 range because they become constant offsets, while
            // alpha is turned into a 0–1 multiplier.
            float a = (float)Color.alpha(this.getTintColorValue()) / (float)255;
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0.0F);
            // In Android's 4×5 layout the RGB rows have zero weights and the tint channel as
            // offset, so every pixel takes the tint's RGB and keeps only its own alpha scaled by
            // a. For example, tint 0x80FF0000 turns each pixel pure red at about half its alpha.
            matrix.postConcat(new ColorMatrix(new float[]{0.0F, 0.0F, 0.0F, 0.0F, r, 0.0F, 0.0F, 0.0F, 0.0F, g, 0.0F, 0.0F, 0.0F, 0.0F, b, 0.0F, 0.0F, 0.0F, a, 0.0F}));
            this.getColorMatrixValue().postConcat(matrix);
        } else if (this.getInkColorValue() != 0) {
            ColorMatrix matrix = new ColorMatrix();
            // Turns the stored matrix into a grayscale matrix in place; the following diagonal
            // matrix then scales each gray channel by the ink channel over 255. For example, ink
            // 0xFF808080 darkens the gray to about 50% and leaves alpha unchanged.
            this.getColorMatrixValue().setSaturation(0.0F);
            this.getColorMatrixValue().postConcat(new ColorMatrix(new float[]{(float)Color.red(this.getInkColorValue()) / (float)255, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, (float)Color.green(this.getInkColorValue()) / (float)255, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, (float)Color.blue(this.getInkColorValue()) / (float)255, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, (float)Color.alpha(this.getInkColorValue()) / (float)255, 0.0F}));
            this.getColorMatrixValue().postConcat(matrix);
        }

        // postConcat applies these after the color step, so the custom filter sees tinted or inked
        // pixels and the extra filter comes last.
        if (this.customFilter != null) {
            this.getColorMatrixValue().postConcat(this.customFilter);
        }

        if (this.extraFilter != null) {
            this.getColorMatrixValue().postConcat(this.extraFilter);
        }

        // Dispatched on every call, even when the resulting matrix is unchanged.
        this.dispatchEvent("TextDesignLayerSettings.COLOR_FILTER");
    }

    @Override
    public boolean hasAssignedValue() {
        return true;
    }

    /**
     * Only the mirrored flag changes; rotation and position stay, but placement is still
     * invalidated because the rendered bounds may change.
     */
    public TextDesignLayerSettings flipHorizontal() {
        this.setHorizontalMirroredValue(!this.isHorizontalMirrored());
        this.dispatchEvent("TextDesignLayerSettings.FLIP_HORIZONTAL");
        this.dispatchEvent("TextDesignLayerSettings.PLACEMENT_INVALID");
        return this;

    }

    public TextDesignLayerSettings flipVertical() {
        // Adding a half turn and toggling the horizontal mirror gives a vertical mirror. For
        // example, 270 becomes 450 % 360 = 90, while Java's float remainder keeps the sign, so
        // -270 becomes -90.
        this.setRotationValue((this.getRotationValue() + 180) % 360);
        this.setHorizontalMirroredValue(!this.isHorizontalMirrored());
        this.dispatchEvent("TextDesignLayerSettings.FLIP_VERTICAL");
        this.dispatchEvent("TextDesignLayerSettings.PLACEMENT_INVALID");
        return this;

    }

    /**
     * Returns the matrix assembled by updateColorFilter, so it reflects tint and ink changes only
     * after that method has run.
     */
    public ColorMatrix getColorFilter() {
        return this.getColorMatrixValue();
    }

    @Override
    public float getLayerScale() {
        return 1.0F;
    }

    /**
     * Converts the relative padding back to an absolute value; the defaults give 0.1 × 0.75 =
     * 0.075.
     */
    public final double getPaddingSize() {
        return this.getPaddingValue() * this.getSizeValue();
    }

    /**
     * With size 0.75, a factor of -1 (unset) gives 0.75, a factor of 0.5 gives 0.375 and a factor
     * of 2 gives 0.75 because factors of 1 or more are ignored; a factor of exactly 0 gives 0.
     */
    public final double getPlacementSize() {
        return this.placementFactor < (double)0 ? this.getSizeValue() : (this.placementFactor < (double)1 ? this.getSizeValue() * this.placementFactor : this.getSizeValue());
    }

    @Override
    public void restoreState(Settings.SaveState saveState) {
        Intrinsics.checkParameterIsNotNull(saveState, "saveState");
        // The derived matrix is rebuilt after the parent restores the saved values, so it matches
        // the restored tint and ink colors.
        super.restoreState(saveState);
        this.updateColorFilter();
    }

    static {
        CREATOR = new Parcelable.Creator<TextDesignLayerSettings>() {
            @Override
            public TextDesignLayerSettings createFromParcel(Parcel source) {
                Intrinsics.checkParameterIsNotNull(source, "source");
                return new TextDesignLayerSettings(source);
            }

            @Override
            public TextDesignLayerSettings[] newArray(int size) {
                return new TextDesignLayerSettings[size];
            }
        };

    }

    public TextDesignLayerSettings(TextLayout stickerConfig) {
        super();
        Intrinsics.checkParameterIsNotNull(stickerConfig, "stickerConfig");
        // Defaults: rotation 0, centre of the image at 0.5/0.5, size 0.75, padding 0.1 of size, no
        // mirror or inversion, tint and ink 0 (no color step), empty text and color -1.
        this.rotationValue = new ImglySettings.SettingDelegate(Float.valueOf(0.0F), Float.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.normalizedXValue = new ImglySettings.SettingDelegate(Double.valueOf(0.5D), Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.normalizedYValue = new ImglySettings.SettingDelegate(Double.valueOf(0.5D), Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.sizeValue = new ImglySettings.SettingDelegate(Double.valueOf(0.75D), Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.paddingValue = new ImglySettings.SettingDelegate(Double.valueOf(0.1D), Double.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.PADDING"});
        this.horizontalMirroredValue = new ImglySettings.SettingDelegate(Boolean.valueOf(false), Boolean.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.invertedValue = new ImglySettings.SettingDelegate(Boolean.valueOf(false), Boolean.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        // The layout entry uses CLONE_REVERT while every other entry uses PRIMITIVE, and starts
        // null until the call at the end of the constructor stores the layout.
        this.configValue = new ImglySettings.SettingDelegate((Object)null, TextLayout.class, RevertStrategy.CLONE_REVERT, true, new String[0]);
        this.colorMatrixValue = new ImglySettings.SettingDelegate(new ColorMatrix(), (Class)null, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.tintColorValue = new ImglySettings.SettingDelegate(Integer.valueOf(0), Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.COLOR_FILTER"});
        this.inkColorValue = new ImglySettings.SettingDelegate(Integer.valueOf(0), Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.COLOR_FILTER"});
        this.textValue = new ImglySettings.SettingDelegate("", String.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.TEXT"});
        // Seeds from System.nanoTime, so two layers created at different moments start with
        // different seeds unless setSeed overrides them.
        this.seedValue = new ImglySettings.SettingDelegate(Long.valueOf(System.nanoTime()), Long.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.colorValue = new ImglySettings.SettingDelegate(Integer.valueOf(-1), Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.COLOR"});
        this.hasInitialPositionValue = new ImglySettings.SettingDelegate(Boolean.valueOf(false), Boolean.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        // Marks the placement factor as unset, which getPlacementSize and isPlacementFactorUnset
        // test as a negative value.
        this.placementFactor = (double)-1;
        new WeakReference<>(null);

        // Stored after the entries exist and before any event could fire; the null check above has
        // already rejected a missing layout.
        this.setConfigValue(stickerConfig);
    }

    /**
     * Creates the same entries and defaults as the public constructor after the parent reads from
     * the parcel, and stores no layout itself.
     */
    protected TextDesignLayerSettings(Parcel parcel) {
        super(parcel);
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.rotationValue = new ImglySettings.SettingDelegate(Float.valueOf(0.0F), Float.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.normalizedXValue = new ImglySettings.SettingDelegate(Double.valueOf(0.5D), Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.normalizedYValue = new ImglySettings.SettingDelegate(Double.valueOf(0.5D), Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.sizeValue = new ImglySettings.SettingDelegate(Double.valueOf(0.75D), Double.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.paddingValue = new ImglySettings.SettingDelegate(Double.valueOf(0.1D), Double.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.PADDING"});
        this.horizontalMirroredValue = new ImglySettings.SettingDelegate(Boolean.valueOf(false), Boolean.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.invertedValue = new ImglySettings.SettingDelegate(Boolean.valueOf(false), Boolean.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.configValue = new ImglySettings.SettingDelegate((Object)null, TextLayout.class, RevertStrategy.CLONE_REVERT, true, new String[0]);
        this.colorMatrixValue = new ImglySettings.SettingDelegate(new ColorMatrix(), (Class)null, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.tintColorValue = new ImglySettings.SettingDelegate(Integer.valueOf(0), Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.COLOR_FILTER"});
        this.inkColorValue = new ImglySettings.SettingDelegate(Integer.valueOf(0), Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.COLOR_FILTER"});
        this.textValue = new ImglySettings.SettingDelegate("", String.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.TEXT"});
        this.seedValue = new ImglySettings.SettingDelegate(Long.valueOf(System.nanoTime()), Long.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.colorValue = new ImglySettings.SettingDelegate(Integer.valueOf(-1), Integer.class, RevertStrategy.PRIMITIVE, true, new String[]{"TextDesignLayerSettings.COLOR"});
        this.hasInitialPositionValue = new ImglySettings.SettingDelegate(Boolean.valueOf(false), Boolean.class, RevertStrategy.PRIMITIVE, true, new String[0]);
        this.placementFactor = (double)-1;
        new WeakReference<>(null);

        // Rebuilds the color matrix at the end so that a freshly unparcelled layer has a filter
        // consistent with its tint and ink entries.
        this.updateColorFilter();
    }

    private final boolean getHasInitialPositionValue() {
        // Like the other getters, it casts the boxed entry value and unboxes it; numeric getters
        // go through Number so any boxed numeric type works.
        return ((Boolean)this.hasInitialPositionValue.getValue(this, PROPERTIES[14])).booleanValue();
    }

    private final void setHasInitialPositionValue(boolean value) {
        this.hasInitialPositionValue.setValue(this, PROPERTIES[14], Boolean.valueOf(value));
    }

    private final boolean getHorizontalMirroredValue() {
        return ((Boolean)this.horizontalMirroredValue.getValue(this, PROPERTIES[5])).booleanValue();
    }

    private final void setHorizontalMirroredValue(boolean value) {
        this.horizontalMirroredValue.setValue(this, PROPERTIES[5], Boolean.valueOf(value));
    }

    private final boolean isInvertedValue() {
        return ((Boolean)this.invertedValue.getValue(this, PROPERTIES[6])).booleanValue();
    }

    private final void setInvertedValue(boolean value) {
        this.invertedValue.setValue(this, PROPERTIES[6], Boolean.valueOf(value));
    }

    public final double getPaddingValue() {
        return ((Number)this.paddingValue.getValue(this, PROPERTIES[4])).doubleValue();
    }

    /**
     * Stores the fraction directly without a dispatchEvent call; setRelativePadding is the variant
     * that converts an absolute padding.
     */
    public final void setPadding(double value) {
        this.paddingValue.setValue(this, PROPERTIES[4], Double.valueOf(value));
    }

    private final float getRotationValue() {
        return ((Number)this.rotationValue.getValue(this, PROPERTIES[0])).floatValue();
    }

    private final void setRotationValue(float value) {
        this.rotationValue.setValue(this, PROPERTIES[0], Float.valueOf(value));
    }

    private final void setSizeValue(double value) {
        this.sizeValue.setValue(this, PROPERTIES[3], Double.valueOf(value));
    }

    private final double getSizeValue() {
        return ((Number)this.sizeValue.getValue(this, PROPERTIES[3])).doubleValue();
    }

    private final double getNormalizedXValue() {
        return ((Number)this.normalizedXValue.getValue(this, PROPERTIES[1])).doubleValue();
    }

    private final void setNormalizedXValue(double value) {
        this.normalizedXValue.setValue(this, PROPERTIES[1], Double.valueOf(value));
    }

    private final double getNormalizedYValue() {
        return ((Number)this.normalizedYValue.getValue(this, PROPERTIES[2])).doubleValue();
    }

    private final void setNormalizedYValue(double value) {
        this.normalizedYValue.setValue(this, PROPERTIES[2], Double.valueOf(value));
    }

    public final int getColor() {
        return ((Number)this.colorValue.getValue(this, PROPERTIES[13])).intValue();
    }

    /**
     * Writes the entry without a dispatchEvent call in this method, unlike setConfig or setSeed.
     */
    public final void setColor(int value) {
        this.colorValue.setValue(this, PROPERTIES[13], Integer.valueOf(value));
    }

    private final TextLayout getConfigValue() {
        return (TextLayout)this.configValue.getValue(this, PROPERTIES[7]);
    }

    private final void setConfigValue(TextLayout value) {
        this.configValue.setValue(this, PROPERTIES[7], value);
    }

    private final ColorMatrix getColorMatrixValue() {
        // Read-only access through slot 8; the matrix is changed in place by updateColorFilter
        // rather than replaced.
        return (ColorMatrix)this.colorMatrixValue.getValue(this, PROPERTIES[8]);
    }

    private final int getTintColorValue() {
        return ((Number)this.tintColorValue.getValue(this, PROPERTIES[9])).intValue();
    }

    private final void setSeedValue(long value) {
        // The primitive long is autoboxed to Long to match the Long class given when the entry was
        // created.
        this.seedValue.setValue(this, PROPERTIES[12], value);
    }

    private final int getInkColorValue() {
        return ((Number)this.inkColorValue.getValue(this, PROPERTIES[10])).intValue();
    }

    public final String getText() {
        return (String)this.textValue.getValue(this, PROPERTIES[11]);
    }

    /**
     * Rejects null through the Kotlin parameter check, so getText can cast to String without
     * expecting null unless an entry was restored with one.
     */
    public final void setText(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.textValue.setValue(this, PROPERTIES[11], value);
    }
}
