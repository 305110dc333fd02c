/*
 * A pair of crop items is found by the name of either member, and removePanel with the pair must
 * clear both names, not just one.
 */
package ly.img.android.pesdk.ui.list;

import org.junit.Test;

import ly.img.android.pesdk.ui.panels.items.CropItem;
import ly.img.android.pesdk.ui.panels.items.CropPairItem;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class PanelListTest {

    @Test
    public void aRemovedPairIsFoundUnderNeitherOfItsNames() {
        PanelList<CropItem> list = new PanelList<>();
        CropPairItem pair = new CropPairItem(new CropItem("imgly_crop_4_3"), new CropItem("imgly_crop_3_4"));
        list.add(pair);
        // Looking up the second member's name returns the pair, not the member.
        assertSame(pair, list.getByName("imgly_crop_3_4"));

        list.removePanel(pair);
        assertNull(list.getByName("imgly_crop_4_3"));
        assertNull(list.getByName("imgly_crop_3_4"));
    }
}
