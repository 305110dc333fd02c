package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An {@link ImageSourceView} used for the action bar buttons.
 */
public class AutoRotateImageSource extends ImageSourceView {

  public AutoRotateImageSource(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
