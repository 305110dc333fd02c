/*
 * A non-selectable spacer in a panel list, bound by SpaceFillViewHolder, whose pixel width is
 * value times numerator divided by denominator. The numerator comes from the constructor, while
 * value and denominator are set later through setRatio and cleared by reset. All three are
 * appended to the SpaceOption parcel in the order numerator, denominator, value.
 */
package ly.img.android.pesdk.ui.panels.items;

import android.os.Parcel;

import ly.img.android.pesdk.ui.resources.LayoutIds;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder;

public final class SpaceFillItem extends SpaceOption {


  /**
   * Passes -1 to SpaceOption; value starts at 0, so getPixelSize returns 0 until setRatio runs.
   */
  public SpaceFillItem(int value) {
    super(-1);
    this.numerator = value;
  }

  protected SpaceFillItem(Parcel parcel) {
    super(parcel);
    this.numerator = parcel.readInt();
    this.denominator = parcel.readInt();
    this.value = parcel.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(numerator);
    dest.writeInt(denominator);
    dest.writeInt(value);
  }


  private int numerator = 1;
  private int denominator = 1;
  private int value;


  public static final Creator<SpaceFillItem> CREATOR = new Creator() {
    @Override
    public SpaceFillItem createFromParcel(Parcel source) {
      return new SpaceFillItem(source);
    }

    @Override
    public Object[] newArray(int size) {
      return new SpaceFillItem[size];
    }
  };

  @Override
  public int getLayoutId() {
    return LayoutIds.imgly_list_item_space;
  }

  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + numerator;
    result = 31 * result + denominator;
    result = 31 * result + value;
    return result;
  }

  @Override
  public boolean equals(Object other) {
    return this == other;
  }

  @Override
  public Class<? extends OptionAdapter.ViewHolder<?, ?>> getViewHolderClass() {
    return SpaceFillViewHolder.class;
  }

  @Override
  public int getPixelSize() {
    // Integer division truncates: value 100, numerator 1 and denominator 3 give 33. A denominator
    // of 0 throws ArithmeticException.
    return (value * numerator) / denominator;
  }

  public final int getNumerator() {
    return numerator;
  }

  /**
   * Also sets numerator back to 1, so the value given to the constructor is lost.
   */
  public final void reset() {
    numerator = 1;
    denominator = 1;
    value = 0;
  }

  public final void setRatio(int value, int denominator) {
    this.value = value;
    this.denominator = denominator;
  }
}
