/*
 * Carries a named asset whose text comes from a string resource, and can be written to and
 * restored from a Parcel.
 */
package ly.img.android.pesdk.ui.toolitems;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.AppResourceHolder;
import ly.img.android.pesdk.backend.model.config.Asset;

/**
 * Tool item holding a text loaded from a string resource.
 */
public class TextResourceItem extends Asset {

    public String text;

    public TextResourceItem(String name, int resource) {
        super(name);
        // The string is resolved once, here, through the app resources, so later changes to the
        // resource configuration do not update text. An unknown resource id makes getString throw.
        this.text = AppResourceHolder.getAppResources().getString(resource);
    }


    @Override
    public Class<? extends Asset> getAssetClass() {
        return TextResourceItem.class;
    }

    public String getText() {
        return text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The text is written after the superclass fields. The Parcel constructor reads the
        // superclass fields first and then this string, so the two orders must stay matched.
        dest.writeString(this.text);
    }

    protected TextResourceItem(Parcel in) {
        super(in);
        this.text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TextResourceItem> CREATOR = new Parcelable.Creator<TextResourceItem>() {
        @Override
        public TextResourceItem createFromParcel(Parcel source) {
            return new TextResourceItem(source);
        }

        @Override
        public TextResourceItem[] newArray(int size) {
            return new TextResourceItem[size];
        }
    };
}
