/*
 * SyncedList keeps just the source elements its filter accepts, in source order. It updates from
 * the DataSourceArrayList as items are inserted, appended and removed in a range.
 */
package ly.img.android.pesdk.ui.list;

import org.junit.Test;

import java.util.Arrays;

import ly.img.android.pesdk.utils.DataSourceArrayList;

import static org.junit.Assert.assertEquals;

public class SyncedListTest {

    @Test
    public void followsTheFilteredSourceThroughAddsAndRangeRemovals() {
        DataSourceArrayList<String> source = new DataSourceArrayList<>();
        source.addAll(Arrays.asList("a", "bb", "c", "dd"));
        SyncedList<String> synced = new SyncedList<>();
        synced.setSource(source);
        synced.setFilter(new SyncedList.PanelFilter<String>() {
            @Override
            public boolean accept(String item) {
                return item.length() == 1;
            }
        });
        assertEquals(Arrays.asList("a", "c"), synced);

        // The source becomes a, e, bb, c, dd, ff: "e" is accepted between "a" and "c", while "ff"
        // is appended but filtered out.
        source.add(1, "e");
        source.add("ff");
        assertEquals(Arrays.asList("a", "e", "c"), synced);

        // Removes "e" and "bb" from the source; the "c" right after the range stays.
        source.subList(1, 3).clear();
        // Only "e" leaves the synced list, because "bb" was never in it.
        assertEquals(Arrays.asList("a", "c"), synced);
    }
}
