package ly.img.android.pesdk.backend.model.state;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.model.config.TransformState;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.geometry.CropRect;
import ly.img.android.state.keys.ImageSize;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.Transformation;

/**
 * Crop and orientation of the image: the crop aspect ({@link TransformState}), the crop rect, the
 * orientation (a multiple of 90 degrees), the fine rotation angle and the horizontal flip.
 * <p>
 * The transformation maps image pixels to the transformed space: turned by the rotation around
 * the image center, then mirrored there if flipped. The crop rect is an upright rect in that
 * space; null means the whole (turned) image, fitted to the crop aspect.
 */
public class TransformSettings extends LayerListSettings.LayerSettings {

    /**
     * Defaults are the free crop, the whole image, orientation 0, angle 0 and no flip. The crop rect
     * value is replaced, never changed in place, so a saved state keeps its rect.
     */
    private final SettingEntry transformStateProperty =
            new SettingDelegate<>(TransformState.ORIGINAL, TransformState.class, RevertStrategy.PRIMITIVE, true,
                    new String[]{"TransformSettings.ASPECT"});

    private final SettingEntry cropRectProperty =
            new SettingDelegate<>(null, MultiRect.class, RevertStrategy.PRIMITIVE, true, new String[0]);

    private final SettingEntry orientationProperty =
            new SettingDelegate<>(0, Integer.class, RevertStrategy.PRIMITIVE, true,
                    new String[]{"TransformSettings.ROTATION"});

    private final SettingEntry angleProperty =
            new SettingDelegate<>(0f, Float.class, RevertStrategy.PRIMITIVE, true,
                    new String[]{"TransformSettings.ROTATION"});

    private final SettingEntry horizontalFlipProperty =
            new SettingDelegate<>(false, Boolean.class, RevertStrategy.PRIMITIVE, true,
                    new String[]{"TransformSettings.HORIZONTAL_FLIP"});

    /**
     * Index order is 0 transform state, 1 crop rect, 2 orientation, 3 angle, 4 flip.
     */
    static final KProperty[] delegates;

    static {
        MutablePropertyReference1Impl transformStateValue = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TransformSettings.class), "transformStateValue",
                "getTransformStateValue()Lly/img/android/pesdk/backend/model/config/TransformState;");
        Reflection.mutableProperty1(transformStateValue);
        MutablePropertyReference1Impl cropRectValue = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TransformSettings.class), "cropRectValue",
                "getCropRectValue()Lly/img/android/state/pool/MultiRect;");
        Reflection.mutableProperty1(cropRectValue);
        MutablePropertyReference1Impl orientationValue = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TransformSettings.class), "orientationValue",
                "getOrientationValue()I");
        Reflection.mutableProperty1(orientationValue);
        MutablePropertyReference1Impl angleValue = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TransformSettings.class), "angleValue",
                "getAngleValue()F");
        Reflection.mutableProperty1(angleValue);
        MutablePropertyReference1Impl horizontalFlipValue = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(TransformSettings.class), "horizontalFlipValue",
                "getHorizontalFlipValue()Z");
        Reflection.mutableProperty1(horizontalFlipValue);
        delegates = new KProperty[]{transformStateValue, cropRectValue, orientationValue, angleValue, horizontalFlipValue};
    }

    public static final Parcelable.Creator<TransformSettings> CREATOR = new Parcelable.Creator<TransformSettings>() {
        @Override
        public TransformSettings createFromParcel(Parcel source) {
            return new TransformSettings(source);
        }

        @Override
        public TransformSettings[] newArray(int size) {
            return new TransformSettings[size];
        }
    };

    /**
     * Size of the loaded image; 0 until applyLoadState or the first use reads it from LoadState.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;

    /**
     * True while the transform tool is open: the crop is being edited, so it is not applied.
     */
    private boolean transformModeActive = false;

    public TransformSettings() {
    }

    protected TransformSettings(Parcel parcel) {
        super(parcel);
    }

    /**
     * Takes the size of the loaded source.
     */
    public void applyLoadState(LoadState loadState) {
        ImageSize size = loadState.getSourceSize();
        imageWidth = size.width;
        imageHeight = size.height;
    }

    private void readImageSize() {
        if (imageWidth <= 0 || imageHeight <= 0) {
            applyLoadState(getState(LoadState.class));
        }
    }

    public TransformState getTransformState() {
        return (TransformState) transformStateProperty.getValue(this, delegates[0]);
    }

    /**
     * Sets the crop aspect. A fixed aspect refits the crop rect: the largest rect of that aspect in
     * the turned image, centered on the image.
     */
    public void setTransformState(TransformState transformState) {
        transformStateProperty.setValue(this, delegates[0], transformState);
        if (!transformState.isCustom()) {
            writeCropRect(null);
            dispatchEvent("TransformSettings.CROP_RECT");
        }
    }

    /**
     * The orientation, a multiple of 90 degrees in 0..270.
     */
    public int getOrientation() {
        return ((Number) orientationProperty.getValue(this, delegates[2])).intValue();
    }

    /**
     * Sets the orientation (rounded to a multiple of 90 degrees). The crop rect goes back to the
     * whole image.
     */
    public void setRotation(int orientation) {
        orientationProperty.setValue(this, delegates[2], ((Math.round(orientation / 90f) * 90) % 360 + 360) % 360);
        writeCropRect(null);
        dispatchEvent("TransformSettings.CROP_RECT");
    }

    /**
     * Turns the image by 90 degrees counterclockwise.
     */
    public void rotateCCW() {
        setRotation(getOrientation() - 90);
    }

    /**
     * The fine rotation angle in degrees, on top of the orientation.
     */
    public float getAngle() {
        return ((Number) angleProperty.getValue(this, delegates[3])).floatValue();
    }

    public void setRotationDegrees(float angle) {
        angleProperty.setValue(this, delegates[3], angle);
    }

    /**
     * The whole rotation in degrees: orientation plus angle.
     */
    public float getRotation() {
        return getOrientation() + getAngle();
    }

    public boolean isFlipHorizontal() {
        return (Boolean) horizontalFlipProperty.getValue(this, delegates[4]);
    }

    public void setFlipHorizontal(boolean flip) {
        horizontalFlipProperty.setValue(this, delegates[4], flip);
    }

    public void flipHorizontal() {
        setFlipHorizontal(!isFlipHorizontal());
    }

    /**
     * Back to the free crop of the whole image, without rotation or flip.
     */
    public void resetTransform() {
        setFlipHorizontal(false);
        setRotationDegrees(0f);
        setRotation(0);
        setTransformState(TransformState.ORIGINAL);
    }

    private MultiRect readCropRect() {
        return (MultiRect) cropRectProperty.getValue(this, delegates[1]);
    }

    private void writeCropRect(MultiRect cropRect) {
        cropRectProperty.setValue(this, delegates[1], cropRect);
    }

    /**
     * Sets the crop rect from coordinates relative to the image (see {@link #getCropRect(Rect)}).
     */
    public void setCropRect(CropRect cropRect) {
        readImageSize();
        float[] center = {(float) (cropRect.getCenterX() * imageWidth), (float) (cropRect.getCenterY() * imageHeight)};
        Transformation transformation = obtainTransformation();
        transformation.mapPoints(center);
        transformation.recycle();
        float halfWidth = (float) (cropRect.getNormalizedWidth() * imageWidth / 2);
        float halfHeight = (float) (cropRect.getNormalizedHeight() * imageHeight / 2);
        MultiRect rect = MultiRect.obtainPermanent(center[0] - halfWidth, center[1] - halfHeight, center[0] + halfWidth, center[1] + halfHeight);

        MultiRect oldRect = readCropRect();
        boolean translateOnly = oldRect != null && oldRect.width() == rect.width() && oldRect.height() == rect.height();
        writeCropRect(rect);
        dispatchEvent(translateOnly ? "TransformSettings.CROP_RECT_TRANSLATE" : "TransformSettings.CROP_RECT");
    }

    /**
     * The crop rect relative to the given image rect: its center in image coordinates, its width
     * and height as in the transformed space, both divided by the image size.
     */
    public CropRect getCropRect(Rect imageRect) {
        MultiRect cropRect = obtainCropRect();
        float[] center = {cropRect.centerX(), cropRect.centerY()};
        Transformation inverse = Transformation.obtain();
        Transformation transformation = obtainTransformation();
        transformation.invert(inverse);
        inverse.mapPoints(center);
        transformation.recycle();
        inverse.recycle();
        double width = imageRect.width();
        double height = imageRect.height();
        CropRect result = new CropRect(
                (center[0] - cropRect.width() / 2) / width,
                (center[1] - cropRect.height() / 2) / height,
                (center[0] + cropRect.width() / 2) / width,
                (center[1] + cropRect.height() / 2) / height,
                width / height);
        cropRect.recycle();
        return result;
    }

    /**
     * The transformation from image pixels to the transformed space. Recycle it after use.
     */
    public Transformation obtainTransformation() {
        readImageSize();
        Transformation transformation = Transformation.obtain();
        float centerX = imageWidth / 2f;
        float centerY = imageHeight / 2f;
        transformation.postRotate(getRotation(), centerX, centerY);
        if (isFlipHorizontal()) {
            transformation.postScale(-1f, 1f, centerX, centerY);
        }
        return transformation;
    }

    /**
     * Writes the crop rect, in the transformed space, into cropRect.
     */
    public MultiRect fillCropRect(MultiRect cropRect) {
        MultiRect rect = readCropRect();
        if (rect != null) {
            cropRect.set(rect);
        } else {
            readImageSize();
            fillFullCropRect(cropRect, getOrientation(), getTransformState());
        }
        return cropRect;
    }

    /**
     * The whole image turned by the orientation, fitted to the aspect if it is fixed.
     */
    private void fillFullCropRect(MultiRect cropRect, int orientation, TransformState transformState) {
        float centerX = imageWidth / 2f;
        float centerY = imageHeight / 2f;
        boolean turned = orientation % 180 != 0;
        float width = turned ? imageHeight : imageWidth;
        float height = turned ? imageWidth : imageHeight;
        if (!transformState.isCustom() && width > 0 && height > 0) {
            double aspect = transformState.getAspect();
            if (aspect > width / height) {
                height = (float) (width / aspect);
            } else {
                width = (float) (height * aspect);
            }
        }
        cropRect.set(centerX - width / 2, centerY - height / 2, centerX + width / 2, centerY + height / 2);
    }

    /**
     * @return the crop rect in the transformed space, from the pool.
     */
    public MultiRect obtainCropRect() {
        return fillCropRect(MultiRect.obtain());
    }

    /**
     * Writes the crop rect into cropRect as given transformation shows it; the transformation maps
     * image pixels (e.g. this settings' transformation followed by a canvas transformation).
     */
    public MultiRect fillTransformedCropRect(MultiRect cropRect, Transformation transformation) {
        fillCropRect(cropRect);
        float[] corners = {
                cropRect.left, cropRect.top,
                cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom,
                cropRect.left, cropRect.bottom
        };
        Transformation settingsTransformation = obtainTransformation();
        Transformation inverse = Transformation.obtain();
        settingsTransformation.invert(inverse);
        inverse.mapPoints(corners);
        transformation.mapPoints(corners);
        settingsTransformation.recycle();
        inverse.recycle();

        float left = Math.min(Math.min(corners[0], corners[2]), Math.min(corners[4], corners[6]));
        float top = Math.min(Math.min(corners[1], corners[3]), Math.min(corners[5], corners[7]));
        float right = Math.max(Math.max(corners[0], corners[2]), Math.max(corners[4], corners[6]));
        float bottom = Math.max(Math.max(corners[1], corners[3]), Math.max(corners[5], corners[7]));
        cropRect.set(left, top, right, bottom);
        return cropRect;
    }

    public void setTransformModeActive(boolean active) {
        transformModeActive = active;
    }

    /**
     * @return false while the transform tool is open, as the whole image is shown then.
     */
    public boolean isCropEnabled() {
        return !transformModeActive;
    }

    @Override
    public String getLayerName() {
        return "imgly_tool_transform";
    }

    @Override
    public boolean isInteractive() {
        return true;
    }

    /**
     * The crop is shown by the transform tool's own view, so this layer draws nothing.
     */
    @Override
    protected BaseLayer createRenderer() {
        return LayerListSettings.NO_OP_LAYER;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
