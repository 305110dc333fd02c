package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container that shows its content when expanded and hides it when collapsed.
 */
public class DraggableExpandView extends FrameLayout {

    public DraggableExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    public void collapse() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }
}
