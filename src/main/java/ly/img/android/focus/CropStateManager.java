package ly.img.android.focus;

import ly.img.android.events.$EventCall_FrameSettings_FRAME_CONFIG;
import ly.img.android.events.$EventCall_FrameSettings_FRAME_OPACITY;
import ly.img.android.events.$EventCall_FrameSettings_FRAME_SCALE;
import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT_TRANSLATE;
import ly.img.android.pesdk.backend.model.state.manager.a_2;

/**
 * This class manage change events from Crop module to the {@link CropStateListener}.
 */
@Deprecated
public class CropStateManager extends a_2
        implements $EventCall_FrameSettings_FRAME_CONFIG.Synchrony<CropStateListener>,
        $EventCall_FrameSettings_FRAME_SCALE.Synchrony<CropStateListener>,
        $EventCall_FrameSettings_FRAME_OPACITY.Synchrony<CropStateListener>,
        $EventCall_TransformSettings_ASPECT.Synchrony<CropStateListener>,
        $EventCall_TransformSettings_CROP_RECT_TRANSLATE.Synchrony<CropStateListener>,
        $EventCall_TransformSettings_CROP_RECT.Synchrony<CropStateListener> {

    /**
     * Each name here has a matching Synchrony interface and a branch in add below.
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
     * Empty: every event here is delivered as Synchrony, matching the implemented interfaces.
     */
    private static final String[] mainThreadEvents = new String[]{};

    @Override
    public String[] E() {
        return mainThreadEvents;
    }

    @Override
    public void F0(CropStateListener positionRotateLayerStorage) {
        positionRotateLayerStorage.updateFrameConfig();
    }

    @Override
    public void B(CropStateListener positionRotateLayerStorage) {
        positionRotateLayerStorage.invalidateFrame();
    }

    @Override
    public void H(CropStateListener pipCropLayer) {
        pipCropLayer.updateFrameConfig();
    }

    @Override
    public void q0(CropStateListener pipCropLayer) {
        pipCropLayer.invalidateFrame();
    }

    @Override
    public void Y(CropStateListener pipCropLayer) {
        pipCropLayer.invalidateFrame();
        pipCropLayer.updateFrameConfig();
    }

    @Override
    public void H0(CropStateListener positionRotateLayerStorage) {
        positionRotateLayerStorage.invalidateFrame();
    }

    /**
     * For each event name c contains, the new listener gets the same calls as that event's
     * handler, all on the calling thread. Anything but a CropStateListener throws
     * ClassCastException.
     */
    @Override
    public synchronized void add(Object o) {
        CropStateListener pipCropLayer = (CropStateListener) o;
        super.add(pipCropLayer);

        // Each method runs at most once, however many names match.
        if (c.contains("TransformSettings.ASPECT")
                || c.contains("TransformSettings.CROP_RECT")
                || c.contains("TransformSettings.CROP_RECT_TRANSLATE")
                || c.contains("FrameSettings.FRAME_OPACITY")) {
            pipCropLayer.invalidateFrame();
        }
        // CROP_RECT appears in both checks, so it yields invalidateFrame then updateFrameConfig,
        // the same order as in Y.
        if (c.contains("FrameSettings.FRAME_SCALE")
                || c.contains("FrameSettings.FRAME_CONFIG")
                || c.contains("TransformSettings.CROP_RECT")
                ) {
            pipCropLayer.updateFrameConfig();
        }
    }

    @Override
    public String[] o() {
        return subscribedEvents;
    }
}
