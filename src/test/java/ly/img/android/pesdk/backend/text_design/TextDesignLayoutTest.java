package ly.img.android.pesdk.backend.text_design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.text_design.model.TextDesignBlock;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.style.LightTextLayout;
import ly.img.android.pesdk.backend.text_design.style.TextLayout;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDesignLayoutTest {

    private static final String TEXT = "the quick brown fox jumps over the lazy dog and runs away";

    // The design's font, as the AssetConfig registers it (a StateHandler needs the full event
    // registry, which is not in the build yet).
    private static TextLayout design() {
        return new LightTextLayout() {
            @Override
            protected FontAsset[] getFontAssets() {
                return new FontAsset[]{new FontAsset("imgly_font_summer_font_light", "fonts/imgly_font_summer_font_light.otf")};
            }
        };
    }

    // Row kinds, words and heights of a layout, to compare two layouts by.
    private static List<String> describe(TextLayout design, long seed) {
        design.notifyListeners(seed);
        List<String> rows = new ArrayList<>();
        for (LayoutBlock row : design.layout(TEXT, 1000f).getRows()) {
            rows.add(row.getClass().getSimpleName() + row.getWords() + row.getSize().getHeight());
        }
        return rows;
    }

    @Test
    public void sameSeedGivesSameLayout() {
        TextLayout design = design();

        List<String> first = describe(design, 7L);

        assertTrue(first.size() > 3);
        assertEquals(first, describe(design, 7L));
        assertNotEquals(first, describe(design, 8L));
    }

    @Test
    public void blockDrawsItsRowsIntoABitmap() {
        TextDesignBlock block = design().layout("hello text design", 200f);
        Bitmap bitmap = Bitmap.createBitmap(200, (int) block.measure().getHeight() + 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (LayoutBlock row : block.getRows()) {
            row.draw(canvas);
            canvas.translate(0, row.getSize().getHeight());
        }

        int drawn = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                drawn += bitmap.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        assertTrue(drawn > 100);
    }
}
