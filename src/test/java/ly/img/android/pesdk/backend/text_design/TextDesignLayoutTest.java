/*
 * Lays out a fixed sentence with several text designs and checks the results. The seed passed
 * through notifyListeners decides the layout, blocks draw visible pixels, short words are merged,
 * and each design gives its own row kinds. Every design in the text design tool config resolves to
 * a registered design with the same identifier, and designs survive a parcel round trip. Each
 * design is bound to a fresh state handler holding the display fonts. Rows are compared by class
 * name, words and height, and drawings by counting nonzero pixels.
 */
package ly.img.android.pesdk.backend.text_design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.fonts.display.DisplayFontAssets;
import ly.img.android.pesdk.backend.model.config.AssetList;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.model.TextDesignBlock;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.model.layout.text.RotatedTextLayout;
import ly.img.android.pesdk.backend.text_design.style.CelebrateSimpleDesign;
import ly.img.android.pesdk.backend.text_design.style.ComicSpeechBubbleDesign;
import ly.img.android.pesdk.backend.text_design.style.CondensedTextLayout;
import ly.img.android.pesdk.backend.text_design.style.LightTextLayout;
import ly.img.android.pesdk.backend.text_design.style.MaskedSpeechBubbleDesign;
import ly.img.android.pesdk.backend.text_design.style.MultilineDesign;
import ly.img.android.pesdk.backend.text_design.style.ParticleDesign;
import ly.img.android.pesdk.backend.text_design.style.SunshineDesign;
import ly.img.android.pesdk.backend.text_design.style.TextDesignBlocks;
import ly.img.android.pesdk.backend.text_design.style.TextDesignEqualWidth;
import ly.img.android.pesdk.backend.text_design.style.TextLayout;
import ly.img.android.pesdk.backend.text_design.style.TextRotatedLayout;
import ly.img.android.pesdk.backend.text_design.style.WatercolorDesign;
import ly.img.android.pesdk.backend.text_design.wrapped.MultiLineText;
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign;
import ly.img.android.pesdk.ui.panels.items.TextDesignItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDesignLayoutTest {

    /**
     * Twelve words, each of three or more characters, which the MultilineDesign check counts on.
     */
    private static final String TEXT = "the quick brown fox jumps over the lazy dog and runs away";

    // A design bound to a state handler whose AssetConfig holds the display fonts.
    private static <T extends TextLayout> T bind(T design) {
        // Built on the application context with an empty settings list, one per bind call, so each
        // design gets its own handler.
        StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication(), new SettingsStateHandler());
        new DisplayFontAssets(stateHandler);
        design.bindStateHandler(stateHandler);
        return design;
    }

    private static int drawnPixels(TextDesignBlock block, int width) {
        // Height is the measured block height truncated to int plus one, so a fractional height
        // still fits. A new ARGB_8888 bitmap starts with every pixel 0, so any nonzero pixel was
        // drawn.
        Bitmap bitmap = Bitmap.createBitmap(width, (int) block.measure().getHeight() + 1, Bitmap.Config.ARGB_8888);
        block.draw(new Canvas(bitmap));
        int drawn = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                drawn += bitmap.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        return drawn;
    }

    // Row kinds, words and heights of a layout, to compare two layouts by.
    private static List<String> describe(TextLayout design, long seed) {
        // Sets the seed before layout. With the same seed again, the layout is expected to repeat.
        design.notifyListeners(seed);
        List<String> rows = new ArrayList<>();
        for (LayoutBlock row : design.layout(TEXT, 1000f).getRows()) {
            // Each entry joins the row's class name, its words and its height, so two layouts
            // differ if any row changes kind, wording or size.
            rows.add(row.getClass().getSimpleName() + row.getWords() + row.getSize().getHeight());
        }
        return rows;
    }

    @Test
    public void sameSeedGivesSameLayout() {
        TextLayout design = bind(new TextDesignBlocks());

        List<String> first = describe(design, 7L);

        // At least four rows, so a different seed has rows to arrange differently.
        assertTrue(first.size() > 3);
        assertEquals(first, describe(design, 7L));
        assertNotEquals(first, describe(design, 8L));
    }

    @Test
    public void blockDrawsItsRowsIntoABitmap() {
        assertTrue(drawnPixels(bind(new TextDesignBlocks()).layout("hello text design", 200f), 200) > 100);
    }

    @Test
    public void linesUnderThreeCharactersAreMergedIntoANeighbour() {
        TextLayout design = bind(new LightTextLayout());
        for (long seed = 0; seed < 20; seed++) {
            design.notifyListeners(seed);
            // Every word here has one or two letters, so rows pass only if words were merged until
            // each non-empty row holds at least three characters. Twenty seeds cover several
            // layouts.
            for (LayoutBlock row : design.layout("a an of it by me to go on", 1000f).getRows()) {
                assertTrue(row.getWords().isEmpty() || row.getWords().totalCharCount() >= 3);
            }
        }
    }

    @Test
    public void speechBubbleRowsDrawTheirTextIntoTheBubbleImage() {
        TextLayout design = bind(new MaskedSpeechBubbleDesign());
        TextDesignBlock block = design.layout("hello bubble world", 300f);
        for (LayoutBlock row : block.getRows()) {
            // Each row must be a MultiLineText of positive height. The pixel count over a 300-wide
            // bitmap then checks that something is drawn.
            assertTrue(row instanceof MultiLineText);
            assertTrue(row.getSize().getHeight() > 0);
        }
        assertTrue(drawnPixels(block, 300) > 1000);
    }

    @Test
    public void theRotatedMultilineAndSunshineDesignsDoWhatTheirNamesSay() {
        TextLayout rotatedDesign = bind(new TextRotatedLayout());
        // Seed 7 fixes the layout, so the row check and the pixel count are repeatable.
        rotatedDesign.notifyListeners(7L);
        TextDesignBlock rotated = rotatedDesign.layout(TEXT, 1000f);
        for (LayoutBlock row : rotated.getRows()) {
            assertTrue(row instanceof RotatedTextLayout);
        }
        assertTrue(drawnPixels(rotated, 1000) > 1000);

        // Every word of three or more characters on a line of its own.
        assertEquals(12, bind(new MultilineDesign()).layout(TEXT, 1000f).getRows().size());

        // The text keeps its case, each line in the next font.
        TextDesignBlock sunshine = bind(new SunshineDesign()).layout(TEXT, 1000f);
        assertEquals("the", sunshine.getRows().get(0).getWords().get(0));
        assertEquals("imgly_font_hello_sunshine_italic", sunshine.getRows().get(1).getAttributes().getFont().getIdentifier());
    }

    @Test
    public void eachDesignOfTheToolsListIsRegisteredAtStartUnderItsName() {
        SettingsStateHandler settings = new SettingsStateHandler();
        AssetList<TextLayout> designs = settings.getState(AssetConfig.class).getAssetList(TextLayout.class);
        for (TextDesignItem item : settings.getState(UiConfigTextDesign.class).getTextDesignList()) {
            // The design that resolve returns from the registered list must carry the item's name
            // as its identifier. Sixteen designs are expected to be registered in all.
            TextLayout design = item.resolve(designs);
            assertEquals(item.getName(), design.getIdentifier());
        }
        assertEquals(16, designs.size());
    }

    @Test
    public void parcelledDesignsComeBackAsTheSameDesign() {
        TextLayout[] designs = {new TextDesignBlocks(), new CondensedTextLayout(), new CelebrateSimpleDesign(),
                new TextDesignEqualWidth(), new ComicSpeechBubbleDesign(), new WatercolorDesign(), new ParticleDesign()};
        for (TextLayout design : designs) {
            Parcel parcel = Parcel.obtain();
            // Written with flag 0 and read back from position 0 with the TextLayout class loader.
            // The copy must be the same class with the same identifier.
            parcel.writeParcelable(design, 0);
            parcel.setDataPosition(0);
            TextLayout copy = parcel.readParcelable(TextLayout.class.getClassLoader());
            // Recycled once read, since the copy no longer needs the parcel.
            parcel.recycle();

            assertEquals(design.getClass(), copy.getClass());
            assertEquals(design.getIdentifier(), copy.getIdentifier());
        }
    }
}
