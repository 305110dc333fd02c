/*
 * Holds the root of a settings document for Jackson: a version string, meta data, the source
 * image, an ordered list of operations and an asset library. Each setter returns this, so calls
 * can be chained, and NON_NULL leaves unset fields out when the file is written. setVersion checks
 * the major number before it stores anything. getOperation walks the operation list in order to
 * pick out one kind by its class.
 */
package ly.img.android.serializer._3._0._0;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

/**
 * The root of a settings file of format version 3.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PESDKFile {
    private String version;
    private PESDKFileMeta meta;
    private PESDKFileImage image;
    /**
     * Kept in file order, and getOperation returns the first match, so of two filter operations
     * only the earlier one is found.
     */
    private List<PESDKFileOperation> operations;
    private PESDKFileAssetLibrary assetLibrary;

    public String getVersion() {
        return version;
    }

    /**
     * @throws IllegalArgumentException for a version of another major than 3, which this model
     *                                  does not describe
     */
    public PESDKFile setVersion(String version) {
        // A null version fails here, and so do "2.1.0" and "30.0"; "3.0.0" and even "3." pass,
        // because only the prefix is checked.
        if (version == null || !version.startsWith("3.")) {
            throw new IllegalArgumentException("Unsupported file version: " + version);
        }
        this.version = version;
        return this;
    }

    public PESDKFileMeta getMeta() {
        return meta;
    }

    public PESDKFile setMeta(PESDKFileMeta meta) {
        this.meta = meta;
        return this;
    }

    public PESDKFileImage getImage() {
        return image;
    }

    public PESDKFile setImage(PESDKFileImage image) {
        this.image = image;
        return this;
    }

    public List<PESDKFileOperation> getOperations() {
        return operations;
    }

    public PESDKFile setOperations(List<PESDKFileOperation> operations) {
        this.operations = operations;
        return this;
    }

    public PESDKFileAssetLibrary getAssetLibrary() {
        return assetLibrary;
    }

    public PESDKFile setAssetLibrary(PESDKFileAssetLibrary assetLibrary) {
        this.assetLibrary = assetLibrary;
        return this;
    }

    /**
     * @return the first operation of the given kind, or null if the file has none
     */
    public <T extends PESDKFileOperation> T getOperation(Class<T> type) {
        // A file read without an operations array leaves this null, and the result is then null,
        // as it is for an empty list.
        if (operations != null) {
            for (PESDKFileOperation operation : operations) {
                if (type.isInstance(operation)) {
                    // isInstance matches subclasses too, and it is false for null entries, so null
                    // elements are skipped.
                    return type.cast(operation);
                }
            }
        }
        return null;
    }
}
