/*
 * Turns the editor's current settings into a Jackson-serializable PESDKFile and writes it as JSON.
 * Every public writeJson call builds a new file through createFile. loadImageInfo runs first: it
 * measures the source image and stores a crop rotation, scale, flip flag and a matrix that maps
 * normalized image points into unit crop coordinates. The operation and sprite writers then read
 * those fields. Sticker sprites fill a shared asset map, which writeAssetLibrary turns into the
 * asset library. Most writers catch NoClassDefFoundError, so a settings or model class that cannot
 * be loaded at runtime drops only that part of the output.
 */
package ly.img.android.serializer._3;

import android.graphics.Matrix;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ly.img.android.ToolType;
import ly.img.android.pesdk.backend.brush.models.PaintChunk;
import ly.img.android.pesdk.backend.brush.models.Painting;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.backend.model.config.OverlayAsset;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.config.TransformState;
import ly.img.android.pesdk.backend.model.geometry.CropRect;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.text_design.style.TextLayout;
import ly.img.android.serializer._3._0._0.PESDKFile;
import ly.img.android.serializer._3._0._0.PESDKFileAdjustments;
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOperation;
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOptions;
import ly.img.android.serializer._3._0._0.PESDKFileAssetData;
import ly.img.android.serializer._3._0._0.PESDKFileAssetLibrary;
import ly.img.android.serializer._3._0._0.PESDKFileAssets;
import ly.img.android.serializer._3._0._0.PESDKFileBrushFace;
import ly.img.android.serializer._3._0._0.PESDKFileBrushOptions;
import ly.img.android.serializer._3._0._0.PESDKFileBrushSprite;
import ly.img.android.serializer._3._0._0.PESDKFileColor;
import ly.img.android.serializer._3._0._0.PESDKFileDimensions;
import ly.img.android.serializer._3._0._0.PESDKFileFilterOperation;
import ly.img.android.serializer._3._0._0.PESDKFileFilterOptions;
import ly.img.android.serializer._3._0._0.PESDKFileFocusOperation;
import ly.img.android.serializer._3._0._0.PESDKFileFocusOptions;
import ly.img.android.serializer._3._0._0.PESDKFileFrameSprite;
import ly.img.android.serializer._3._0._0.PESDKFileFrameSpriteOptions;
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocus;
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocusOptions;
import ly.img.android.serializer._3._0._0.PESDKFileImage;
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocus;
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocusOptions;
import ly.img.android.serializer._3._0._0.PESDKFileMeta;
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocus;
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocusOptions;
import ly.img.android.serializer._3._0._0.PESDKFileOperation;
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOperation;
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOptions;
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySprite;
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySpriteOptions;
import ly.img.android.serializer._3._0._0.PESDKFilePath;
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocus;
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocusOptions;
import ly.img.android.serializer._3._0._0.PESDKFileSprite;
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOperation;
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOptions;
import ly.img.android.serializer._3._0._0.PESDKFileStickerAsset;
import ly.img.android.serializer._3._0._0.PESDKFileStickerSprite;
import ly.img.android.serializer._3._0._0.PESDKFileStickerSpriteOptions;
import ly.img.android.serializer._3._0._0.PESDKFileSuperColor;
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSprite;
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSpriteOptions;
import ly.img.android.serializer._3._0._0.PESDKFileTextSprite;
import ly.img.android.serializer._3._0._0.PESDKFileTextSpriteOptions;
import ly.img.android.serializer._3._0._0.PESDKFileTransformOperation;
import ly.img.android.serializer._3._0._0.PESDKFileTransformOptions;
import ly.img.android.serializer._3._0._0.PESDKFileVector;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.Transformation;

/**
 * The fields below are rewritten on each createFile call, so every writer method is only
 * meaningful after loadImageInfo has run within that same call.
 */
public class IMGLYFileWriter {
    /**
     * Index of the x value in a two-float point array such as the sticker and text positions.
     */
    private static final int X = 0;
    /**
     * Index of the y value in the same two-float point arrays.
     */
    private static final int Y = 1;
    /**
     * Source of every state object read here; nothing is copied out of it until a writeJson call.
     */
    private SettingsStateHandler settingsList;
    /**
     * Source size in whole pixels, taken from the pool in loadImageInfo and recycled at the end of
     * createFile, so any use of it must happen before that recycle.
     */
    private MultiRect imageRect;
    /**
     * Aspect ratio of imageRect. Normalized x values are multiplied by it before a rotation and
     * divided by it afterwards, so the rotation is not distorted by a non-square image.
     */
    private double imageAspect;
    /**
     * Maps a normalized image point to crop space, where the crop's corners become (0,0), (1,0),
     * (1,1) and (0,1). It is reset and rebuilt in loadImageInfo and then applied with mapPoints by
     * the brush, focus and layer writers.
     */
    private Transformation imageToCropCordMatrix = Transformation.permanent();
    /**
     * Crop rotation in degrees, negated when the crop is flipped; toCropRadians adds it to every
     * layer angle.
     */
    private float cropRotationValue = 0;
    /**
     * Factor that turns layer sizes into crop-relative sizes. It is computed from the shorter side
     * of the crop viewport in loadImageInfo, and 1 until then.
     */
    private double cropScaleValue = 1.0f;
    /**
     * Horizontal flip of the crop. It reverses rotation direction, selects the mirrored corner
     * order for the matrix and is XORed into each sprite's own flip.
     */
    private boolean cropIsHorizontalFlipped = false;
    /**
     * Sticker assets keyed by identifier, so an image shared by several stickers is embedded once
     * per file.
     */
    private HashMap<String, PESDKFileStickerAsset> pesdkStickerAssets = new HashMap<String, PESDKFileStickerAsset>();

    /**
     * Only stores the handler; all reading happens when a writeJson method calls createFile.
     */
    public IMGLYFileWriter(SettingsStateHandler settingsList) {
        this.settingsList = settingsList;
    }

    /**
     * Builds one complete file from the current state. The argument of setOperations is evaluated
     * before writeAssetLibrary, so the layer writer has already filled pesdkStickerAssets when the
     * library is built. Operations are listed as transform, orientation, filter, adjustments,
     * focus and layers, and a writer that returns null leaves no entry.
     */
    private PESDKFile createFile() {
        // Must run first, because it sets imageRect, imageAspect, the crop matrix, rotation and
        // scale that every writer below uses.
        String imageType = loadImageInfo();
        // Clears assets left over from an earlier call on this instance before writeLayer adds the
        // assets of this file.
        pesdkStickerAssets.clear();
        PESDKFile pesdkFile = new PESDKFile()
                .setVersion("3.8.0")
                .setImage(
                        new PESDKFileImage()
                                .setWidth((int) imageRect.width())
                                .setHeight((int) imageRect.height())
                                .setType(imageType)
                )
                .setMeta(
                        new PESDKFileMeta()
                                .setCreatedAt(new Date())
                                .setPlatform(PESDKFileMeta.Platform.ANDROID)
                                .setVersion("7.6.0")
                ).setOperations(
                        new PESDKFileOperationsList()
                                .addNullSafe(writerTransformation())
                                .addNullSafe(writerOrientation())
                                .addNullSafe(writeFilter())
                                .addNullSafe(writeAdjustments())
                                .addNullSafe(writeFocus())
                                .addNullSafe(writeLayer())
                ).setAssetLibrary(writeAssetLibrary());

        // Returns the pooled rect only after writerTransformation and all the other writers have
        // used imageRect.
        imageRect.recycle();

        return pesdkFile;
    }

    /**
     * Sets up the crop mapping state and returns the MIME type of the source image, or "video"
     * when the load state has no image source.
     */
    private String loadImageInfo() {
        LoadState loadState = settingsList.getOrCreateSettings(LoadState.class);
        // Loads the source info before getSourceSize is read, since the size below comes from it.
        loadState.loadSourceInfo();
        // The rect runs from (0,0) to the source width and height in pixels.
        imageRect = MultiRect.obtainInts(0, 0, loadState.getSourceSize().width, loadState.getSourceSize().height);
        imageAspect = imageRect.getAspectRatio();

        TransformSettings transformation = settingsList.getState(TransformSettings.class);
        // The crop rect for this image size. Its left/right values act as x and its top/bottom
        // values as y below.
        CropRect cropPixel = transformation.getCropRect(imageRect.toRoundRect());

        // Crop size in pixels: the image side times the crop's normalized share of it.
        double viewPortWidth = imageRect.width() * cropPixel.getNormalizedWidth();
        double viewPortHeight = imageRect.height() * cropPixel.getNormalizedHeight();
        cropIsHorizontalFlipped = transformation.isFlipHorizontal();
        cropRotationValue = transformation.getRotation();
        // A mirrored crop turns the opposite way, so the stored rotation changes sign when the
        // crop is flipped.
        cropRotationValue = cropIsHorizontalFlipped ? -cropRotationValue : cropRotationValue;
        // Divides a full image side by the shorter viewport side; the image side is swapped when
        // the orientation is 90 or 270. Example: image 1000x800 at orientation 0, crop normalized
        // 0.5 by 0.8 gives a 500x640 viewport; width is smaller, so the scale is 1000 / 500 = 2.
        cropScaleValue = (viewPortWidth < viewPortHeight) ?
                (transformation.getOrientation() % 180 == 0 ? imageRect.width() : imageRect.height()) / viewPortWidth :
                (transformation.getOrientation() % 180 == 0 ? imageRect.height() : imageRect.width()) / viewPortHeight;

        // Corners of the unit crop area, matched to the crop corners in image space below
        float[] crop = cropIsHorizontalFlipped ?
                new float[] {
                        1, 0,
                        0, 0,
                        0, 1,
                        1, 1,
                } : new float[]{
                        0, 0,
                        1, 0,
                        1, 1,
                        0, 1,
                };

        // Crop corners in the same order as the unit corners above (top-left, top-right,
        // bottom-right, bottom-left), with x scaled by imageAspect so that the rotation below
        // works on equal axes.
        float[] img = new float[]{
                (float) (cropPixel.getLeft() * imageAspect), (float) cropPixel.getTop(),
                (float) (cropPixel.getRight() * imageAspect), (float) cropPixel.getTop(),
                (float) (cropPixel.getRight() * imageAspect), (float) cropPixel.getBottom(),
                (float) (cropPixel.getLeft() * imageAspect), (float) cropPixel.getBottom(),
        };

        // The matrix is used here only as a scratch rotation; it is reset again before the final
        // mapping is set.
        imageToCropCordMatrix.reset();
        // Turns the axis-aligned crop corners by the negative crop rotation about the crop center,
        // which gives where those corners sit on the unrotated image.
        imageToCropCordMatrix.setRotate(-transformation.getRotation(), (float) (cropPixel.getCenterX() * imageAspect), (float) cropPixel.getCenterY());
        imageToCropCordMatrix.mapPoints(img);
        // Undoes the aspect scaling on the four x values; the y values were never scaled.
        img[0] /= imageAspect;
        img[2] /= imageAspect;
        img[4] /= imageAspect;
        img[6] /= imageAspect;

        // Clears the scratch rotation so that the poly-to-poly mapping starts from identity.
        imageToCropCordMatrix.reset();
        // Maps the four rotated image corners onto the unit crop corners. With no rotation and a
        // crop from x 0.25 to 0.75, an image point at x 0.5 maps to 0.5 and one at 0.25 maps to 0.
        // When the crop is flipped, the swapped unit corners mirror x.
        imageToCropCordMatrix.setPolyToPoly(img, 0, crop, 0, 4);

        ImageSource source = loadState.getImageSource();
        // A null image source is reported as "video" instead of a MIME type.
        return source != null ? source.getImageFormat().getMimeType() : "video";
    }

    /**
     * Converts a layer angle in degrees to crop-space radians. The angle is negated under a flip,
     * the crop rotation is added, and the result is wrapped by +360 and %360. Example: crop
     * rotation 30 with a flip stores -30; a layer angle of 10 becomes -10; (-30 - 10 + 360) % 360
     * = 320 degrees, about 5.585 rad.
     */
    private double toCropRadians(float angle) {
        angle = cropIsHorizontalFlipped ? -angle : angle;
        return Math.toRadians((cropRotationValue + angle + 360) % 360);
    }

    /**
     * Writes color adjustments only when the settings report an assigned value, and returns null
     * when they don't or when the class cannot be loaded. All values are read first either way.
     */
    private PESDKFileOperation writeAdjustments() {
        try {
            ColorAdjustmentSettings states = settingsList.getState(ColorAdjustmentSettings.class);
            // Gamma is stored around 1 and written around 0. A negative offset is doubled: gamma
            // 0.75 gives -0.25 and then -0.5, while gamma 1.5 gives 0.5 unchanged.
            float gamma = states.getGamma() - 1f;
            gamma = gamma > 0 ? gamma : gamma / 0.5f;
            float clarity = states.getClarity();
            // Shadows are always halved when written.
            float shadows = states.getShadow() / 2;
            float contrast = states.getContrast();
            // Only a positive contrast is halved, so 0.6 becomes 0.3 while -0.6 stays -0.6.
            contrast = contrast > 0 ? contrast / 2 : contrast;
            float exposure = states.getExposure();
            float highlights = states.getHighlight();
            float saturation = states.getSaturation();
            float brightness = states.getBrightness();
            float blacks = states.getBlacks();
            float whites = states.getWhites();
            float temperature = states.getTemperature();
            float sharpness = states.getSharpness();
            return states.hasAssignedValue() ?
                    new PESDKFileAdjustmentsOperation()
                            .setOptions(
                                    new PESDKFileAdjustmentsOptions()
                                            .setGamma(gamma)
                                            .setWhites(whites)
                                            .setBlacks(blacks)
                                            .setClarity(clarity)
                                            .setShadows(shadows)
                                            .setContrast(contrast)
                                            .setExposure(exposure)
                                            .setHighlights(highlights)
                                            .setSaturation(saturation)
                                            .setBrightness(brightness)
                                            .setTemperature(temperature)
                                            .setSharpness(sharpness)
                            )
                            .createOperation() : null;
        }
        catch (NoClassDefFoundError ex) {
            return null;
        }
    }

    /**
     * With no sticker asset collected, no library is set; otherwise every collected asset is
     * written once, in the map's iteration order.
     */
    private PESDKFileAssetLibrary writeAssetLibrary() {
        return pesdkStickerAssets.size() < 1 ? null :
                new PESDKFileAssetLibrary()
                        .setAssets(
                                new PESDKFileAssets()
                                        .setStickerAssets(new ArrayList<PESDKFileStickerAsset>(pesdkStickerAssets.values()))
                        );
    }

    /**
     * Converts the painting into one path per paint chunk. It returns null for no painting or no
     * chunks. The chunk list is locked while it is read and unlocked on both the empty path and
     * the normal path.
     */
    private PESDKFileSprite writeBrushSprite(BrushSettings state) {
        try {
            Painting painting = state.getPainting();
            if (painting == null) {
                return null;
            }

            Painting.PaintChunks chunks = painting.getPaintChunks();
            chunks.lock();
            if (chunks.size() == 0) {
                // The early return must release the lock taken above.
                chunks.unlock();
                return null;
            }

            List<PESDKFilePath> paths = new ArrayList<PESDKFilePath>();
            for (int i = 0; i < chunks.size(); i++) {
                PaintChunk chunk = chunks.get(i);
                float[] cvPoints = chunk.points.getPoints();
                // Maps the chunk's points into crop coordinates, writing the results back into the
                // array that getPoints returned.
                imageToCropCordMatrix.mapPoints(cvPoints);
                List<PESDKFileVector> filePoints = new ArrayList<PESDKFileVector>(cvPoints.length);
                // Reads the flat array as x,y pairs, so an array of 6 floats yields 3 vectors.
                for (int j = 0, pos = 0; j < cvPoints.length / 2; j++) {
                    filePoints.add(new PESDKFileVector().setX(cvPoints[pos++]).setY(cvPoints[pos++]));
                }
                // The brush size is written as twice the chunk's size times cropScaleValue; a size
                // of 0.01 at scale 2 becomes 0.04.
                paths.add(new PESDKFilePath()
                        .setPoints(filePoints)
                        .setBrush(new PESDKFileBrushFace()
                                .setColor(new PESDKFileSuperColor()
                                        .setRgba(new PESDKFileColor()
                                                .setColor(chunk.brush.color)))
                                .setHardness(chunk.brush.hardness)
                                .setSize(chunk.brush.size * 2.0 * cropScaleValue))
                );
            }
            // Released only after all chunks are converted, so the list is not read while
            // unlocked.
            chunks.unlock();

            return new PESDKFileBrushSprite()
                    .setOptions(
                            new PESDKFileBrushOptions()
                                    .setPaths(paths)
                    )
                    .createSprite();

        }
        catch (NoClassDefFoundError ex) {
            return null;
        }
    }

    /**
     * Writes the selected filter and its intensity, except when the identifier is
     * "imgly_filter_none", in which case it returns null. A class that cannot be loaded also
     * leaves null.
     */
    private PESDKFileOperation writeFilter() {
        PESDKFileOperation out = null;
        try {
            FilterSettings filterSettings = settingsList.getState(FilterSettings.class);
            // Constant-first equals, so a null identifier counts as a real filter here rather than
            // throwing at this comparison.
            if (!"imgly_filter_none".equals(filterSettings.getFilter().getIdentifier())) {
                out = new PESDKFileFilterOperation()
                        .setOptions(
                                new PESDKFileFilterOptions()
                                        .setIdentifier(filterSettings.getFilter().getIdentifier())
                                        .setIntensity(filterSettings.getFilterIntensity())
                        ).createOperation();
            }
        }
        catch (NoClassDefFoundError ignore) {
        }
        return out;
    }

    /**
     * Writes a focus operation for the current mode when the FOCUS feature is enabled, and returns
     * null otherwise.
     */
    private PESDKFileOperation writeFocus() {
        PESDKFileOperation out = null;
        try {
            FocusSettings focus = settingsList.getState(FocusSettings.class);
            if (!settingsList.hasFeature(ToolType.FOCUS)) {
                return out;
            }

            // Only LINEAR, MIRRORED, RADIAL and GAUSSIAN produce an operation; any other mode
            // falls out of the switch and returns null.
            switch (focus.getFocusMode()) {
                case LINEAR:
                    return new PESDKFileFocusOperation()
                            .setOptions(writeLinearFocus(focus))
                            .createOperation();
                case MIRRORED:
                    return new PESDKFileFocusOperation()
                            .setOptions(writeMirroredFocus(focus))
                            .createOperation();
                case RADIAL:
                    return new PESDKFileFocusOperation()
                            .setOptions(writeRadialFocus(focus))
                            .createOperation();
                case GAUSSIAN:
                    return new PESDKFileFocusOperation()
                            .setOptions(writeGaussianFocus(focus))
                            .createOperation();
            }
        }
        catch (NoClassDefFoundError ignore) {
        }
        return out;
    }

    /**
     * Returns a frame sprite only when the FRAME feature is on and a non-empty frame config is
     * set. Identifier, scale and opacity are passed through unchanged.
     */
    private PESDKFileSprite writeFrameSprite(FrameSettings state) {
        try {
            if (!settingsList.hasFeature(ToolType.FRAME)) {
                return null;
            }
            if (state.getFrameConfig().isEmpty()) {
                return null;
            }
            return new PESDKFileFrameSprite()
                    .setOptions(
                            new PESDKFileFrameSpriteOptions()
                                    .setIdentifier(
                                            state.getFrameConfig().getIdentifier()
                                    ).setSize(
                                    state.getFrameScale()
                            ).setAlpha(
                                    state.getFrameOpacity()
                            )
                    )
                    .createSprite();
        }
        catch (NoClassDefFoundError ignore) {
            return null;
        }
    }

    /**
     * Gaussian focus has no position, only a blur radius: the intensity divided by 20, then
     * multiplied by cropScaleValue.
     */
    private PESDKFileFocusOptions writeGaussianFocus(FocusSettings focus) {
        try {
            return new PESDKFileGaussianFocus()
                    .setOptions(
                            new PESDKFileGaussianFocusOptions()
                                    .setBlurRadius(focus.getIntensity() / 20 * cropScaleValue)
                    )
                    .createFocusOptions();
        }
        catch (NoClassDefFoundError ignore) {
            return null;
        }
    }


    /**
     * Turns each layer into a sprite in layer-list order while the list is read-locked. Each type
     * test has its own try, so a layer class that cannot be loaded skips only that test, and the
     * first matching type wins through continue. A sprite operation is returned even when no layer
     * produced a sprite.
     */
    private PESDKFileOperation writeLayer() {
        try {
            PESDKFileSpriteOptions spriteOptions = new PESDKFileSpriteOptions();
            LayerListSettings layerList = settingsList.getState(LayerListSettings.class);
            layerList.lockRead();
            for (LayerListSettings.LayerSettings layerSettings : layerList.getLayers()) {
                try {
                    // Static layer references are resolved to their real settings before the type
                    // tests, so frame, overlay or brush settings stored as references still match
                    // below.
                    if (layerSettings instanceof LayerListSettings.StaticLayerReferance) {
                        layerSettings = ((LayerListSettings.StaticLayerReferance) layerSettings).resolve(settingsList);
                    }
                }
                catch (NoClassDefFoundError ignore) {
                }

                try {
                    if (layerSettings instanceof TextLayerSettings) {
                        PESDKFileSprite sprite = writeTextSprite((TextLayerSettings) layerSettings);
                        spriteOptions.addSprite(sprite);
                        continue;
                    }
                }
                catch (NoClassDefFoundError ignore) {
                }

                try {
                    if (layerSettings instanceof TextDesignLayerSettings) {
                        PESDKFileSprite textDesignSprite = writeTextDesignSprite((TextDesignLayerSettings) layerSettings);
                        spriteOptions.addSprite(textDesignSprite);
                        continue;
                    }
                }
                catch (NoClassDefFoundError ignore) {
                }

                try {
                    if (layerSettings instanceof ImageStickerLayerSettings) {
                        PESDKFileSprite sticker = writeStickerSprite((ImageStickerLayerSettings) layerSettings);
                        spriteOptions.addSprite(sticker);
                        continue;
                    }
                }
                catch (NoClassDefFoundError ignore) {
                }

                try {
                    if (layerSettings instanceof FrameSettings) {
                        PESDKFileSprite frameSprite = writeFrameSprite((FrameSettings) layerSettings);
                        spriteOptions.addSprite(frameSprite);
                        continue;
                    }
                }
                catch (NoClassDefFoundError ignore) {
                }


                try {
                    if (layerSettings instanceof OverlaySettings) {
                        PESDKFileSprite overlaySprite = writeOverlaySprite((OverlaySettings) layerSettings);
                        spriteOptions.addSprite(overlaySprite);
                        continue;
                    }
                }
                catch (NoClassDefFoundError ignore) {
                }

                try {
                    if (layerSettings instanceof BrushSettings) {
                        spriteOptions.addSprite(writeBrushSprite((BrushSettings) layerSettings));
                        continue;
                    }
                }
                catch (NoClassDefFoundError ignore) {
                }
            }
            // Releases the read lock taken before the loop, once every layer has been converted.
            layerList.unlockRead();

            return new PESDKFileSpriteOperation()
                    .setOptions(spriteOptions)
                    .createOperation();
        }
        catch (NoClassDefFoundError ignore) {
            return null;
        }
    }

    /**
     * A linear focus line runs from the focus center to a point innerRadius above it, in
     * aspect-scaled space. Both points are rotated by the focus angle about the center, x is
     * scaled back, and the points are mapped into crop coordinates. Its blur radius is intensity /
     * 20.0 and is not multiplied by cropScaleValue.
     */
    private PESDKFileFocusOptions writeLinearFocus(FocusSettings state) {
        try {
            float[] points = new float[]{
                    (float) (state.getFocusX() * imageAspect), (float) state.getFocusY(),
                    (float) (state.getFocusX() * imageAspect), (float) state.getFocusY() - (float) state.getInnerRadius()
            };
            Matrix mat = new Matrix();
            // Rotates about the center in the same aspect-scaled space the points were built in,
            // so the offset keeps its length relative to y.
            mat.setRotate(state.getFocusAngle(), (float) (state.getFocusX() * imageAspect), (float) state.getFocusY());
            mat.mapPoints(points);
            points[0] /= imageAspect;
            points[2] /= imageAspect;
            // Mapping happens after the aspect is undone, because the crop matrix takes plain
            // normalized points.
            imageToCropCordMatrix.mapPoints(points);

            return new PESDKFileLinearFocus()
                    .setOptions(
                            new PESDKFileLinearFocusOptions()
                                    .setStart(new PESDKFileVector().setX(points[0]).setY(points[1]))
                                    .setEnd(new PESDKFileVector().setX(points[2]).setY(points[3]))
                                    .setBlurRadius(state.getIntensity() / 20.0)
                    )
                    .createFocusOptions();
        }
        catch (NoClassDefFoundError ignore) {
            return null;
        }
    }

    /**
     * A mirrored focus uses two points innerRadius to the left and right of the center, rotated by
     * the focus angle and mapped like the linear case. Size is innerRadius times cropScaleValue,
     * and the gradient is (outer - inner) times cropScaleValue.
     */
    private PESDKFileFocusOptions writeMirroredFocus(FocusSettings state) {
        try {
            float[] points = new float[]{
                    (float) (state.getFocusX() * imageAspect) - (float) state.getInnerRadius(), (float) state.getFocusY(),
                    (float) (state.getFocusX() * imageAspect) + (float) state.getInnerRadius(), (float) state.getFocusY()
            };
            Matrix mat = new Matrix();
            mat.setRotate(state.getFocusAngle(), (float) (state.getFocusX() * imageAspect), (float) state.getFocusY());
            mat.mapPoints(points);
            points[0] /= imageAspect;
            points[2] /= imageAspect;
            imageToCropCordMatrix.mapPoints(points);

            PESDKFileMirroredFocus focus = new PESDKFileMirroredFocus();

            PESDKFileMirroredFocusOptions options = new PESDKFileMirroredFocusOptions()
                    .setStart(new PESDKFileVector().setX(points[0]).setY(points[1]))
                    .setEnd(new PESDKFileVector().setX(points[2]).setY(points[3]))
                    .setSize((float) state.getInnerRadius() * cropScaleValue)
                    .setBlurRadius(state.getIntensity() / 20)
                    .setGradientSize((state.getOuterRadius() - (float) state.getInnerRadius()) * cropScaleValue);

            return focus.setOptions(options)
                    .createFocusOptions();
        }
        catch (NoClassDefFoundError ignore) {
            return null;
        }
    }

    /**
     * Returns an overlay sprite only when the OVERLAY feature is on and the asset is not
     * OverlayAsset.NONE. The blend mode is carried over through its value.
     */
    private PESDKFileSprite writeOverlaySprite(OverlaySettings state) {
        try {
            if (!settingsList.hasFeature(ToolType.OVERLAY) || state.getOverlayAsset().equals(OverlayAsset.NONE)) {
                return null;
            }
            return new PESDKFileOverlaySprite()
                    .setOptions(
                            new PESDKFileOverlaySpriteOptions()
                                    .setIdentifier(
                                            state.getOverlayAsset().getIdentifier()
                                    )
                                    .setBlendMode(
                                            PESDKFileOverlaySpriteOptions.BlendMode.fromValue(
                                                    state.getBlendMode().getValue()
                                            )
                                    ).setIntensity(
                                    state.getOverlayIntensity()
                            )
                    )
                    .createSprite();
        }
        catch (NoClassDefFoundError ignore) {
            return null;
        }
    }

    /**
     * A radial focus is written as its center and a point innerRadius to the right, rotated and
     * mapped like the other focus modes. The blur radius and the gradient width (outer - inner)
     * are both multiplied by cropScaleValue.
     */
    private PESDKFileFocusOptions writeRadialFocus(FocusSettings focus) {
        try {
            float[] points = new float[]{
                    (float) (focus.getFocusX() * imageAspect), (float) focus.getFocusY(),
                    (float) (focus.getFocusX() * imageAspect) + (float) focus.getInnerRadius(), (float) focus.getFocusY()
            };
            Matrix mat = new Matrix();
            mat.setRotate(focus.getFocusAngle(), (float) (focus.getFocusX() * imageAspect), (float) focus.getFocusY());
            mat.mapPoints(points);
            points[0] /= imageAspect;
            points[2] /= imageAspect;
            imageToCropCordMatrix.mapPoints(points);

            return new PESDKFileRadialFocus()
                    .setOptions(
                            new PESDKFileRadialFocusOptions()
                                    .setStart(new PESDKFileVector().setX(points[0]).setY(points[1]))
                                    .setEnd(new PESDKFileVector().setX(points[2]).setY(points[3]))
                                    .setBlurRadius(focus.getIntensity() / 20 * cropScaleValue)
                                    .setGradientRadius((focus.getOuterRadius() - focus.getInnerRadius()) * cropScaleValue)
                    )
                    .createFocusOptions();
        }
        catch (NoClassDefFoundError ignore) {
            return null;
        }
    }

    /**
     * Registers the sticker's image asset, maps its position into crop space, and builds the
     * sprite only when the STICKER feature is on. The asset registration happens before that
     * feature check, so an asset can be recorded even when this returns null.
     */
    private PESDKFileSprite writeStickerSprite(ImageStickerLayerSettings state) {
        try {
            ImageStickerAsset config = state.getStickerConfig();
            // Each sticker image is embedded once per identifier as base64, and later stickers
            // with the same identifier reuse that entry. A config without an image source adds no
            // asset, but the sprite is still written.
            if (config.getStickerSource() != null) {
                // The identifier is the deduplication key, so a second sticker with the same
                // identifier never reads or encodes its image again.
                if (!pesdkStickerAssets.containsKey(config.getIdentifier())) {
                    ImageSource imageSource = config.getStickerSource();
                    PESDKFileStickerAsset stickerAsset = new PESDKFileStickerAsset();
                    stickerAsset.setIdentifier(config.getIdentifier());

                    PESDKFileAssetData data = new PESDKFileAssetData();
                    data.setType(imageSource.getImageFormat().getMimeType());
                    // The image is embedded inline as base64, with the MIME type from its format.
                    data.setData(imageSource.getAsBase64());

                    stickerAsset.setRaster(data);
                    pesdkStickerAssets.put(config.getIdentifier(), stickerAsset);
                }
            }

            // Uses the sticker's normalized position from getNormalizedX2 and getNormalizedY2,
            // which is mapped in place into crop coordinates on the next line.
            float[] position = new float[]{
                    (float) state.getNormalizedX2(), (float) state.getNormalizedY2()
            };
            imageToCropCordMatrix.mapPoints(position);

            // Colorized (ink) stickers use the ink color and all others use the tint color. A value
            // of 0 below means that no tint color is written.
            Integer mainColor = state.getColorMode() == ImageStickerLayerSettings.ColorMode.COLORIZED ? state.getInkColor() : state.getTintColor();

            // The tint color is left null when mainColor is 0. Dimensions are multiplied by
            // cropScaleValue, the horizontal flip is XORed with the crop flip, and the vertical
            // flip is always false. Adjustments are null when brightness, contrast and saturation
            // are all 0, and a positive contrast is halved as in writeAdjustments.
            if (settingsList.hasFeature(ToolType.STICKER)) {
                return new PESDKFileStickerSprite()
                        .setOptions(
                                new PESDKFileStickerSpriteOptions()
                                        .setTintColor(
                                                mainColor == 0 ? null :
                                                        new PESDKFileSuperColor()
                                                                .setRgba(
                                                                        new PESDKFileColor()
                                                                                .setColor(mainColor)
                                                                )
                                        )
                                        .setTintMode(
                                                state.getColorMode().getKey()
                                        )
                                        .setDimensions(
                                                new PESDKFileDimensions()
                                                        .setWidth(state.getStickerWidth() * cropScaleValue)
                                                        .setHeight(state.getStickerHeight() * cropScaleValue)
                                        ).setIdentifier(
                                        config.getIdentifier()
                                ).setRotation(
                                        toCropRadians(state.getRotation())
                                ).setPosition(
                                        new PESDKFileVector()
                                                .setX(position[X])
                                                .setY(position[Y])
                                ).setFlipHorizontally(
                                        state.isHorizontallyMirrored() ^ cropIsHorizontalFlipped
                                ).setFlipVertically(
                                        false
                                ).setAlpha(
                                        state.getOpacity()
                                ).setAdjustments(
                                        state.getContrast() == 0 && state.getBrightness() == 0 && state.getSaturation() == 0 ? null :
                                                new PESDKFileAdjustments()
                                                        .setBrightness(state.getBrightness())
                                                        .setContrast(state.getContrast() > 0 ? state.getContrast() / 2 : state.getContrast())
                                                        .setSaturation(state.getSaturation())
                                )
                        )
                        .createSprite();
            }
            // The STICKER feature is off, so no sprite is written; any asset registered above
            // stays in the library.
            return null;
        }
        catch (NoClassDefFoundError ignore) {
            return null;
        }
    }

    /**
     * Writes a text design sprite at its normalized position mapped into crop space, with its
     * width as placement size times cropScaleValue. The rotation goes through toCropRadians and
     * the flip is XORed with the crop flip; null when TEXT_DESIGN is off.
     */
    private PESDKFileSprite writeTextDesignSprite(TextDesignLayerSettings state) {
        try {
            TextLayout style = state.getConfig();

            float[] position = new float[]{
                    (float) state.getNormalizedX(),
                    (float) state.getNormalizedY()
            };
            imageToCropCordMatrix.mapPoints(position);

            if (settingsList.hasFeature(ToolType.TEXT_DESIGN)) {
                return new PESDKFileTextDesignSprite()
                        .setOptions(
                                new PESDKFileTextDesignSpriteOptions()
                                        .setText(state.getText())
                                        .setSeed(state.getSeedValue())
                                        .setColor(
                                                new PESDKFileSuperColor()
                                                        .setRgba(
                                                                new PESDKFileColor()
                                                                        .setColor(state.getColor())
                                                        )
                                        )
                                        .setPadding(state.getPaddingSize())
                                        .setPosition(new PESDKFileVector().setX(position[X]).setY(position[Y]))
                                        .setRotation(toCropRadians(state.getRotation()))
                                        .setInverted(state.isInverted())
                                        .setWidth(state.getPlacementSize() * cropScaleValue)
                                        .setIdentifier(style.getIdentifier())
                                        .setFlipHorizontally(state.isHorizontalMirrored() ^ cropIsHorizontalFlipped)
                        )
                        .createSprite();
            }
            return null;
        }
        catch (NoClassDefFoundError ignore) {
            return null;
        }
    }

    /**
     * Writes a text sprite from the layer's sticker config. The position is mapped into crop
     * space. Font size and max width are multiplied by cropScaleValue, the rotation goes through
     * toCropRadians and the flip is XORed with the crop flip; null when TEXT is off.
     */
    private PESDKFileSprite writeTextSprite(TextLayerSettings state) {
        try {
            TextStickerConfig textConfig = state.getStickerConfig();

            float[] position = new float[]{
                    (float) state.getStickerX(), (float) state.getStickerY()
            };
            imageToCropCordMatrix.mapPoints(position);

            if (settingsList.hasFeature(ToolType.TEXT)) {
                return new PESDKFileTextSprite()
                        .setOptions(
                                new PESDKFileTextSpriteOptions()
                                        .setAlignment(
                                                PESDKFileTextSpriteOptions.Alignment.fromValue(
                                                        textConfig.getAlign()
                                                )
                                        ).setBackgroundColor(
                                        new PESDKFileSuperColor()
                                                .setRgba(
                                                        new PESDKFileColor()
                                                                .setColor(textConfig.getBackgroundColor())
                                                )
                                ).setColor(
                                        new PESDKFileSuperColor()
                                                .setRgba(
                                                        new PESDKFileColor()
                                                                .setColor(textConfig.getColor())
                                                )
                                ).setText(
                                        textConfig.getText()
                                ).setFontIdentifier(
                                        textConfig.getFont().getIdentifier()
                                ).setRotation(
                                        toCropRadians(state.getStickerRotation())
                                ).setFontSize(
                                        state.getScaledTextSize() * cropScaleValue
                                ).setMaxWidth(
                                        state.getStickerWidth() * cropScaleValue
                                ).setPosition(
                                        new PESDKFileVector()
                                                .setX(position[X])
                                                .setY(position[Y])
                                ).setFlipHorizontally(state.isHorizontalMirrored() ^ cropIsHorizontalFlipped)
                        )
                        .createSprite();
            }
            return null;
        }
        catch (NoClassDefFoundError ignore) {
            return null;
        }
    }

    /**
     * Always returns an operation, with the orientation value and horizontal flip passed through
     * as TransformSettings reports them. It has no NoClassDefFoundError guard.
     */
    private PESDKFileOperation writerOrientation() {
        TransformSettings transform = settingsList.getState(TransformSettings.class);
        return new PESDKFileOrientationOperation()
                .setOptions(
                        new PESDKFileOrientationOptions()
                                .setRotation(transform.getOrientation())
                                .setFlipHorizontally(transform.isFlipHorizontal())
                )
                .createOperation();
    }

    /**
     * Writes the crop as start and end corners plus its rotation in radians, and the output
     * dimensions only when the transform state has them. It reads imageRect, so it must run before
     * createFile recycles it.
     */
    private PESDKFileOperation writerTransformation() {
        TransformSettings transform = settingsList.getState(TransformSettings.class);

        CropRect crop = transform.getCropRect(imageRect.toRoundRect());
        double aspect = imageRect.getAspectRatio();
        // For orientations of 90 or 270, the rect is rebuilt around the same center with its half
        // extents swapped and rescaled by the aspect. Example: aspect 2 and a crop from 0.25 to
        // 0.75 on both axes give rectWidth 0.5 and rectHeight 0.125, so the new crop spans x 0.375
        // to 0.625 and y 0 to 1.
        if (transform.getOrientation() % 180 != 0) {
            double rectWidth = (crop.getRight() - crop.getLeft()) / 2 * aspect;
            double rectHeight = (crop.getBottom() - crop.getTop()) / 2 / aspect;
            double centerX = (crop.getRight() + crop.getLeft()) / 2;
            double centerY = (crop.getBottom() + crop.getTop()) / 2;

            crop = new CropRect(
                    centerX - rectHeight,
                    centerY - rectWidth,
                    centerX + rectHeight,
                    centerY + rectWidth,
                    aspect
            );
        }

        // A negative angle is shifted once by 360 before conversion, so -30 degrees is written as
        // 330 degrees, about 5.760 rad.
        double cropAngle = transform.getAngle();
        cropAngle = cropAngle < 0 ? cropAngle + 360 : cropAngle;

        TransformState transformState = transform.getTransformState();

        return new PESDKFileTransformOperation()
                .setOptions(
                        new PESDKFileTransformOptions()
                                .setStart(new PESDKFileVector().setX(crop.getLeft()).setY(crop.getTop()))
                                .setEnd(new PESDKFileVector().setX(crop.getRight()).setY(crop.getBottom()))
                                .setDimensions(
                                        transformState.hasDimensions() ?
                                                new PESDKFileDimensions()
                                                        .setWidth(transformState.getWidth())
                                                        .setHeight(transformState.getHeight()) : null
                                )
                                .setRotation(Math.toRadians(cropAngle))
                )
                .createOperation();
    }

    /**
     * Builds a new file from the current state and lets a default ObjectMapper write it to the
     * file. The other writeJson variants do the same for a stream, a writer, bytes or a string, so
     * each call reads all state again.
     */
    public void writeJson(File file) throws IOException {
        new ObjectMapper().writeValue(file, createFile());
    }

    public void writeJson(OutputStream stream) throws IOException {
        new ObjectMapper().writeValue(stream, createFile());
    }

    public void writeJson(Writer writer) throws IOException {
        new ObjectMapper().writeValue(writer, createFile());
    }

    /**
     * Same as the writeJson methods, but returns the encoded bytes instead of writing to a target.
     */
    public byte[] writeJsonAsBytes() throws JsonProcessingException {
        return new ObjectMapper().writeValueAsBytes(createFile());
    }

    /**
     * Same as writeJsonAsBytes, but returns the JSON as a String.
     */
    public String writeJsonAsString() throws JsonProcessingException {
        return new ObjectMapper().writeValueAsString(createFile());
    }

    /**
     * Lets createFile chain every operation writer into one list, with addNullSafe skipping any
     * null result and returning the list for the next call.
     */
    private static final class PESDKFileOperationsList extends ArrayList<PESDKFileOperation> {
        public PESDKFileOperationsList addNullSafe(PESDKFileOperation element) {
            if (element != null) {
                super.add(element);
            }
            return this;
        }
    }
}
