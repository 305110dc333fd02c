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
