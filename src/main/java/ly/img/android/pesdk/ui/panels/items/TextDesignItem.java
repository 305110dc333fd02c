/*
 * Selectable entry for one text design preset, keyed by a string identifier with a title and a
 * thumbnail. It uses the text design list layout and TextDesignViewHolder. It holds no state
 * beyond NamedPanelItem, so parcelling passes through to the base class.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.text_design.LayoutIds;
import ly.img.android.pesdk.ui.viewholder.TextDesignViewHolder;

public class TextDesignItem extends NamedPanelItem {

  public static final Parcelable.Creator<TextDesignItem> CREATOR = new Parcelable.Creator<TextDesignItem>() {
    @Override
    public TextDesignItem createFromParcel(Parcel source) {
      return new TextDesignItem(source);
    }

    @Override
    public TextDesignItem[] newArray(int size) {
      return new TextDesignItem[size];
    }
  };

  public TextDesignItem(String identifier, int titleId, ImageSource thumbnail) {
    super(identifier, titleId, thumbnail);
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_text_design;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  protected TextDesignItem(Parcel in) {
    // This must read exactly what writeToParcel wrote, and both defer entirely to NamedPanelItem.
    super(in);
  }

  @Override
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return TextDesignViewHolder.class;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
