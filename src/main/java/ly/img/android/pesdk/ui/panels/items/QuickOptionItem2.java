/*
 * A quick option that cannot be selected and carries its own enabled flag, which bindView pushes
 * onto the item's views. Constructors taking drawable ids wrap them with ImageSource.create, and
 * the flag defaults to true where not given. The constructor without a title uses an empty name.
 * The parcel holds the OptionItem3 data followed by the flag as one byte, 1 for true and 0 for
 * false.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.resources.LayoutIds;
import ly.img.android.pesdk.ui.list.ViewUtils;

public class QuickOptionItem2 extends OptionItem3 {

  private boolean enabled = true;

  public QuickOptionItem2(int focusMode, int drawable, boolean eableState) {
    this(focusMode, "", ImageSource.create(drawable), eableState);
  }

  public QuickOptionItem2(int focusMode, int titleString, int drawable) {
    this(focusMode, titleString, drawable, true);
  }


  protected QuickOptionItem2(Parcel in) {
    super(in);
    // Any nonzero byte reads as true; this read must follow the OptionItem3 fields, as
    // writeToParcel writes them.
    this.enabled = in.readByte() != 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
  }

  public static final Creator<QuickOptionItem2> CREATOR = new Creator() {
    @Override
    public QuickOptionItem2 createFromParcel(Parcel source) {
      return new QuickOptionItem2(source);
    }

    @Override
    public Object[] newArray(int size) {
      return new QuickOptionItem2[size];
    }
  };

  public QuickOptionItem2(int focusMode, int titleString, int drawable, boolean eableState) {
    this(focusMode, titleString, ImageSource.create(drawable), eableState);
  }

  public QuickOptionItem2(int focusMode, String name, ImageSource resName, boolean eableState) {
    super(focusMode, name, resName);
    this.enabled = eableState;
  }

  public QuickOptionItem2(int focusMode, int titleRes, ImageSource iconSource, boolean eableState) {
    super(focusMode, titleRes, iconSource);
    this.enabled = eableState;
  }

  public QuickOptionItem2(int focusMode, int titleRes, ImageSource iconSource) {
    this(focusMode, titleRes, iconSource, true);
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_quick_option;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  protected final boolean isItemEnabled() {
    return enabled;
  }

  public final void setItemEnabled(boolean b) {
    this.enabled = b;
  }


  /**
   * Applied to views reached from the item view through ViewUtils.forEachChild; each becomes
   * non-focusable, and it is enabled only when the item flag is set.
   */
  private class EnabledStateSetter implements Function1<View, Unit> {
    @Override
    public Unit invoke(View view) {
      setState(view);
      return Unit.INSTANCE;
    }

    private void setState(View it) {
      it.setFocusable(false);
      it.setEnabled(isItemEnabled());
    }

  }

  /**
   * The flag is reapplied on every bind, so a change made through setItemEnabled shows once the
   * view is bound again.
   */
  @Override
  public void bindView(View itemView) {
    super.bindView(itemView);
    ViewUtils.instance.forEachChild(itemView, false, new EnabledStateSetter());
  }
}
