package ly.img.android.pesdk.backend.model.state;

import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import ly.img.android.pesdk.backend.decoder.ImageFileFormat;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.Directory;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.metadata.FullMetadataWriter;
import ly.img.android.metadata.MetadataWriter;

/**
 * Base class of all saving settings.
 */
public class SaveSettings extends ImglySettings {
    /**
     * Parceled instances of this base class come back as SaveSettings, not as a subclass.
     */
    public static final Parcelable.Creator<SaveSettings> CREATOR = new Parcelable.Creator<SaveSettings>() {
        @Override
        public SaveSettings createFromParcel(Parcel parcel) {
            return new SaveSettings(parcel);
        }

        @Override
        public SaveSettings[] newArray(int size) {
            return new SaveSettings[size];
        }
    };

    /**
     * Scale is 0..100.
     */
    private int quality = 80;
    private ExportMode exportMode = ExportMode.RETURN_ALWAYS_ONLY_OUTPUT;
    private String outputDirectory = null;
    private String outputFilePrefix = null;
    private String outputPath = null;
    private MetadataWriter renderSettings;
    private volatile Boolean exporting = false;
    /**
     * Format codes are 1 jpg, 2 png and 3 mp4, with 0 meaning unset. Except for video sources, a
     * nonzero forcedFormat is returned before the source is inspected.
     */
    private int forcedFormat = 0;
    private int cachedFormat = 0;
    private boolean keepSource = false;
    private ExportCallback exportCallback = null;

    public SaveSettings() {
        this(null);
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, so a change to one must be
     * mirrored in the other. A null parcel means fresh construction and installs a
     * FullMetadataWriter.
     */
    protected SaveSettings(Parcel in) {
        super(in);
        if (in != null) {
            quality = in.readInt();
            int tmpExportMode = in.readInt();
            // -1 encodes a null mode. Otherwise the value is the ordinal.
            exportMode = tmpExportMode == -1 ? null : ExportMode.values()[tmpExportMode];
            forcedFormat = in.readInt();
            outputDirectory = in.readString();
            outputFilePrefix = in.readString();
            outputPath = in.readString();
            renderSettings = in.readParcelable(MetadataWriter.class.getClassLoader());
            keepSource = in.readByte() != 0;
        } else {
            renderSettings = new FullMetadataWriter();
        }
    }

    /**
     * Returns the export format recommended by the source:
     * 1 (jpg), 2 (png) or 3 (mp4).
     * A video source always results in 3; a PNG or GIF image in 2.
     *
     * @return int the automatic export format for the source
     */
    @SuppressWarnings("ConstantConditions")
    public int getAutoExportFormat() {
        int result = cachedFormat;
        // A video source yields 3 whatever the cached or forced format is.
        if (getState(LoadState.class).getSourceKind() == LoadState.SourceKind.VIDEO) {
            result = 3;
        }

        if (result == 0) {
            if (forcedFormat != 0) {
                return forcedFormat;
            }
            // 3 is kept only when the source is not an image.
            int detectedFormat = 3;
            LoadState loadState = getState(LoadState.class);
            if (loadState.getSourceKind() == LoadState.SourceKind.IMAGE) {
                ImageSource imageSource = loadState.getImageSource();
                // A missing image source counts as unsupported, which gives jpg.
                ImageFileFormat format = imageSource == null ? ImageFileFormat.UNSUPPORTED : imageSource.getImageFormat();
                switch (format) {
                    case GIF:
                    case PNG:
                        detectedFormat = 2;
                        break;
                    default:
                        detectedFormat = 1;
                }
            }
            result = detectedFormat;
        } else {
            cachedFormat = forcedFormat;
        }
        // Caches the result, so later calls skip detection. A video source still takes precedence.
        cachedFormat = result;
        return result;
    }

    /**
     * By default it is 80 / 100 (80%)
     *
     * @return Int quality
     */
    public int getQuality() {
        return quality;
    }

    /**
     * Returns the path to the exported file.
     * <p>
     * Without an output path, one is built from the output directory (or the default public directory)
     * and the file prefix (default "img_") followed by the current time in millis.
     * The extension depends on {@link #getAutoExportFormat()} and is one of
     * ["jpg", "png", "mp4"].
     *
     * @return String the final output file
     * @throws RuntimeException if the settings are frozen without an output path or the export format can not be determined
     * @see #getAutoExportFormat()
     */
    public String getOutputPath() throws RuntimeException {
        String tempOutputPath = this.outputPath;

        // The generated path has no extension, because buildOutputPath appends one. For example,
        // directory /x, prefix img_ and time 12345 give /x/img_12345, which is returned as
        // /x/img_12345.jpg.
        if (tempOutputPath == null) {
            // A frozen instance cannot generate a path, so it must already hold one.
            if (isFrozen()) {
                throw new RuntimeException(
                        "Frozen settings has no output file path. " +
                                "Please contact the Contoso Support.");
            }

            String dirPath = outputDirectory != null ? outputDirectory :
                    Environment.getExternalStoragePublicDirectory(Directory.DEFAULT.path).getAbsolutePath();
            String prefix = outputFilePrefix != null ? outputFilePrefix : "img_";

            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The path is stored, so repeated calls keep the same timestamp instead of producing a
            // new file name.
            this.outputPath = dir.getAbsolutePath() + "/" + prefix + System.currentTimeMillis();
        } else {
            // check if the output directory exists, otherwise create it
            int lastIndexOfSlash = tempOutputPath.lastIndexOf("/");
            // Makes sure the parent of a given path exists. For example, /a/b/c.png creates /a/b.
            String name = tempOutputPath.substring(lastIndexOfSlash + 1);
            File file = new File(this.outputPath.substring(0, outputPath.length() - name.length() - 1));
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return buildOutputPath(outputPath);
    }

    private String buildOutputPath(String tempOutputPath) {
        String extension;
        switch (getAutoExportFormat()) {
            case 1:
                extension = "jpg";
                break;
            case 2:
                extension = "png";
                break;
            case 3:
                extension = "mp4";
                break;
            default:
                // Any format code outside 1..3 ends here.
                throw new RuntimeException("Can not determined auto export format");
        }

        String fileName = this.outputPath.substring(this.outputPath.lastIndexOf("/") + 1);
        File directory = new File(this.outputPath.substring(0, this.outputPath.length() - fileName.length() - 1));
        int lastIndexOfDot = fileName.lastIndexOf(".");
        // A dot more than 4 characters from the end is not treated as an extension. For example,
        // photo.jpeg becomes photo.jpg, but img.backup becomes img.backup.jpg.
        if (fileName.length() - lastIndexOfDot > 5) {
            lastIndexOfDot = -1;
        }
        // A dot at index 0 is kept as part of the name, so .jpg becomes .jpg.png.
        if (lastIndexOfDot >= 1) {
            fileName = fileName.substring(0, lastIndexOfDot);
        }

        return directory.getAbsolutePath() + "/" + fileName + "." + extension;
    }

    /**
     * By default it is a {@link FullMetadataWriter}.
     *
     * @return the metadata writer used for the export, can be null.
     */
    public MetadataWriter getRenderSettings() {
        return renderSettings;
    }

    public boolean isExporting() {
        return exporting;
    }

    /**
     * Marks the export as running and sends EXPORT_START.
     */
    public void notifyExportStart() {
        exporting = true;
        dispatchEvent("EditorSaveSettings.EXPORT_START");
    }

    /**
     * @param exportCallback called on the main thread with the output when the export is done.
     */
    public void setExportCallback(ExportCallback exportCallback) {
        this.exportCallback = exportCallback;
    }

    /**
     * Notifies the export callback on the main thread and marks the export as finished.
     */
    public void notifyExportDone() {
        // The source and output are read on the calling thread before posting, so getOutputPath
        // may create directories or throw here. exporting is cleared and EXPORT_DONE fires right
        // away, possibly before the callback runs.
        if (exportCallback != null) {
            final Uri source = ((LoadSettings) getState(LoadSettings.class)).getSource();
            final Uri output = Uri.fromFile(new File(getOutputPath()));
            final StateHandler stateHandler = getStateHandler();
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
                @Override
                public void run() {
                    exportCallback.onExported(stateHandler, source, output);
                }
            });
        }
        exporting = false;
        dispatchEvent("EditorSaveSettings.EXPORT_DONE");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the Parcel constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeInt(quality);
        ExportMode tmpExportMode = this.exportMode;
        parcel.writeInt(tmpExportMode == null ? -1 : tmpExportMode.ordinal());
        parcel.writeInt(forcedFormat);
        parcel.writeString(outputDirectory);
        parcel.writeString(outputFilePrefix);
        parcel.writeString(outputPath);
        parcel.writeParcelable(renderSettings, flags);
        parcel.writeByte(keepSource ? (byte) 1 : (byte) 0);
    }

    @Override
    public boolean hasAssignedValue() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public interface ExportCallback {
        void onExported(StateHandler stateHandler, Uri source, Uri output);
    }

    /**
     * Controls how the source and the output are handled on export.
     */
    public enum ExportMode {
        /**
         * Ordinals are stored in parcels, so reordering or inserting constants changes the meaning
         * of existing parcels.
         */
        RETURN_ALWAYS_ONLY_OUTPUT,
        RETURN_SOURCE_OR_CREATE_OUTPUT_IF_NECESSARY,
        KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT,
        KEEP_SOURCE_AND_CREATE_OUTPUT_IF_NECESSARY,
        RENDER_NOTHING_RETURN_SOURCE_AND_SETTINGS_LIST
    }
}
