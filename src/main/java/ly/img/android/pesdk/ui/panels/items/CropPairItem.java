/*
 * Holds two crop items as one list entry. Name and title come from whichever item is selected.
 * getSelection reports both names, and selectId switches to the item whose name matches. Parceling
 * writes the base data, both items and a flag byte, and reads them back in that order.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ly.img.android.pesdk.backend.model.config.AssetList;
import ly.img.android.pesdk.backend.model.config.TransformState;

/**
 * A crop ratio and its inverse (for example 16:9 and 9:16) as one list entry. It stands for the
 * one of the two that is selected, the first one until {@link #selectId(String)} picks the other.
 */
public class CropPairItem extends CropItem implements ItemSelection<CropItem> {

  public static final Parcelable.Creator<CropPairItem> CREATOR = new Parcelable.Creator<CropPairItem>() {
    @Override
    public CropPairItem createFromParcel(Parcel source) {
      return new CropPairItem(source);
    }

    @Override
    public CropPairItem[] newArray(int size) {
      return new CropPairItem[size];
    }
  };

  private final CropItem first;
  private final CropItem second;
  private CropItem selected;

  public CropPairItem(CropItem first, CropItem second) {
    // The base gets the first item's name, but getName returns the selected item's name.
    super(first.getName());
    this.first = first;
    this.second = second;
    this.selected = first;
  }

  @Override
  public String getName() {
    return selected.getName();
  }

  @Override
  public String getTitle(AssetList<TransformState> assets) {
    return selected.getTitle(assets);
  }

  @Override
  public Set<String> getSelection() {
    // A new set on each call; if both names are equal, it holds one entry.
    return new HashSet<>(Arrays.asList(first.getName(), second.getName()));
  }

  @Override
  public void selectId(String id) {
    // Any id other than the second item's name, null included, selects the first item.
    selected = second.getName().equals(id) ? second : first;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(first, flags);
    dest.writeParcelable(second, flags);
    // 1 when the second item is selected, else 0; the parcel constructor reads the fields in this
    // order.
    dest.writeByte((byte) (selected == second ? 1 : 0));
  }

  protected CropPairItem(Parcel in) {
    super(in);
    first = in.readParcelable(CropItem.class.getClassLoader());
    second = in.readParcelable(CropItem.class.getClassLoader());
    // Any byte other than 1 restores the first item.
    selected = in.readByte() == 1 ? second : first;
  }
}
