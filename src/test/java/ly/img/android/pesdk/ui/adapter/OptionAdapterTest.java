/*
 * A horizontal RecyclerView is built around an OptionAdapter holding one adjustment option and one
 * colour item, and laid out in a real activity. The test checks what each row shows, then clicks
 * rows and checks that the adapter reports the item to its listener and keeps one row selected.
 */
package ly.img.android.pesdk.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.config.ColorValue;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.panels.items.AdjustmentOption;
import ly.img.android.pesdk.ui.panels.items.ColorItem;

@RunWith(RobolectricTestRunner.class)
public class OptionAdapterTest {

    /**
     * Each row shows its item (title and icon, or colour), has a size, and a tap selects it
     * through the adapter and reports it.
     */
    @Test
    public void rowsShowTheirItemsAndATapSelectsOne() {
        // visible() attaches the activity's window, so the list is measured and laid out once it
        // is the content view.
        Activity activity = Robolectric.buildActivity(Activity.class).create().visible().get();
        // A StateHandler is created for the activity before any rows are bound; the test does not
        // keep a reference to it.
        new StateHandler(activity, new SettingsStateHandler());
        AdjustmentOption brightness = new AdjustmentOption(7, R.string.pesdk_adjustments_button_brightnessTool,
                ImageSource.create(R.drawable.imgly_icon_option_brightness));
        ColorItem red = new ColorItem(R.string.pesdk_common_title_redColor, new ColorValue(Color.RED));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        OptionAdapter adapter = new OptionAdapter();
        adapter.setData(Arrays.asList(brightness, red));
        final List<Object> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new OptionAdapter.ItemClickListener<Object>() {
            @Override
            public void onItemClick(Object item) {
                clicked.add(item);
            }
        });
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        // A fixed width of 1000 lets both rows be laid out at once, so getChildAt(0) and
        // getChildAt(1) both exist.
        root.addView(list, new FrameLayout.LayoutParams(1000, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Idling runs the pending layout pass that creates and binds the rows.
        ShadowLooper.idleMainLooper();

        View optionRow = list.getChildAt(0);
        assertEquals("Brightness Tool", ((TextView) optionRow.findViewById(R.id.label)).getText().toString());
        assertNotNull(optionRow.findViewById(R.id.image));
        assertTrue(optionRow.getWidth() > 0 && optionRow.getHeight() > 0);
        View colorRow = list.getChildAt(1);
        // A colour row shows its colour as a ColorDrawable background rather than as a label.
        assertEquals(Color.RED, ((ColorDrawable) colorRow.findViewById(R.id.colorView).getBackground()).getColor());

        colorRow.performClick();
        ShadowLooper.idleMainLooper();
        // The listener is called exactly once, with the tapped item itself.
        assertEquals(Arrays.<Object>asList(red), clicked);
        assertSame(red, adapter.getItemAt(adapter.getSelectedIndex()));
        // The child is fetched again after the click, because the selection shows on whichever
        // view is bound at position 1.
        assertTrue(list.getChildAt(1).isSelected());
        optionRow.performClick();
        ShadowLooper.idleMainLooper();
        // Selecting the option row clears the colour row, so only one row is selected at a time.
        assertTrue(list.getChildAt(0).isSelected() && !list.getChildAt(1).isSelected());
    }
}
