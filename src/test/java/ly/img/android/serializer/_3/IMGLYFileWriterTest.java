/*
 * Round-trips editor settings through JSON under Robolectric with native graphics. A real JPEG of
 * IMAGE's size is set as the load source, one SettingsStateHandler is serialized, and the result
 * is read into a second handler with the same source. One test checks that rotation and crop
 * survive and inspects the raw operation list. The other checks that each rejected input throws
 * JsonProcessingException and leaves the target handler untouched.
 */
package ly.img.android.serializer._3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.model.config.FontAsset;
import ly.img.android.pesdk.backend.model.config.TextStickerConfig;
import ly.img.android.pesdk.backend.model.geometry.CropRect;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IMGLYFileWriterTest {
    /**
     * getCropRect is resolved against this rect on both sides, so the two crops are compared in
     * the same 400 x 300 frame.
     */
    private static final Rect IMAGE = new Rect(0, 0, 400, 300);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The writer's and reader's handlers get the same source Uri, so only the serialized settings
     * can differ between them.
     */
    private SettingsStateHandler settingsFor(Uri source) {
        SettingsStateHandler settings = new SettingsStateHandler();
        settings.getState(LoadSettings.class).setSource(source);
        return settings;
    }

    private Uri jpeg() throws IOException {
        File file = folder.newFile("source.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap compressed at quality 90: the pixels don't matter, only that the
            // source is a decodable JPEG, which the written file reports as image/jpeg.
            Bitmap.createBitmap(IMAGE.width(), IMAGE.height(), Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    private static void assertCrop(CropRect expected, CropRect actual) {
        // The 1e-3 tolerance absorbs float rounding from writing the values out and parsing them
        // back.
        assertEquals(expected.getLeft(), actual.getLeft(), 1e-3);
        assertEquals(expected.getTop(), actual.getTop(), 1e-3);
        assertEquals(expected.getRight(), actual.getRight(), 1e-3);
        assertEquals(expected.getBottom(), actual.getBottom(), 1e-3);
    }

    @Test
    public void cropAndRotationGoThroughAFileAndRefusedLayersAreLeftOut() throws Exception {
        Uri source = jpeg();
        SettingsStateHandler settings = settingsFor(source);
        TransformSettings transform = settings.getState(TransformSettings.class);
        transform.setRotation(90);
        transform.setCropRect(new CropRect(0.2, 0.1, 0.6, 0.8, 4 / 3.0));
        // The text layer lets the test confirm that a refused layer is dropped: the sprite
        // operation is still written, but with an empty sprites array.
        settings.getState(LayerListSettings.class).addLayer(
                new TextLayerSettings(new TextStickerConfig("Hi", Paint.Align.LEFT, FontAsset.SYSTEM_FONT, Color.RED, 0)));
        File json = folder.newFile("settings.json");

        new IMGLYFileWriter(settings).writeJson(json);
        SettingsStateHandler read = settingsFor(source);
        new IMGLYFileReader(read).readJson(json);

        TransformSettings readTransform = read.getState(TransformSettings.class);
        assertEquals(90, readTransform.getOrientation());
        assertCrop(transform.getCropRect(IMAGE), readTransform.getCropRect(IMAGE));
        // The licence refuses text (and every other tool): no sprite, no filter, no focus.
        JsonNode file = new ObjectMapper().readTree(json);
        List<String> types = new ArrayList<>();
        for (JsonNode operation : file.get("operations")) {
            types.add(operation.get("type").asText());
        }
        // The order is checked too: transform, orientation, then sprite, which leaves the sprite
        // entry at index 2 for the next assertion.
        assertEquals("[transform, orientation, sprite]", types.toString());
        assertEquals(0, file.get("operations").get(2).get("options").get("sprites").size());
        assertEquals("image/jpeg", file.get("image").get("type").asText());
    }

    @Test
    public void aFileTheReaderRejectsChangesNoSetting() throws Exception {
        Uri source = jpeg();
        SettingsStateHandler settings = settingsFor(source);
        settings.getState(TransformSettings.class).setRotation(90);
        String json = new IMGLYFileWriter(settings).writeJsonAsString();
        SettingsStateHandler read = settingsFor(source);
        IMGLYFileReader reader = new IMGLYFileReader(read);

        // Three inputs the reader must refuse: the file with version 3.8.0 replaced by 4.0.0, text
        // that isn't JSON, and the valid file cut in half.
        for (String rejected : new String[]{json.replace("\"3.8.0\"", "\"4.0.0\""), "not json", json.substring(0, json.length() / 2)}) {
            try {
                reader.readJson(rejected);
                fail(rejected);
            } catch (JsonProcessingException expected) {
            }
        }
        // The writer's 90-degree rotation never reached the reader's handler, so no partial read
        // leaked into it.
        assertEquals(0, read.getState(TransformSettings.class).getOrientation());
    }
}
