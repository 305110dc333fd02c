/*
 * Routes six frame and crop events to CropStateListener objects, all on the calling thread, since
 * the main-thread list is empty. Each handler makes one or both of two listener calls. Aspect,
 * crop translation and opacity changes call invalidateFrame. Frame config and scale changes call
 * updateFrameConfig. A crop rect change calls both. add registers a listener and then makes the
 * same calls once, so a listener added after changes starts in step with the current settings.
 */
package ly.img.android.focus;

import ly.img.android.events.$EventCall_FrameSettings_FRAME_CONFIG;
import ly.img.android.events.$EventCall_FrameSettings_FRAME_OPACITY;
import ly.img.android.events.$EventCall_FrameSettings_FRAME_SCALE;
import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT_TRANSLATE;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * This class manage change events from Crop module to the {@link CropStateListener}.
 */
@Deprecated
public class CropStateManager extends OperationList
        implements $EventCall_FrameSettings_FRAME_CONFIG.Synchrony<CropStateListener>,
        $EventCall_FrameSettings_FRAME_SCALE.Synchrony<CropStateListener>,
        $EventCall_FrameSettings_FRAME_OPACITY.Synchrony<CropStateListener>,
        $EventCall_TransformSettings_ASPECT.Synchrony<CropStateListener>,
        $EventCall_TransformSettings_CROP_RECT_TRANSLATE.Synchrony<CropStateListener>,
        $EventCall_TransformSettings_CROP_RECT.Synchrony<CropStateListener> {

    /**
     * Events delivered on the calling thread; each name matches one of the six Synchrony
     * interfaces above and one of the strings that add checks.
     */
    private static final String[] subscribedEvents = new String[]{
            "FrameSettings.FRAME_CONFIG",
            "FrameSettings.FRAME_SCALE",
            "FrameSettings.FRAME_OPACITY",
            "TransformSettings.ASPECT",
            "TransformSettings.CROP_RECT_TRANSLATE",
            "TransformSettings.CROP_RECT",
    };
    /**
     * Empty, so no event of this manager goes through the main-thread path.
     */
    private static final String[] mainThreadEvents = new String[]{};

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public void onFrameConfigChanged(CropStateListener positionRotateLayerStorage) {
        positionRotateLayerStorage.updateFrameConfig();
    }

    @Override
    public void onAspect(CropStateListener positionRotateLayerStorage) {
        positionRotateLayerStorage.invalidateFrame();
    }

    @Override
    public void onFrameScaleChanged(CropStateListener pipCropLayer) {
        pipCropLayer.updateFrameConfig();
    }

    @Override
    public void onCropRectTranslate(CropStateListener pipCropLayer) {
        pipCropLayer.invalidateFrame();
    }

    /**
     * The only handler that makes both listener calls: invalidateFrame runs before
     * updateFrameConfig, and add keeps that order.
     */
    @Override
    public void onCropRect(CropStateListener pipCropLayer) {
        pipCropLayer.invalidateFrame();
        pipCropLayer.updateFrameConfig();
    }

    @Override
    public void onFrameOpacityChanged(CropStateListener positionRotateLayerStorage) {
        positionRotateLayerStorage.invalidateFrame();
    }

    /**
     * For each event name eventNames contains, the new listener gets the same calls as that event's
     * handler, all on the calling thread. Anything but a CropStateListener throws
     * ClassCastException.
     */
    @Override
    public synchronized void add(Object o) {
        // The cast comes before super.add, so a listener of the wrong type fails before it is
        // registered.
        CropStateListener pipCropLayer = (CropStateListener) o;
        super.add(pipCropLayer);

        // Any one of these names is enough, and invalidateFrame runs at most once even when
        // several are present.
        if (eventNames.contains("TransformSettings.ASPECT")
                || eventNames.contains("TransformSettings.CROP_RECT")
                || eventNames.contains("TransformSettings.CROP_RECT_TRANSLATE")
                || eventNames.contains("FrameSettings.FRAME_OPACITY")) {
            pipCropLayer.invalidateFrame();
        }
        // CROP_RECT appears in both checks, so it yields invalidateFrame then updateFrameConfig,
        // the same order as in onCropRect.
        if (eventNames.contains("FrameSettings.FRAME_SCALE")
                || eventNames.contains("FrameSettings.FRAME_CONFIG")
                || eventNames.contains("TransformSettings.CROP_RECT")
                ) {
            pipCropLayer.updateFrameConfig();
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return subscribedEvents;
    }
}
