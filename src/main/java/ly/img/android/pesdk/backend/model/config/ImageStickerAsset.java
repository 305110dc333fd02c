package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * An image sticker. A sticker that is a variant of a MultiStickerConfig names it as its group.
 */
public class ImageStickerAsset extends Asset {

    private final ImageSource stickerSource;
    private String groupId = null;

    public ImageStickerAsset(String identifier, ImageSource stickerSource) {
        super(identifier);
        this.stickerSource = stickerSource;
    }

    /**
     * A sticker from embedded image bytes (base64), kept in a file of the cache folder.
     */
    public static ImageStickerAsset fromData(String identifier, String base64) {
        java.io.File file = new java.io.File(ly.img.android.AppResourceHolder.getApplicationContext().getCacheDir(),
                "sticker_" + Integer.toHexString(base64.hashCode()));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(android.util.Base64.decode(base64, android.util.Base64.DEFAULT));
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("Can't store sticker " + identifier, e);
        }
        return new ImageStickerAsset(identifier, ImageSource.create(android.net.Uri.fromFile(file)));
    }

    /**
     * A sticker from an image the user picked; the uri is its identifier.
     */
    public static ImageStickerAsset fromUri(android.net.Uri uri) {
        return new ImageStickerAsset(uri.toString(), ImageSource.create(uri));
    }

    /**
     * The colour options of a sticker. No sticker of this program names any.
     */
    public enum OptionType {
        NO_OPTIONS
    }

    public OptionType getOptionType() {
        return OptionType.NO_OPTIONS;
    }

    public ImageSource getStickerSource() {
        return stickerSource;
    }

    /**
     * The identifier of the MultiStickerConfig this sticker is a variant of, or null.
     */
    public String getGroupId() {
        return groupId;
    }

    void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getVariantCount() {
        return 1;
    }

    @Override
    public Class<? extends Asset> getAssetClass() {
        return ImageStickerAsset.class;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(stickerSource, flags);
        dest.writeString(groupId);
    }

    protected ImageStickerAsset(Parcel in) {
        super(in);
        stickerSource = in.readParcelable(ImageSource.class.getClassLoader());
        groupId = in.readString();
    }

    public static final Creator<ImageStickerAsset> CREATOR = new Creator<ImageStickerAsset>() {
        @Override
        public ImageStickerAsset createFromParcel(Parcel source) {
            return new ImageStickerAsset(source);
        }

        @Override
        public ImageStickerAsset[] newArray(int size) {
            return new ImageStickerAsset[size];
        }
    };
}
