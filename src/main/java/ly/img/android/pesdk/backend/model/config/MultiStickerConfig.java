/*
 * A sticker group whose own image is the first variant's source. Building it stamps its identifier
 * into every variant as their group id. The variants are parcelled after the sticker's own fields.
 */
package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;

/**
 * A sticker with several variants; the first variant is its own image.
 */
public class MultiStickerConfig extends ImageStickerAsset {

    private final ImageStickerAsset[] variants;

    public MultiStickerConfig(String identifier, ImageStickerAsset... variants) {
        // Needs at least one variant; with none, variants[0] throws.
        super(identifier, variants[0].getStickerSource());
        this.variants = variants;
        for (ImageStickerAsset variant : variants) {
            variant.setGroupId(identifier);
        }
    }

    public ImageStickerAsset getVariant(int index) {
        return variants[index];
    }

    @Override
    public int getVariantCount() {
        return variants.length;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedArray(variants, flags);
    }

    protected MultiStickerConfig(Parcel in) {
        super(in);
        // createTypedArray uses the ImageStickerAsset creator, so the variants come back as
        // ImageStickerAsset, carrying the group ids they were written with rather than ids set
        // through setGroupId.
        variants = in.createTypedArray(ImageStickerAsset.CREATOR);
    }

    public static final Creator<MultiStickerConfig> CREATOR = new Creator<MultiStickerConfig>() {
        @Override
        public MultiStickerConfig createFromParcel(Parcel source) {
            return new MultiStickerConfig(source);
        }

        @Override
        public MultiStickerConfig[] newArray(int size) {
            return new MultiStickerConfig[size];
        }
    };
}
