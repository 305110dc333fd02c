/*
 * Groups sticker items under a named category entry. The constructor wraps the given items in a
 * DataSourceArrayList, getOptions exposes that same list, and the category's identity depends on
 * its name and those items. When parcelled, the NamedPanelItem fields are followed by the whole
 * item list.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.sticker.StickerLayouts;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.backend.model.config.AssetList;
import ly.img.android.pesdk.backend.model.config.Asset;

/**
 * List item implementation to store a sticker category and its sticker items.
 *
 */
public class StickerCategory extends NamedPanelItem {

  protected final DataSourceArrayList<StickerItem> options;

  public StickerCategory(String categoryName, int textRes, ImageSource imageSource, StickerItem... items) {
    super(categoryName, textRes, imageSource);
    options = new DataSourceArrayList<>();
    // With no items passed, varargs gives an empty array, so the category starts with an empty
    // list.
    options.setData(Arrays.asList(items));
  }

  @Override
  public int getLayoutId() {
    return StickerLayouts.imgly_list_item_sticker_category;
  }

  @Override
  public boolean equals(Object o) {
    // Uses instanceof rather than an exact class check, so a subclass instance with the same name
    // and items counts as equal.
    return o instanceof StickerCategory
        && name.equals(((StickerCategory) o).name)
        && options.equals(((StickerCategory) o).options);
  }

  @Override
  public int hashCode() {
    // Hashes only the items. Equal categories have equal options, so this stays consistent with
    // equals.
    return options.hashCode();
  }

  @Deprecated
  @Override
  public <T extends Asset> T resolve(AssetList<T> assetList) {
    return super.resolve(assetList);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isSelectable() {
    return true;
  }

  /**
   * @return a list of all {@link StickerItem} objects included in this sticker category
   */
  public ArrayList<StickerItem> getOptions() {
    // Returns the field itself, not a copy, so changes made through it change this category and
    // its hash code.
    return options;
  }

  // PARCEL
  // ---------------------------------------------------------------------------------------------

  protected StickerCategory(Parcel in) {
    super(in);
    DataSourceArrayList<StickerItem> tempOptions = DataSourceArrayList.readFromParcel(in, StickerItem.class.getClassLoader());
    // If reading yields null, an empty list takes its place, so options is never null after
    // restoring.
    options = tempOptions == null ? new DataSourceArrayList<StickerItem>() : tempOptions;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(options);
  }

  public static final Creator<StickerCategory> CREATOR = new Creator<StickerCategory>() {
    @Override
    public StickerCategory createFromParcel(Parcel in) {
      return new StickerCategory(in);
    }

    @Override
    public StickerCategory[] newArray(int size) {
      return new StickerCategory[size];
    }
  };
}
