/*
 * Reads a saved editor document, given as JSON text, bytes, a file, a stream or a reader, and
 * writes its contents into the editor state objects held by a StateContext. Each readJson overload
 * lets Jackson deserialize the input into a PESDKFile and passes it to parseFile, which stores it
 * in a field and then runs the image, asset, transform, adjustment, filter, layer and focus steps
 * in a fixed order. The transform step fills shared fields (image size and aspect, a crop-to-image
 * matrix, a scale, a rotation and a flip flag) that the layer and focus readers then use to turn
 * file coordinates, sizes and angles into image ones, so it has to run before them. Optional parts
 * that are absent are skipped, and most steps catch NoClassDefFoundError so that a missing feature
 * module does not stop the remaining steps.
 */
package ly.img.android.serializer._3;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.text.ParseException;
import java.util.List;

import ly.img.android.ToolType;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.Transformation;
import ly.img.android.pesdk.backend.brush.models.Brush;
import ly.img.android.pesdk.backend.brush.models.PaintChunk;
import ly.img.android.pesdk.backend.brush.models.Painting;
import ly.img.android.pesdk.backend.filter.FilterAsset;
import ly.img.android.pesdk.backend.model.config.BlendModeAsset;
import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.backend.model.config.OverlayAsset;
import ly.img.android.pesdk.backend.model.config.SemVersion;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.config.TransformState;
import ly.img.android.pesdk.backend.model.geometry.CropRect;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;
import ly.img.android.pesdk.backend.text_design.style.TextLayout;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.panels.items.StickerItem;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.serializer._3._0._0.PESDKFile;
import ly.img.android.serializer._3._0._0.PESDKFileAdjustments;
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOperation;
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOptions;
import ly.img.android.serializer._3._0._0.PESDKFileAssetLibrary;
import ly.img.android.serializer._3._0._0.PESDKFileAssets;
import ly.img.android.serializer._3._0._0.PESDKFileBrushFace;
import ly.img.android.serializer._3._0._0.PESDKFileBrushOptions;
import ly.img.android.serializer._3._0._0.PESDKFileBrushSprite;
import ly.img.android.serializer._3._0._0.PESDKFileFilterOperation;
import ly.img.android.serializer._3._0._0.PESDKFileFilterOptions;
import ly.img.android.serializer._3._0._0.PESDKFileFocusOperation;
import ly.img.android.serializer._3._0._0.PESDKFileFocusOptions;
import ly.img.android.serializer._3._0._0.PESDKFileFrameSprite;
import ly.img.android.serializer._3._0._0.PESDKFileFrameSpriteOptions;
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocus;
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocusOptions;
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocus;
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocusOptions;
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocus;
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocusOptions;
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOperation;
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
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSprite;
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSpriteOptions;
import ly.img.android.serializer._3._0._0.PESDKFileTextSprite;
import ly.img.android.serializer._3._0._0.PESDKFileTextSpriteOptions;
import ly.img.android.serializer._3._0._0.PESDKFileTransformOperation;
import ly.img.android.serializer._3._0._0.PESDKFileTransformOptions;
import ly.img.android.serializer._3._0._0.PESDKFileVector;

/**
 * Implementation of PESDKFile File Format v3
 * Load the passed file into the internal pesdk model
 */
@SuppressWarnings({
        "unused",
        "WeakerAccess"
})
public class IMGLYFileReader {
    private static final int X = 0;
    private static final int Y = 1;

    // State container that every step asks, by class, for the settings object it writes into.
    private StateContext settingsList;
    // Asset registry, fetched once here, used to resolve filters, frames, overlays, stickers, text
    // layouts, fonts, blend modes and transform presets by identifier.
    private AssetConfig config;
    // Largest absolute difference allowed between the crop's aspect ratio and a preset's aspect
    // when the file names no preset; for example a crop aspect of 1.776 matches a preset of 1.7778
    // because the gap of 0.0018 is below 0.01.
    final float tolerance = 0.01f;

    /**
     * The constructor of this class
     *
     * @param settingsList The settingsList where the data should set in to
     */
    public IMGLYFileReader(StateContext settingsList) {
        // Only stores the context and the asset registry; nothing is read until a readJson call.
        this.settingsList = settingsList;
        this.config = settingsList.getState(AssetConfig.class);
    }

    // Builds imageRect in pixels from the source size and caches its aspect ratio; the crop
    // geometry in parseTransformationAndOrientation depends on both, so parseFile calls this
    // before that step.
    private void loadImageInfo() {
        LoadSettings loadSettings = settingsList.getState(LoadSettings.class);

        LoadState loadState = loadSettings.getState(LoadState.class);
        // Called before getSourceSize so the size is read for the current source, including a
        // source that parseFile has just set when readImage is true.
        loadState.loadSourceInfo();

        // Replaces the default imageAspect of 1 with the real ratio of the source.
        imageRect = MultiRect.obtainInts(0, 0, loadState.getSourceSize().width, loadState.getSourceSize().height);
        imageAspect = imageRect.getAspectRatio();
    }

    // ---------------------------------------------------------------------------------------------
    // EDITOR
    // ---------------------------------------------------------------------------------------------

    private void parseAdjustments() {
        // Copies each colour adjustment present in the file into ColorAdjustmentSettings; a null
        // value leaves the current setting untouched. Gamma, shadows and contrast are rescaled
        // between the file scale and the model scale, the rest are copied unchanged.
        try {
            PESDKFileAdjustmentsOperation operation = file.getOperation(PESDKFileAdjustmentsOperation.class);
            if (operation != null) {
                PESDKFileAdjustmentsOptions options = operation.getOptions();
                if (options != null) {
                    ColorAdjustmentSettings colorSettings = settingsList.getState(ColorAdjustmentSettings.class);

                    if (options.getGamma() != null) {
                        // Non-positive gamma values are halved, then the value is shifted by one
                        float gamma = options.getGamma();
                        if (gamma <= 0) {
                            gamma *= .5f;
                        }
                        // Example: a file gamma of -0.4 becomes -0.2 and then 0.8, a gamma of 0.5
                        // becomes 1.5, and 0 becomes 1.
                        gamma += 1f;

                        colorSettings.setGamma(gamma);
                    }
                    if (options.getWhites() != null) {
                        colorSettings.setWhites(options.getWhites());
                    }
                    if (options.getBlacks() != null) {
                        colorSettings.setBlacks(options.getBlacks());
                    }
                    if (options.getTemperature() != null) {
                        colorSettings.setTemperature(options.getTemperature());
                    }
                    if (options.getClarity() != null) {
                        colorSettings.setClarity(options.getClarity());
                    }
                    if (options.getShadows() != null) {
                        // Shadows use a doubled scale
                        colorSettings.setShadow(options.getShadows() * 2);
                    }
                    if (options.getContrast() != null) {
                        // Positive contrast values use a doubled scale
                        float contrastCurve = options.getContrast();
                        if (contrastCurve > 0) {
                            contrastCurve *= 2;
                        }
                        // Example: -0.3 is passed on as -0.3, while 0.3 becomes 0.6.
                        colorSettings.setContrast(contrastCurve);
                    }
                    if (options.getExposure() != null) {
                        colorSettings.setExposure(options.getExposure());
                    }
                    if (options.getHighlights() != null) {
                        colorSettings.setHighlight(options.getHighlights());
                    }
                    if (options.getSaturation() != null) {
                        colorSettings.setSaturation(options.getSaturation());
                    }
                    if (options.getBrightness() != null) {
                        colorSettings.setBrightness(options.getBrightness());
                    }
                    if (options.getSharpness() != null) {
                        colorSettings.setSharpness(options.getSharpness());
                    }
                }
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
    }

    // Runs only when the ALLOW_CUSTOM_ASSET feature is on. Each sticker asset that carries raster
    // data becomes an ImageStickerAsset registered in the asset registry, so that
    // readStickerSprite can later resolve it by identifier; this is why parseFile runs this before
    // parseLayer. Assets without raster data are skipped silently.
    private void parseAssets() {
        if (settingsList.hasFeature(ToolType.ALLOW_CUSTOM_ASSET)) {
            // Local lookup of the same registry class; it shadows the field of the same name.
            AssetConfig config = settingsList.getState(AssetConfig.class);

            PESDKFileAssetLibrary assetLibrary = file.getAssetLibrary();
            if (assetLibrary != null) {
                PESDKFileAssets assets = assetLibrary.getAssets();
                if (assets != null) {
                    List<PESDKFileStickerAsset> newStickerAssets = assets.getStickerAssets();
                    if (newStickerAssets != null) {
                        // Keeps only the stickers added by this call, so the UI list below gets
                        // items for exactly those.
                        DataSourceArrayList<ImageStickerAsset> stickerAssets = new DataSourceArrayList<>();
                        for (PESDKFileStickerAsset asset : newStickerAssets) {
                            if (asset.getRaster() != null) {
                                ImageStickerAsset sticker = ImageStickerAsset.fromData(asset.getIdentifier(), asset.getRaster().getData());
                                stickerAssets.add(sticker);
                                config.addAssets(sticker);
                            }
                        }
                        // The UI sticker configuration is optional; if its class cannot be loaded
                        // the error is swallowed without a trace, and the stickers remain
                        // registered in the asset registry.
                        try {
                            UiConfigSticker uiConfig = settingsList.getState(UiConfigSticker.class);
                            for (ImageStickerAsset asset : stickerAssets) {
                                uiConfig.addImageSticker(StickerItem.fromModel(asset));
                            }
                        } catch (NoClassDefFoundError ignored) {
                        }
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // TRANSFORMATION AND ROTATION
    // ---------------------------------------------------------------------------------------

    private MultiRect imageRect;
    // Stays 1 until loadImageInfo stores the real aspect ratio of the source image.
    private double imageAspect = 1;

    // Total rotation in degrees (the 90-degree orientation plus the fine crop rotation), negated
    // when the crop is flipped; toImageDegrees subtracts or adds it to turn layer angles into
    // image angles.
    private float cropRotationValue = 0;
    // Ratio of the crop's shorter side to the image side it lies along; file sizes for brushes,
    // text, stickers and some blur values are multiplied by it.
    private double cropScaleValue = 1;
    // Horizontal flip left after vertical flips have been folded into the rotation; each layer
    // reader combines it with the layer's own horizontal flip by XOR.
    private boolean cropIsHorizontalFlipped = false;
    // Maps points given relative to the crop (unit-square corners) to normalized image
    // coordinates; rebuilt by parseTransformationAndOrientation and applied in place by the layer
    // and focus readers through mapPoints.
    private Transformation cropToImageCordMatrix = Transformation.permanent();


    // Reads the orientation operation (multiples of 90 degrees plus flips) and the transform
    // operation (crop corners, fine rotation, preset identifier), writes them into
    // TransformSettings and derives the shared crop fields. Without an orientation there is no
    // rotation and no flip; without a transform the crop covers the largest area for the image's
    // aspect.
    private void parseTransformationAndOrientation() {

        PESDKFileTransformOperation transformOperation = file.getOperation(PESDKFileTransformOperation.class);
        PESDKFileOrientationOperation orientationOperation = file.getOperation(PESDKFileOrientationOperation.class);

        TransformSettings transformSettings = settingsList.getState(TransformSettings.class);

        int backgroundRotation = 0;
        boolean isFlipedHorizontal = false;
        boolean isFlipedVertical = false;

        if (orientationOperation != null) {
            backgroundRotation = orientationOperation.getOptions().getRotation();
            isFlipedHorizontal = orientationOperation.getOptions().getFlipHorizontally();
            isFlipedVertical = orientationOperation.getOptions().getFlipVertically();
        }


        CropRect crop;
        float cropRotation = 0;

        if (transformOperation != null) {

            // The file stores the rotation in radians; angles above 180 degrees are moved into the
            // negative range, e.g. 3π/2 becomes 270 and then -90, while values up to 180 stay as
            // they are.
            cropRotation = (float) Math.toDegrees(transformOperation.getOptions().getRotation());
            if (cropRotation > 180) {
                cropRotation -= 360;
            }


            // True for 0 and 180 and for any other multiple of 180, so the crop corners from the
            // file are used as given.
            if (backgroundRotation % 180 == 0) {
                crop = new CropRect(
                        transformOperation.getOptions().getStart().getX(),
                        transformOperation.getOptions().getStart().getY(),
                        transformOperation.getOptions().getEnd().getX(),
                        transformOperation.getOptions().getEnd().getY(),
                        imageRect.getAspectRatio());
            } else {
                // When rotated by 90 or 270 degrees, the crop is swapped around its center.
                double difW = (transformOperation.getOptions().getEnd().getX() - transformOperation.getOptions().getStart().getX()) / 2.0 * imageAspect;
                double difH = (transformOperation.getOptions().getEnd().getY() - transformOperation.getOptions().getStart().getY()) / 2.0 / imageAspect;
                double centerX = (transformOperation.getOptions().getEnd().getX() + transformOperation.getOptions().getStart().getX()) / 2.0;
                double centerY = (transformOperation.getOptions().getEnd().getY() + transformOperation.getOptions().getStart().getY()) / 2.0;

                // Example with start (0.2, 0.3), end (0.6, 0.5) and imageAspect 2: difW = 0.4,
                // difH = 0.05, centre (0.4, 0.4), giving the crop (0.35, 0.0, 0.45, 0.8), so the
                // half-width times the aspect becomes the vertical half-extent.
                crop = new CropRect(
                        centerX - difH,
                        centerY - difW,
                        centerX + difH,
                        centerY + difW,
                        imageRect.getAspectRatio());
            }
        } else {
            // Set the crop to the Maximum given its Aspect Ratio
            if (backgroundRotation % 180 == 0) {
                crop = new CropRect(0, 0, 1, 1, imageRect.getAspectRatio());
            } else {
                // swapped crop
                double min = 0.5, max = 0.5;
                max *= imageAspect;
                min /= imageAspect;
                // Example with imageAspect 1.5: max becomes 0.75 and min about 0.333, so the crop
                // passed on is (0.167, -0.25, 0.833, 1.25) around the image centre.
                crop = new CropRect(0.5 - min, 0.5 - max, 0.5 + min, 0.5 + max, imageRect.getAspectRatio());
            }
        }

        // Both flips together equal a 180-degree turn with no flip, and a vertical flip alone
        // equals a 180-degree turn plus a horizontal flip, so afterwards only a horizontal flip
        // remains; TransformSettings only receives that one. Example: rotation 90 with a vertical
        // flip becomes 270 with a horizontal flip. The rotation can exceed 360 (270 + 180 = 450),
        // and the later % 180 checks still hold because 450 % 180 is 90.
        if (isFlipedHorizontal && isFlipedVertical) {
            backgroundRotation += 180;
            isFlipedHorizontal = false;
        } else if (isFlipedVertical) {
            backgroundRotation += 180;
            isFlipedHorizontal = true;
        }

        cropIsHorizontalFlipped = isFlipedHorizontal;
        cropRotationValue = backgroundRotation + cropRotation;

        // Crop size in pixels. Example: an image of 4000 x 3000 with a crop of 0.5 x 0.5 gives
        // cropW 2000 and cropH 1500; as cropH is smaller, cropScaleValue is 1500 / 3000 = 0.5 at
        // rotation 0, or 1500 / 4000 = 0.375 at rotation 90, where the crop's height lies along
        // the image width.
        double cropW = crop.getNormalizedWidth() * imageRect.width();
        double cropH = crop.getNormalizedHeight() * imageRect.height();

        if (cropW < cropH) {
            cropScaleValue = cropW / (backgroundRotation % 180 == 0 ? imageRect.width() : imageRect.height());
        } else {
            cropScaleValue = cropH / (backgroundRotation % 180 == 0 ? imageRect.height() : imageRect.width());
        }

        // Flip, 90-degree rotation, fine rotation and crop are written as derived above, whether
        // or not the file had a transform operation.
        transformSettings.setFlipHorizontal(isFlipedHorizontal);
        transformSettings.setRotation(backgroundRotation);
        transformSettings.setRotationDegrees(cropRotation);
        transformSettings.setCropRect(crop);

        // A preset is chosen only when the file has a transform operation. With no identifier the
        // first non-custom preset whose aspect lies within tolerance of the crop is used, or
        // ORIGINAL if none matches. With an identifier that the registry does not know, the
        // current transform state is left as it is.
        if (transformOperation != null) {
            String transformIdentifier = null;
            PESDKFileTransformOptions options = transformOperation.getOptions();
            if (options != null) {
                transformIdentifier = options.getIdentifier();
            }

            if (transformIdentifier == null) {
                // Pixel aspect of the crop, e.g. 2000 / 1500 = 1.333. If cropH is zero the ratio
                // is infinite or NaN, no preset comparison succeeds, and ORIGINAL is chosen.
                double aspect = cropW / cropH;

                TransformState currentTransform = null;
                for (TransformState transformState : config.getAssetList(TransformState.class)) {
                    if (!transformState.isCustom()
                            && aspect >= transformState.getAspect() - tolerance
                            && aspect <= transformState.getAspect() + tolerance) {
                        currentTransform = transformState;
                        break;
                    }
                }

                if (currentTransform != null) {
                    transformSettings.setTransformState(currentTransform);
                } else {
                    transformSettings.setTransformState(TransformState.ORIGINAL);
                }
            } else {
                TransformState currentTransform = config.findAsset(TransformState.class, transformIdentifier);
                if (currentTransform != null) {
                    transformSettings.setTransformState(currentTransform);
                }
            }
        }

        // Unit-square corners in the order top-left, top-right, bottom-right, bottom-left; when
        // flipped the left and right values swap, so the resulting mapping mirrors horizontally.
        float[] UV = new float[8];
        if (isFlipedHorizontal) {
            UV[0] = 1;
            UV[1] = 0;
            UV[2] = 0;
            UV[3] = 0;
            UV[4] = 0;
            UV[5] = 1;
            UV[6] = 1;
            UV[7] = 1;
        } else {
            UV[0] = 0;
            UV[1] = 0;
            UV[2] = 1;
            UV[3] = 0;
            UV[4] = 1;
            UV[5] = 1;
            UV[6] = 0;
            UV[7] = 1;
        }

        // Crop corners in the same order as UV, with x multiplied by imageAspect so the rotation
        // below works in units of equal size on both axes; rotating normalized coordinates of a
        // non-square image directly would skew them.
        float[] XY = {
                (float) (crop.getLeft() * imageAspect),
                (float) crop.getTop(),
                (float) (crop.getRight() * imageAspect),
                (float) crop.getTop(),
                (float) (crop.getRight() * imageAspect),
                (float) crop.getBottom(),
                (float) (crop.getLeft() * imageAspect),
                (float) crop.getBottom()
        };

        cropToImageCordMatrix.reset();
        // Turns the four corners about the crop centre by minus the combined rotation.
        cropToImageCordMatrix.setRotate(-backgroundRotation - cropRotation, (float) (crop.getCenterX() * imageAspect), (float) crop.getCenterY());
        cropToImageCordMatrix.mapPoints(XY);

        // Divides x by the aspect again so the corners return to normalized image coordinates.
        XY[0] /= imageAspect;
        XY[2] /= imageAspect;
        XY[4] /= imageAspect;
        XY[6] /= imageAspect;

        cropToImageCordMatrix.reset();
        // With four point pairs this builds the mapping that sends each UV corner to the matching
        // rotated crop corner. Example with no rotation, no flip and crop (0.25, 0.25, 0.75,
        // 0.75): the point (0, 0) maps to (0.25, 0.25) and (0.5, 0.5) maps to (0.5, 0.5).
        cropToImageCordMatrix.setPolyToPoly(UV, 0, XY, 0, 4);
        // Recomputed and negated when flipped, because toImageDegrees also negates the layer angle
        // in that case. Example: rotation 90 and fine rotation 10 with a flip give -100.
        cropRotationValue = backgroundRotation + cropRotation;
        if (isFlipedHorizontal) {
            cropRotationValue = -cropRotationValue;
        }
    }


    // ---------------------------------------------------------------------------------------------
    // FILTER AND LUT
    // ---------------------------------------------------------------------------------------------

    private void parseFilter() {
        // Looks up the filter by identifier; an unknown or missing filter leaves the current
        // filter unchanged, but the intensity from the file is still applied.
        try {
            PESDKFileFilterOperation operation = file.getOperation(PESDKFileFilterOperation.class);
            if (operation != null) {
                PESDKFileFilterOptions options = operation.getOptions();
                if (options != null) {
                    String filterIdentifier = options.getIdentifier();
                    FilterAsset currentFilterAsset = config.getAssetList(FilterAsset.class).findById(filterIdentifier);

                    FilterSettings filterSettings = settingsList.getState(FilterSettings.class);

                    if (currentFilterAsset != null) {
                        filterSettings.setFilter(currentFilterAsset);
                    }
                    filterSettings.setFilterIntensity(options.getIntensity());
                }
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // FOCUS
    // ---------------------------------------------------------------------------------------------

    private void parseFocus() {
        // Dispatches on the kind of focus the options hold; any other kind leaves the focus
        // settings untouched. This runs last in parseFile, after the crop matrix and scale it
        // depends on are set.
        try {
            PESDKFileFocusOperation operation = file.getOperation(PESDKFileFocusOperation.class);
            if (operation != null) {
                PESDKFileFocusOptions options = operation.getOptions();
                if (options != null) {
                    switch (options.oneOf()) {
                        case RADIAL:
                            parseRadialFocus((PESDKFileRadialFocus) options.getValue());
                            break;
                        case GAUSSIAN:
                            parseGaussianFocus((PESDKFileGaussianFocus) options.getValue());
                            break;
                        case LINEAR:
                            parseLinearFocus((PESDKFileLinearFocus) options.getValue());
                            break;
                        case MIRRORED:
                            parseMirroredFocus((PESDKFileMirroredFocus) options.getValue());
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
    }

    // Sets Gaussian mode and an intensity of twenty times the blur radius, e.g. 0.25 gives 5;
    // unlike linear and mirrored focus the value is not multiplied by cropScaleValue, and no
    // position is read.
    private void parseGaussianFocus(PESDKFileGaussianFocus value) {
        try {
            PESDKFileGaussianFocusOptions options = value.getOptions();
            if (options != null) {
                FocusSettings focusSettings = settingsList.getState(FocusSettings.class);
                focusSettings.setFocusMode(FocusSettings.FocusMode.GAUSSIAN);

                focusSettings.setIntensity(options.getBlurRadius().floatValue() * 20);
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
    }

    // Maps both points through the crop matrix into image coordinates and measures the line
    // between them with x widened by the aspect. The centre is the start point, the angle is the
    // line direction plus 90 degrees, the inner radius is half the length and the outer radius the
    // full length, both times cropScaleValue. Example with imageAspect 1, start (0.5, 0.4), end
    // (0.5, 0.6): atan2 gives 90, the angle is 180, and the radii are 0.1 and 0.2 before scaling.
    private void parseLinearFocus(PESDKFileLinearFocus value) {
        try {
            PESDKFileLinearFocusOptions options = value.getOptions();
            if (options != null) {
                float[] start = options.getStart().getValue();
                float[] end = options.getEnd().getValue();

                cropToImageCordMatrix.mapPoints(start);
                cropToImageCordMatrix.mapPoints(end);

                double deltaX = end[0] * imageAspect - start[0] * imageAspect;
                double deltaY = end[1] - start[1];
                double angle = Math.toDegrees(Math.atan2(deltaY, deltaX)) + 90f;
                double radianceX = Math.sqrt(deltaX * deltaX + deltaY * deltaY);

                FocusSettings focusSettings = settingsList.getState(FocusSettings.class);
                focusSettings.setFocusMode(FocusSettings.FocusMode.LINEAR);

                focusSettings.setIntensity((float) (options.getBlurRadius() * 20.0 * cropScaleValue));
                focusSettings.configureFocus(
                        start[0],
                        start[1],
                        (float) angle,
                        radianceX / 2f * cropScaleValue,
                        radianceX * cropScaleValue);
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
    }

    // Centres the focus midway between the two mapped points and takes the angle along the line
    // from start to end without any offset. The radii come straight from the file: size for the
    // inner one and size plus gradientSize for the outer one, each times cropScaleValue; e.g. 0.1
    // and 0.05 with a scale of 0.5 give 0.05 and 0.075.
    private void parseMirroredFocus(PESDKFileMirroredFocus value) {
        try {
            PESDKFileMirroredFocusOptions options = value.getOptions();
            if (options != null) {
                float[] start = options.getStart().getValue();
                float[] end = options.getEnd().getValue();

                cropToImageCordMatrix.mapPoints(start);
                cropToImageCordMatrix.mapPoints(end);

                double deltaX = end[0] * imageAspect - start[0] * imageAspect;
                double deltaY = end[1] - start[1];
                double angle = Math.toDegrees(Math.atan2(deltaY, deltaX));
                double radianceX = options.getSize();
                double maxRadianceX = radianceX + options.getGradientSize();

                FocusSettings focusSettings = settingsList.getState(FocusSettings.class);
                focusSettings.setFocusMode(FocusSettings.FocusMode.MIRRORED);

                focusSettings.setIntensity((float) (options.getBlurRadius() * 20.0 * cropScaleValue));
                focusSettings.configureFocus(
                        (start[0] + end[0]) / 2,
                        (start[1] + end[1]) / 2,
                        (float) angle,
                        radianceX * cropScaleValue,
                        maxRadianceX * cropScaleValue);
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
    }

    // Centres the focus on the first mapped point; the inner radius is the distance to the second
    // point and the outer radius adds gradientRadius, both times cropScaleValue.
    private void parseRadialFocus(PESDKFileRadialFocus value) {
        try {
            PESDKFileRadialFocusOptions options = value.getOptions();
            if (options != null) {
                float[] p1 = options.getStart().getValue();
                float[] p2 = options.getEnd().getValue();

                cropToImageCordMatrix.mapPoints(p1);
                cropToImageCordMatrix.mapPoints(p2);

                double deltaX = (p2[0]) * imageAspect - (p1[0]) * imageAspect;
                double deltaY = (p2[1]) - (p1[1]);
                double angle = (float) Math.toDegrees(Math.atan2(deltaY, deltaX));

                // The floor of 0.01 keeps the radius positive when both points coincide; then the
                // radii are 0.01 and 0.01 plus the gradient radius, e.g. 0.06 for a gradient of
                // 0.05.
                double radianceX = Math.max(Math.sqrt(deltaX * deltaX + deltaY * deltaY), 0.01);

                double maxRadianceX = radianceX + options.getGradientRadius();

                FocusSettings focusSettings = settingsList.getState(FocusSettings.class);
                focusSettings.setFocusMode(FocusSettings.FocusMode.RADIAL);

                // Twenty times the blur radius, e.g. 0.5 gives 10, without the crop scale that
                // linear and mirrored focus apply.
                focusSettings.setIntensity(options.getBlurRadius().floatValue() * 20);

                focusSettings.configureFocus(
                        p1[0],
                        p1[1],
                        (float) angle,
                        radianceX * cropScaleValue,
                        maxRadianceX * cropScaleValue);
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
    }


    // ---------------------------------------------------------------------------------------------
    // Layer and Sprite
    // ---------------------------------------------------------------------------------------------

    private void parseLayer() {
        // Walks the sprites in file order and adds each layer that a reader returns to the layer
        // list in that order; null entries and readers that return null add nothing. The inner
        // catch confines a class-loading failure to one sprite, so the others are still read.
        // Sticker, text and text design readers create a new layer object per sprite, while brush,
        // frame and overlay readers return the state object fetched from the context.
        try {
            PESDKFileSpriteOperation operation = file.getOperation(PESDKFileSpriteOperation.class);
            if (operation != null) {
                PESDKFileSpriteOptions options = operation.getOptions();
                if (options != null) {
                    LayerListSettings layerState = settingsList.getState(LayerListSettings.class);

                    for (PESDKFileSprite pesdkFileSprite : options.getSprites()) {
                        if (pesdkFileSprite == null) {
                            continue;
                        }
                        LayerListSettings.LayerSettings layerSettings = null;
                        try {
                            switch (pesdkFileSprite.oneOf()) {
                                case STICKER:
                                    layerSettings = readStickerSprite((PESDKFileStickerSprite) pesdkFileSprite.getValue());
                                    break;
                                case TEXT:
                                    layerSettings = readTextSprite((PESDKFileTextSprite) pesdkFileSprite.getValue());
                                    break;
                                case TEXT_DESIGN:
                                    layerSettings = readTextDesignSprite((PESDKFileTextDesignSprite) pesdkFileSprite.getValue());
                                    break;
                                case BRUSH:
                                    layerSettings = readBrushSprite((PESDKFileBrushSprite) pesdkFileSprite.getValue());
                                    break;
                                case OVERLAY:
                                    layerSettings = readOverlaySprite((PESDKFileOverlaySprite) pesdkFileSprite.getValue());
                                    break;
                                case FRAME:
                                    layerSettings = readFrameSprite((PESDKFileFrameSprite) pesdkFileSprite.getValue());
                                    break;
                                default:
                                    break;
                            }

                            if (layerSettings != null) {
                                layerState.addLayer(layerSettings);
                            }
                        } catch (NoClassDefFoundError ignored) {
                            ignored.printStackTrace();
                        }
                    }
                }
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
    }

    // Fills the painting between begin and end: each path becomes one PaintChunk whose points are
    // flattened into x, y pairs, mapped in place through the crop matrix, and drawn with a brush
    // built from the path's size, hardness and colour. Returns BrushSettings as the layer, or null
    // when the options are missing.
    private LayerListSettings.LayerSettings readBrushSprite(PESDKFileBrushSprite value) {
        try {
            PESDKFileBrushOptions options = value.getOptions();
            if (options != null) {
                BrushSettings brushState = settingsList.getState(BrushSettings.class);
                Painting.PaintChunks paintChunks = brushState.getPainting().getPaintChunks();
                paintChunks.begin();

                List<PESDKFilePath> paths = options.getPaths();
                for (int pathCounter = 0; pathCounter < paths.size(); pathCounter++) {
                    PESDKFilePath path = paths.get(pathCounter);
                    List<PESDKFileVector> points = paths.get(pathCounter).getPoints();

                    // Two floats per point; a path without points gives an empty array and still
                    // adds a chunk.
                    float[] coords = new float[points.size() * 2];
                    int index = 0;
                    for (int pointCounter = 0; pointCounter < points.size(); pointCounter++) {
                        PESDKFileVector point = points.get(pointCounter);
                        coords[index++] = point.getX().floatValue();
                        coords[index++] = point.getY().floatValue();
                    }
                    cropToImageCordMatrix.mapPoints(coords);

                    PESDKFileBrushFace brush = path.getBrush();
                    // Example: a brush size of 20 with cropScaleValue 0.5 gives 20 * 0.5 * 0.5 =
                    // 5.
                    Brush paintBrush = new Brush(brush.getSize() * cropScaleValue * 0.5,
                            brush.getHardness(), brush.getColor().getRgba().getValue());

                    paintChunks.add(new PaintChunk(paintBrush, coords));
                }
                paintChunks.end();

                return brushState;
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    // Returns the frame state as a layer only when the identifier resolves to a frame asset; scale
    // and opacity are set only when present in the file. An unknown identifier returns null and
    // changes nothing.
    private LayerListSettings.LayerSettings readFrameSprite(PESDKFileFrameSprite value) {
        try {
            PESDKFileFrameSpriteOptions options = value.getOptions();
            if (options != null) {
                FrameSettings frameSettings = settingsList.getState(FrameSettings.class);
                FrameAsset frameAsset = config.getAssetList(FrameAsset.class).findById(options.getIdentifier());

                if (frameAsset != null) {
                    frameSettings.setFrameConfig(frameAsset);

                    if (options.getSize() != null) {
                        frameSettings.setFrameScale(options.getSize());
                    }
                    if (options.getAlpha() != null) {
                        frameSettings.setFrameOpacity(options.getAlpha());
                    }
                    return frameSettings;
                }
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    // Sets the intensity and blend mode before the overlay asset is looked up, so these changes
    // stay on the overlay state even when the asset is unknown and no layer is returned. The blend
    // mode is matched by its string form against the registered blend mode assets.
    private LayerListSettings.LayerSettings readOverlaySprite(PESDKFileOverlaySprite value) {
        try {
            PESDKFileOverlaySpriteOptions options = value.getOptions();
            if (options != null) {
                OverlaySettings overlaySettings = settingsList.getState(OverlaySettings.class);

                if (options.getIntensity() != null) {
                    overlaySettings.setOverlayIntensity(options.getIntensity());
                }

                BlendModeAsset blendModeAsset = config.getAssetList(BlendModeAsset.class).findById(options.getBlendMode().toString());
                if (blendModeAsset != null) {
                    overlaySettings.setBlendMode(blendModeAsset.getBlendMode());
                }

                OverlayAsset overlayAsset = config.getAssetList(OverlayAsset.class).findById(options.getIdentifier());
                if (overlayAsset != null) {
                    overlaySettings.setOverlayAsset(overlayAsset);
                    return overlaySettings;
                }
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    // Resolves the sticker, then maps its position through the crop matrix, converts its rotation
    // with toImageDegrees and scales its larger dimension by cropScaleValue. Adjustments, flips,
    // opacity and tint are applied only when present.
    private LayerListSettings.LayerSettings readStickerSprite(PESDKFileStickerSprite value) {
        try {
            PESDKFileStickerSpriteOptions options = value.getOptions();
            if (options != null) {
                // A sticker whose identifier is not found produces no layer.
                ImageStickerAsset stickerAsset = config.getAssetList(ImageStickerAsset.class).findById(options.getIdentifier());

                if (stickerAsset != null) {
                    ImageStickerLayerSettings imageSticker = new ImageStickerLayerSettings(stickerAsset);
                    float[] pos = options.getPosition().getValue();
                    cropToImageCordMatrix.mapPoints(pos);

                    imageSticker.setPlacement(
                            pos[0],
                            pos[1],
                            (float) toImageDegrees(options.getRotation()),
                            options.getDimensions().getMax() * cropScaleValue);


                    PESDKFileAdjustments settingsAdjustments = options.getAdjustments();
                    if (settingsAdjustments != null) {
                        // Positive contrast is doubled as in parseAdjustments, e.g. 0.3 becomes
                        // 0.6 while -0.3 stays; brightness and saturation are copied unchanged.
                        float contrastCurve = (float) settingsAdjustments.getContrast();
                        if (contrastCurve > 0) {
                            contrastCurve *= 2;
                        }
                        imageSticker.setContrast(contrastCurve);

                        imageSticker.setBrightness((float) settingsAdjustments.getBrightness());
                        imageSticker.setSaturation((float) settingsAdjustments.getSaturation());
                    }

                    {
                        Boolean imgHorizontally = options.getFlipHorizontally();
                        Boolean isFlippedHorizontal
                                = imgHorizontally == null ? false : imgHorizontally;

                        // XOR with the crop flip: a sticker flipped in the file on a flipped crop
                        // ends unflipped, and an unflipped sticker on a flipped crop is flipped
                        // once. The vertical flip below is not combined, because vertical image
                        // flips were folded into the rotation.
                        isFlippedHorizontal = cropIsHorizontalFlipped ^ isFlippedHorizontal;

                        if (isFlippedHorizontal) {
                            imageSticker.flipHorizontal();
                        }
                    }
                    {
                        Boolean imgVertically = options.getFlipVertically();
                        Boolean isFlippedVertical
                                = imgVertically == null ? false : imgVertically;

                        if (isFlippedVertical) {
                            imageSticker.flipVertical();
                        }
                    }

                    if (options.getAlpha() != null) {
                        imageSticker.setOpacity(options.getAlpha().floatValue());
                    }

                    if (options.getTintColor() != null) {
                        // Holds the RGBA value of the tint colour, not an intensity.
                        int intensity = options.getTintColor().getRgba().getValue();
                        String tintMode = options.getTintMode();
                        // An explicit "solid" or "colorized" mode decides; otherwise vector
                        // stickers are colorized and all other stickers get a solid colour.
                        if ("solid".equals(tintMode)) {
                            imageSticker.setSolidColor(intensity);
                        } else if ("colorized".equals(tintMode)) {
                            imageSticker.setColorizeColor(intensity);
                        } else if (stickerAsset.getStickerSource().isVector()) {
                            imageSticker.setColorizeColor(intensity);
                        } else {
                            imageSticker.setSolidColor(intensity);
                        }
                    }
                    return imageSticker;
                }
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    // Builds a text design layer only when the layout identifier resolves; its position and
    // rotation are converted like a sticker's, the width is scaled by cropScaleValue, and the
    // horizontal flip is XORed with the crop flip. Inverted state, text, seed and colour are
    // copied as given.
    private LayerListSettings.LayerSettings readTextDesignSprite(PESDKFileTextDesignSprite value) {
        try {
            PESDKFileTextDesignSpriteOptions options = value.getOptions();
            if (options != null) {

                // A layout that is not found produces no layer.
                TextLayout textLayout = config.getAssetList(TextLayout.class).findById(options.getIdentifier());
                if (textLayout != null) {
                    TextDesignLayerSettings textDesignLayerSettings = new TextDesignLayerSettings(textLayout);
                    float[] pos = options.getPosition().getValue();
                    cropToImageCordMatrix.mapPoints(pos);

                    textDesignLayerSettings.setPosition(
                            pos[0],
                            pos[1],
                            (float) toImageDegrees(options.getRotation()),
                            options.getWidth() * cropScaleValue);

                    {
                        Boolean imgHorizontally = options.getFlipHorizontally();
                        Boolean isFlippedHorizontal
                                = imgHorizontally == null ? false : imgHorizontally;

                        isFlippedHorizontal = cropIsHorizontalFlipped ^ isFlippedHorizontal;

                        if (isFlippedHorizontal) {
                            textDesignLayerSettings.flipHorizontal();
                        }
                    }
                    {
                        Boolean imgVertically = options.getFlipVertically();
                        Boolean isFlippedVertical
                                = imgVertically == null ? false : imgVertically;

                        if (isFlippedVertical) {
                            textDesignLayerSettings.flipVertical();
                        }
                    }

                    textDesignLayerSettings.setInverted(options.getInverted());
                    textDesignLayerSettings.setText(options.getText());
                    textDesignLayerSettings.setSeed(options.getSeed());
                    textDesignLayerSettings.setColor(options.getColor().getRgba().getValue());

                    // Without a padding, fall back to twice the image diagonal
                    if (options.getPadding() != null) {
                        textDesignLayerSettings.setRelativePadding(options.getPadding());
                    } else {
                        // Example: an image of 3000 x 4000 has a diagonal of 5000, so the padding
                        // becomes 10000.
                        double maxDim = Math.sqrt(imageRect.width() * imageRect.width() + imageRect.height() * imageRect.height());
                        textDesignLayerSettings.setRelativePadding(maxDim * 2);
                    }

                    return textDesignLayerSettings;
                }
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    // Unlike the sticker and text design readers, this returns a layer whenever options exist: the
    // font lookup result is not checked, and a null font is passed to TextStickerConfig as is.
    // Font size and maximum width are scaled by cropScaleValue, and flips follow the same XOR rule
    // as stickers.
    private LayerListSettings.LayerSettings readTextSprite(PESDKFileTextSprite value) {
        try {
            PESDKFileTextSpriteOptions options = value.getOptions();
            if (options != null) {

                FontAsset font = config.getAssetList(FontAsset.class).findById(options.getFontIdentifier());
                TextStickerConfig data = new TextStickerConfig(options.getText(), options.getAlignment().getValue(), font, options.getColor().getRgba().getValue(), options.getBackgroundColor().getRgba().getValue());
                TextLayerSettings textLayer = new TextLayerSettings(data);
                float[] pos = options.getPosition().getValue();
                cropToImageCordMatrix.mapPoints(pos);

                textLayer.applyTransform(
                        pos[0],
                        pos[1],
                        (float) toImageDegrees(options.getRotation()),
                        options.getFontSize() * cropScaleValue,
                        options.getMaxWidth() * cropScaleValue);
                {
                    Boolean imgHorizontally = options.getFlipHorizontally();
                    Boolean isFlippedHorizontal
                            = imgHorizontally == null ? false : imgHorizontally;

                    isFlippedHorizontal = cropIsHorizontalFlipped ^ isFlippedHorizontal;

                    if (isFlippedHorizontal) {
                        textLayer.applyHorizontalFlip();
                    }
                }
                {
                    Boolean imgVertically = options.getFlipVertically();
                    Boolean isFlippedVertical
                            = imgVertically == null ? false : imgVertically;

                    if (isFlippedVertical) {
                        textLayer.applyVerticalFlip();
                    }
                }
                return textLayer;
            }
        } catch (NoClassDefFoundError ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    // Converts a layer angle in radians from the file into image degrees relative to the crop
    // rotation. Example without flip: π/2 with cropRotationValue 30 gives 90 - 30 = 60. With a
    // flip, where cropRotationValue is already negated to -30, it gives -90 + -30 = -120.
    private double toImageDegrees(double value) {
        double degrees;
        if (cropIsHorizontalFlipped) {
            degrees = -Math.toDegrees(value) + cropRotationValue;
        } else {
            degrees = Math.toDegrees(value) - cropRotationValue;
        }
        return degrees;
    }

    // ---------------------------------------------------------------------------------------------
    // FILE PARSER
    // ---------------------------------------------------------------------------------------------


    private PESDKFile file;
    private SemVersion semVersion = null;

    // Stores the document in the field read by every later step, then runs the steps in order:
    // image info first because the crop math needs the image size, assets before layers so custom
    // stickers resolve, and the transform before layers and focus because they use the crop matrix
    // and scale. A null readImage throws NullPointerException when it is unboxed.
    private void parseFile(PESDKFile file, Boolean readImage) throws ParseException {
        this.file = file;
        // A version that is not major.minor.patch throws here, before any setting changes.
        this.semVersion = SemVersion.parse(file.getVersion());

        if (readImage) {
            // The image data string is parsed as a Uri and becomes the new source; a null string
            // keeps the current source.
            String source = file.getImage().getData();
            if (source != null) {
                LoadSettings loadSettings = settingsList.getState(LoadSettings.class);
                loadSettings.setSource(Uri.parse(source));
            }
        }

        loadImageInfo();
        parseAssets();

        parseTransformationAndOrientation();
        parseAdjustments();
        parseFilter();
        parseLayer();
        parseFocus();
    }

    /**
     * This methode receive and decode json string.
     *
     * @param string the json string
     * @throws JsonMappingException if there the json does not fit
     * @throws ParseException       if any value not fit or is missing
     */
    public void readJson(String string) throws JsonProcessingException, ParseException {
        // Passing false keeps the current image source and ignores the image stored in the
        // document.
        readJson(string, false);
    }

    /**
     * This methode receive and decode json string.
     *
     * @param string    the json string
     * @param readImage if you like to read the source also enable this parameter
     * @throws JsonMappingException if there the json does not fit
     * @throws ParseException       if any value not fit or is missing
     */
    public void readJson(String string, Boolean readImage) throws JsonProcessingException, ParseException {
        // A new mapper is made on each call; malformed or mismatched JSON throws from readValue
        // before parseFile touches any state.
        ObjectMapper jsonMapper = new ObjectMapper();
        parseFile(jsonMapper.readValue(string, PESDKFile.class), readImage);
    }

    /**
     * This methode receive and decode json string.
     *
     * @param bytes the json bytes
     * @throws JsonMappingException if there the json does not fit
     * @throws ParseException       if any value not fit or is missing
     */
    public void readJson(byte[] bytes) throws IOException, ParseException {
        readJson(bytes, false);
    }

    /**
     * This methode receive and decode json string.
     *
     * @param bytes     the json bytes
     * @param readImage if you like to read the source also enable this parameter
     * @throws JsonMappingException if there the json does not fit
     * @throws ParseException       if any value not fit or is missing
     */
    public void readJson(byte[] bytes, Boolean readImage) throws IOException, ParseException {
        ObjectMapper jsonMapper = new ObjectMapper();
        // Same path as the string overload; the bytes are handed to Jackson unchanged, and
        // decoding errors surface as IOException subclasses before any state changes.
        parseFile(jsonMapper.readValue(bytes, PESDKFile.class), readImage);
    }

    /**
     * This methode receive and decode json string.
     *
     * @param file the json file handler
     * @throws JsonMappingException if there the json does not fit
     * @throws ParseException       if any value not fit or is missing
     */
    public void readJson(File file) throws IOException, ParseException {
        readJson(file, false);
    }

    /**
     * This methode receive and decode json string.
     *
     * @param file      the json file handler
     * @param readImage if you like to read the source also enable this parameter
     * @throws JsonMappingException if there the json does not fit
     * @throws ParseException       if any value not fit or is missing
     */
    public void readJson(File file, Boolean readImage) throws IOException, ParseException {
        ObjectMapper jsonMapper = new ObjectMapper();
        // Jackson opens and reads the file itself; a read or mapping failure leaves all settings
        // unchanged.
        parseFile(jsonMapper.readValue(file, PESDKFile.class), readImage);
    }

    /**
     * This methode receive and decode json string.
     *
     * @param stream the json stream handler
     * @throws JsonMappingException if there the json does not fit
     * @throws ParseException       if any value not fit or is missing
     */
    public void readJson(InputStream stream) throws IOException, ParseException {
        readJson(stream, false);
    }

    /**
     * This methode receive and decode json string.
     *
     * @param stream    the json stream handler
     * @param readImage if you like to read the source also enable this parameter
     * @throws JsonMappingException if there the json does not fit
     * @throws ParseException       if any value not fit or is missing
     */
    public void readJson(InputStream stream, Boolean readImage) throws IOException, ParseException {
        ObjectMapper jsonMapper = new ObjectMapper();
        // The stream is read by Jackson up to the end of the JSON value before parsing starts.
        parseFile(jsonMapper.readValue(stream, PESDKFile.class), readImage);
    }

    /**
     * This methode receive and decode json string.
     *
     * @param stream the json stream handler
     * @throws JsonMappingException if there the json does not fit
     * @throws ParseException       if any value not fit or is missing
     */
    public void readJson(Reader stream) throws IOException, ParseException {
        readJson(stream, false);
    }

    /**
     * This methode receive and decode json string.
     *
     * @param stream    the json stream handler
     * @param readImage if you like to read the source also enable this parameter
     * @throws JsonMappingException if there the json does not fit
     * @throws ParseException       if any value not fit or is missing
     */
    public void readJson(Reader stream, Boolean readImage) throws IOException, ParseException {
        ObjectMapper jsonMapper = new ObjectMapper();
        // Same as the stream overload but for character input, so Jackson does no byte decoding.
        parseFile(jsonMapper.readValue(stream, PESDKFile.class), readImage);
    }

}
