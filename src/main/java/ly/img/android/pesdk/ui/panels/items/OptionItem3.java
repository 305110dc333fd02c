/*
 * A base panel option that carries an integer focusMode next to the title, name or icon stored by
 * BasePanelItem. Its parcel is the BasePanelItem data followed by that one int, and subclasses
 * reuse this layout, adding their own fields after it. Instances are selectable and bound by
 * DefaultViewHolder unless a subclass overrides that.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.resources.LayoutIds;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

public class OptionItem3 extends BasePanelItem {
  protected int focusMode;

  public OptionItem3(int focusMode) {
    this.focusMode = focusMode;
  }

  public OptionItem3(int focusMode, int title, ImageSource icon) {
    super(title, icon);
    this.focusMode = focusMode;
  }

  public OptionItem3(int focusMode, String name, ImageSource icon) {
    super(name, icon);
    this.focusMode = focusMode;
  }

  public OptionItem3(int focusMode, int title) {
    super(title);
    this.focusMode = focusMode;
  }

  /**
   * Must read focusMode after the inherited fields, the order writeToParcel uses.
   */
  protected OptionItem3(Parcel in) {
    super(in);
    focusMode = in.readInt();
  }

  public static final Creator<OptionItem3> CREATOR = new Creator<OptionItem3>() {
    @Override
    public OptionItem3 createFromParcel(Parcel source) {
      return new OptionItem3(source);
    }

    @Override
    public OptionItem3[] newArray(int size) {
      return new OptionItem3[size];
    }
  };


  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_option;
  }

  public int getFocusMode() {
    return focusMode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return DefaultViewHolder.class;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(focusMode);
  }


  /**
   * Equality is by identity, so two items with the same mode and title are still distinct.
   */
  @Override
  public boolean equals(Object obj) {
    return obj == this;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }
}
