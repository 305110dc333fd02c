/*
 * Option button that shows an image, built on OptionItem3 with the standard option list layout. It
 * stores nothing beyond the base item, so its constructors and parcelling pass straight through.
 * It differs only in reporting an image and in which focus mode can be selected.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.resources.LayoutIds;

public class ImageOptionItem extends OptionItem3 {
    public static final Parcelable.Creator<ImageOptionItem> CREATOR = new Parcelable.Creator<ImageOptionItem>() {
        public ImageOptionItem createFromParcel(Parcel source) {
            return new ImageOptionItem(source);
        }

        public ImageOptionItem[] newArray(int size) {
            return new ImageOptionItem[size];
        }
    };

    public ImageOptionItem(int focusId, int resourceId) {
        super(focusId, resourceId);
    }

    public ImageOptionItem(int focusId, int resourceId, ImageSource previewPath) {
        super(focusId, resourceId, previewPath);
    }

    public ImageOptionItem(Parcel parcel) {
        super(parcel);
    }

    @Override
    public boolean isSelectable() {
        // Focus mode 6 is the only mode reported as not selectable; any other mode, such as 0 or
        // 7, returns true.
        return getFocusMode() != 6;
    }

    @Override
    public boolean hasImage() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.imgly_list_item_option;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
