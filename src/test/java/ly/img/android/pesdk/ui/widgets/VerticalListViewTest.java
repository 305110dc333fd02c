package ly.img.android.pesdk.ui.widgets;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalListViewTest {

    @Test
    public void startsEmptyInOneVerticalColumn() {
        VerticalListView list = new VerticalListView(RuntimeEnvironment.getApplication(), null);

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
    }
}
