/*
 * Holds the settings of the overlay layer: which overlay asset is drawn, the blend mode and the
 * intensity. Each value lives in a setting delegate under its public key and is read through a
 * Kotlin property reference at a fixed index. As a layer it reports itself as interactive with a
 * fixed scale of 1, and it is editable only when the OVERLAY tool feature is present. It builds an
 * OverlayLayer renderer bound to the current StateHandler. Intensity writes are clamped to 0..1
 * before they reach the delegate, and instances can be restored from a Parcel through CREATOR.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.ToolType;
import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.focus.OverlayLayer;
import ly.img.android.pesdk.backend.model.config.OverlayAsset;

public class OverlaySettings extends LayerListSettings.LayerSettings {
    /**
     * Stores the overlay asset that should be applied
     * <p>
     * State Type: {@link OverlayAsset}<br>
     * Default: {@link OverlayAsset#DEFAULT}
     */
    public final static String OVERLAY_ASSET = "OverlaySettings.BACKDROP";
    /**
     * Stores the blend mode that should be used
     * <p>
     * State Type: {@link BlendMode}<br>
     * Default: {@link BlendMode#NORMAL}
     */
    public final static String BLEND_MODE = "OverlaySettings.BLEND_MODE";
    /**
     * Stores the overlay intensity that should be applied
     * The value range <strong>SHOULD</strong> be from 0.0f to 1.0f
     * <p>
     * State Type: {@link Float}<br>
     * Default: {@code 0.5f}
     */
    public final static String INTENSITY = "OverlaySettings.INTENSITY";

    /**
     * The accessors rely on these indexes: 0 is overlayAsset, 1 is blendMode and 2 is
     * overlayIntensity, so reordering the array would send values to the wrong delegate.
     */
    static final KProperty[] delegatedProperties;

    static {
        MutablePropertyReference1Impl overlayAssetReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(OverlaySettings.class), "overlayAsset", "getOverlayAsset()Lly/img/android/pesdk/backend/model/config/OverlayAsset;");
        Reflection.mutableProperty1(overlayAssetReference);
        MutablePropertyReference1Impl blendModeReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(OverlaySettings.class), "blendMode", "getBlendMode()Lly/img/android/pesdk/backend/model/constant/BlendMode;");
        Reflection.mutableProperty1(blendModeReference);
        MutablePropertyReference1Impl overlayIntensityReference = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(OverlaySettings.class), "overlayIntensity", "getOverlayIntensity()F");
        Reflection.mutableProperty1(overlayIntensityReference);
        delegatedProperties = new KProperty[]{overlayAssetReference, blendModeReference, overlayIntensityReference};
    }

    /**
     * Defaults are OverlayAsset.NONE, BlendMode.NORMAL and 0.5f. Each is registered under its
     * public key.
     */
    private final ImglySettings.SettingDelegate overlayAssetProperty = new ImglySettings.SettingDelegate<>(OverlayAsset.NONE, OverlayAsset.class, RevertStrategy.PRIMITIVE, true, new String[]{OVERLAY_ASSET});
    private final ImglySettings.SettingDelegate blendModeProperty = new ImglySettings.SettingDelegate<>(BlendMode.NORMAL, BlendMode.class, RevertStrategy.PRIMITIVE, true, new String[]{BLEND_MODE});
    private final ImglySettings.SettingDelegate intensityProperty = new ImglySettings.SettingDelegate<>(0.5f, Float.class, RevertStrategy.PRIMITIVE, true, new String[]{INTENSITY});

    public OverlaySettings() {
    }

    @Override
    public String getLayerName() {
        return null;
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    @Override
    protected final boolean isEditable() {
        // Editing depends on the OVERLAY feature, so without that feature the layer is not
        // editable even though isInteractive returns true.
        return hasFeature(ToolType.OVERLAY);
    }

    public final OverlayAsset getOverlayAsset() {
        return (OverlayAsset) overlayAssetProperty.getValue(this, delegatedProperties[0]);
    }

    public final void setOverlayAsset(OverlayAsset value) {
        // The Kotlin null check throws before the delegate is touched when the asset is null;
        // setBlendMode has no such check.
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        overlayAssetProperty.setValue(this, delegatedProperties[0], value);
    }

    public final BlendMode getBlendMode() {
        return (BlendMode) blendModeProperty.getValue(this, delegatedProperties[1]);
    }

    public final void setBlendMode(BlendMode value) {
        blendModeProperty.setValue(this, delegatedProperties[1], value);
    }

    private final float getIntensityValue() {
        // The delegate holds a boxed Float, so the value is read as a Number and unboxed to a
        // primitive float.
        return ((Number) intensityProperty.getValue(this, delegatedProperties[2])).floatValue();
    }

    private final void setIntensityValue(float value) {
        intensityProperty.setValue(this, delegatedProperties[2], value);
    }

    public final float getOverlayIntensity() {
        return getIntensityValue();
    }

    public final void setOverlayIntensity(float value) {
        // Clamps before storing: 1.7f is kept as 1.0f, -0.2f as 0.0f and 0.3f unchanged, so any
        // value set through this method ends up in 0..1.
        setIntensityValue(MathUtils.clamp(value, 0, 1));
    }

    @Override
    public float getLayerScale() {
        return 1.0f;
    }

    @Override
    public void bringToFront() {
    }

    @Override
    public Integer getIdentifier() {
        // Returns the default canvas mode constant of EditorShowState as this layer's identifier.
        return EditorShowState.DEFAULT_CANVAS_MODE;
    }

    @Override
    protected OverlayLayer createRenderer() {
        Object companion = OverlayLayer.Companion;
        // The renderer receives this StateHandler together with this settings object.
        StateHandler settingsHandler = getStateHandler();
        // Throws if getStateHandler returned null, so these settings must be attached to a handler
        // before a renderer is created.
        Intrinsics.checkExpressionValueIsNotNull(settingsHandler, "settingsHandler");
        return new OverlayLayer(settingsHandler, this);
    }

    /**
     * Restores state through the layer settings Parcel constructor and is reached from
     * CREATOR.createFromParcel.
     */
    protected OverlaySettings(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<OverlaySettings> CREATOR = new Parcelable.Creator<OverlaySettings>() {
        @Override
        public OverlaySettings createFromParcel(Parcel source) {
            return new OverlaySettings(source);
        }

        @Override
        public OverlaySettings[] newArray(int size) {
            return new OverlaySettings[size];
        }
    };
}
