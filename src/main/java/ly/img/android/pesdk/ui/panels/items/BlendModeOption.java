/*
 * Represents one blend mode in a selectable list, and the enum constant's name becomes the item
 * name that NamedPanelItem compares and resolves by. Equality depends on the mode alone. In a
 * parcel the mode is stored as its ordinal, after the inherited title, icon and name.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.viewholder.BlendModeViewHolder;

/**
 * An {@link NamedPanelItem} subclass to describe one of the available blend modes.
 *
 */
public class BlendModeOption extends NamedPanelItem {
  protected BlendMode blendMode;

  public BlendModeOption(int titleRes, BlendMode blendMode) {
    // blendMode must not be null here because name() is called on it; only the parcel path can
    // leave it null.
    super(blendMode.name(), titleRes);
    this.blendMode = blendMode;
  }

  @Override
  public int getLayoutId() {
    return R.layout.imgly_list_item_blend_mode;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact same class, so a subclass instance never equals a BlendModeOption even
    // when it holds the same mode.
    return o != null && BlendModeOption.class == o.getClass() && blendMode == ((BlendModeOption) o).blendMode;
  }

  @Override
  public int hashCode() {
    return blendMode != null ? blendMode.hashCode() : 0;
  }

  /**
   * Returns the true {@link BlendMode} enum for this item
   *
   * @return The appropriate BlendMode
   */
  public BlendMode getBlendMode() {
    return blendMode;
  }

  // PARCEL
  // ---------------------------------------------------------------------------------------------

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Stores -1 for null. The reader indexes BlendMode.values() with this ordinal, so the enum's
    // constant order must be the same when writing and reading.
    dest.writeInt(blendMode == null ? -1 : blendMode.ordinal());
  }

  @Override
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return BlendModeViewHolder.class;
  }

  protected BlendModeOption(Parcel in) {
    super(in);
    int tmpBlendMode = in.readInt();
    blendMode = tmpBlendMode == -1 ? null : BlendMode.values()[tmpBlendMode];
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<BlendModeOption> CREATOR = new Creator<BlendModeOption>() {
    @Override
    public BlendModeOption createFromParcel(Parcel source) {
      return new BlendModeOption(source);
    }

    @Override
    public BlendModeOption[] newArray(int size) {
      return new BlendModeOption[size];
    }
  };
}
