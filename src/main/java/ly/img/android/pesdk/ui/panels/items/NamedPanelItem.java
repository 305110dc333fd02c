package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import ly.img.android.AppResourceHolder;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.config.AssetList;
import ly.img.android.pesdk.backend.model.config.Asset;

/**
 * This abstract base class resolves assets from the {@link AssetList}.
 * As an basic implementation the getName() method will be used to obtain the key to read from
 * The {@link AssetList}.
 * If your {@code BasePanelItem} implementation has not a name you should not extends from
 * NamedPanelItem
 *
 */
public abstract class NamedPanelItem extends BasePanelItem {

  protected final String name;

  protected NamedPanelItem(String nameIdentifier) {
    this(nameIdentifier, (String) null);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Uses exact class comparison, so items of different subclasses with the same name are never
    // equal. A null name throws NullPointerException here and in hashCode.
    if (o == null || getClass() != o.getClass()) return false;

    NamedPanelItem that = (NamedPanelItem) o;
    return this.getName().equals(that.getName());
  }

  @Override
  public int hashCode() {
    return getName().hashCode();
  }

  /**
   * Resolves the asset stored under the name of this item.
   *
   * @param assetList the list to read from
   * @return the asset with the name of this item
   */
  public <T extends Asset> T resolve(AssetList<T> assetList) {
    // The item name is the lookup key into the asset list.
    return assetList.findById(getName());
  }

  /**
   * Returns the static name of this item.
   *
   * @return string id of this item.
   */
  public String getName() {
    return name;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Written after the superclass fields. The Parcel constructor reads them back in the same
    // order.
    dest.writeString(name);
  }

  protected NamedPanelItem(String nameIdentifier, String title) {
    this(nameIdentifier, title, null);
  }

  protected NamedPanelItem(String nameIdentifier, String title, ImageSource icon) {
    super(title, icon);
    name = nameIdentifier;
  }

  protected NamedPanelItem(String nameIdentifier, int titleRes) {
    // The title string is resolved immediately through AppResourceHolder, so a context must
    // already be set when this runs.
    this(nameIdentifier, AppResourceHolder.getApplicationContext().getString(titleRes), null);
  }

  protected NamedPanelItem(String nameIdentifier, int titleRes, ImageSource icon) {
    this(nameIdentifier, AppResourceHolder.getApplicationContext().getString(titleRes), icon);
  }

  protected NamedPanelItem(Parcel parcel) {
    super(parcel);
    name = parcel.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
