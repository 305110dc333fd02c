package ly.img.android.pesdk.ui.panels.items;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;

import ly.img.android.AppResourceHolder;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.adapter.OptionViewHolder;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

/**
 * Abstract base class for the panel items
 *
 */
public abstract class BasePanelItem implements OptionViewHolder {

  /**
   * Holds the selection state used by isSelected() and setSelected(). New items start selected. It
   * is not parcelled, so a restored item is selected again.
   */
  protected boolean enabled = true;
  private String title;
  private ImageSource icon;

  public abstract int getLayoutId();

  protected BasePanelItem() {
  }

  /**
   * Default constructor with parameters
   *
   * @param titleText the text
   * @param icon      the imageSource as {@link ImageSource}
   */
  protected BasePanelItem(String titleText, ImageSource icon) {
    this.title = titleText;
    this.icon = icon;
  }

  protected BasePanelItem(int titleRes) {
    // The title is resolved from the resource at construction, which needs AppResourceHolder to
    // hold a context.
    this(AppResourceHolder.getApplicationContext().getString(titleRes), null);
  }

  protected BasePanelItem(int titleRes, ImageSource icon) {
    this(AppResourceHolder.getApplicationContext().getString(titleRes), icon);
  }

  protected BasePanelItem(Parcel parcel) {
    title = parcel.readString();
    icon = parcel.readParcelable(ImageSource.class.getClassLoader());
  }

  /**
   * Returns the selection state
   *
   * @return boolean this item is selected or not
   */
  @Override
  public boolean isSelected() {
    return enabled;
  }

  /**
   * Set the selection state.
   *
   * @param isSelected boolean how this selection should be state
   */
  @Override
  public void setSelected(boolean isSelected) {
    this.enabled = isSelected;
  }

  /**
   * Returns the title text of this item.
   *
   * @return the title
   */
  public String getTitle() {
    return title;
  }

  public Bitmap getPreviewBitmap() {
    // -1 is passed through as both requested width and height.
    return getBitmap(-1);
  }

  public Bitmap getBitmap(int requestedSize) {
    return decodeBitmap(requestedSize);
  }

  public int getResourceId() {
    // -1 when no icon is set.
    return icon != null ? icon.getResourceId() : -1;
  }

  private Bitmap decodeBitmap(int requestedSize) {
    // Returns null when no icon is set. The same size is used for width and height.
    return icon != null ? icon.getBitmap(requestedSize, requestedSize, false) : null;
  }

  @Override
  public Class<? extends OptionAdapter.ViewHolder> getViewHolderClass() {
    return DefaultViewHolder.class;
  }

  @Override
  public int getLayoutId(String viewTypeId) {
    return getLayoutId();
  }

  @Override
  public void bindView(View view) {
    return;
  }

  /**
   * Returns the icon image source of this item, created from the resource id if not set.
   *
   * @return the icon
   */
  public ImageSource getImageSource() {
    // Created lazily from getResourceId(), which is -1 when no icon exists. The result is kept in
    // icon, so hasImage() returns true after the first call.
    if (icon == null) {
      icon = ImageSource.create(getResourceId());
    }
    return icon;
  }

  /**
   * Returns true, if the PanelItem has an {@link ImageSource} set as image.
   *
   * @return true, if the item has an image
   */
  public boolean hasImage() {
    return icon != null;
  }

  /**
   * Set the title of this item.
   *
   * @param title the title to be displayed
   */
  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order must match the Parcel constructor: title first, then icon. Subclasses write their own
    // fields after these.
    dest.writeString(title);
    dest.writeParcelable(icon, flags);
  }
}
