/*
 * run takes all its input from JVM system properties and performs each later step only when its
 * property is set, in a fixed order: start the editor and print the menu, then open the tool, then
 * take the screenshot, then save. The screenshot therefore shows the opened tool, and the save
 * includes whatever that tool changed. configureLists is public and static so that other tests,
 * such as the text and sticker panel tests, start the editor with the same assets and items.
 */
package ly.img.android.pesdk.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import ly.img.android.frames.config.FrameResourceIds;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.filter.DuoToneFilterAsset;
import ly.img.android.pesdk.backend.filter.FilterAsset;
import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.backend.model.config.OverlayAsset;
import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiConfigText;
import ly.img.android.pesdk.ui.panels.items.FilterItem;
import ly.img.android.pesdk.ui.panels.items.FontItem;
import ly.img.android.pesdk.ui.panels.items.FrameItem;
import ly.img.android.pesdk.ui.panels.items.OverlayItem;
import ly.img.android.pesdk.ui.panels.items.StickerCategory;
import ly.img.android.pesdk.ui.panels.items.StickerItem;
import ly.img.android.pesdk.ui.widgets.buttons.ToolButton;
import ly.img.android.state.keys.ExtraKeys;

/**
 * The README's start: a host app that opens the editor on an image for a user, under Robolectric.
 *
 * <pre>
 * mvn -B -q test -Dtest=StartEditor -Dimage=photo.jpg [-Dtool=Filter] [-Dscreen=screen.png] [-Dsave=export.jpg]
 * </pre>
 * It prints the title and the tools of the main menu, opens the tool given by its title and prints
 * the new title, writes what the window shows to the screen file, and saves the edited photo to
 * the save file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartEditor {

    /**
     * The host app's part: fills the lists that the library leaves for the app to configure.
     */
    public static void configureLists(SettingsStateHandler settings) {
        // This one image source serves as the sepia filter's preview, the overlay's image and the
        // overlay item's thumbnail.
        ImageSource photo = ImageSource.create(R.drawable.imgly_filter_preview_photo);
        // The sticker asset is kept in a variable because the sticker category below builds its
        // item from the same model.
        ImageStickerAsset sticker = new ImageStickerAsset("imgly_sticker_shape", ImageSource.create(R.drawable.imgly_icon_tool_sticker));
        // The sepia filter and the photo overlay registered here use the same identifiers as their
        // items in the UI lists below.
        settings.getState(AssetConfig.class).addAssets(sticker,
                FilterAsset.EMPTY_FILTER,
                new DuoToneFilterAsset("imgly_duotone_sepia", Color.rgb(255, 230, 180), Color.rgb(60, 40, 20)),
                FrameAsset.EMPTY_FRAME,
                OverlayAsset.NONE,
                new OverlayAsset("imgly_overlay_photo", photo, BlendMode.MULTIPLY, 0.5f));
        // The "none" filter comes first and has a null preview image.
        settings.getState(UiConfigFilter.class).getFilterList().add(new FilterItem("imgly_filter_none", "None", null));
        settings.getState(UiConfigFilter.class).getFilterList().add(new FilterItem("imgly_duotone_sepia", "Sepia", photo));
        settings.getState(UiConfigFrame.class).getFrameList().add(new FrameItem("imgly_frame_none", "None", null));
        // The Dia frame's thumbnail is its top-left corner resource.
        settings.getState(UiConfigFrame.class).getFrameList().add(new FrameItem("imgly_frame_dia", "Dia",
                ImageSource.create(FrameResourceIds.imgly_frame_dia_top_left)));
        settings.getState(UiConfigOverlay.class).getOverlayList().add(new OverlayItem("imgly_overlay_none", "None", null));
        settings.getState(UiConfigOverlay.class).getOverlayList().add(new OverlayItem("imgly_overlay_photo", "Photo", photo));
        // List order matters: the text tests expect the first font added, Aleo, to be the default
        // for new text.
        UiConfigText textConfig = settings.getState(UiConfigText.class);
        textConfig.getFontList().add(new FontItem("imgly_font_aleo_bold", "Aleo"));
        textConfig.getFontList().add(new FontItem("imgly_font_lobster", "Lobster"));
        // There is a single category, titled by a string resource, that holds the one shape
        // sticker.
        settings.getState(UiConfigSticker.class).getStickerCategories().add(new StickerCategory("imgly_sticker_category_shapes",
                R.string.pesdk_sticker_title_name, ImageSource.create(R.drawable.imgly_icon_tool_sticker), StickerItem.fromModel(sticker)));
    }

    @Test
    public void run() throws Exception {
        String image = System.getProperty("image");
        // Without -Dimage the test fails at once with the usage hint rather than starting an
        // editor with no photo.
        if (image == null) {
            throw new IllegalArgumentException("Name the photo: -Dimage=photo.jpg");
        }
        // getAbsoluteFile resolves a relative -Dimage against the JVM's working directory.
        SettingsStateHandler settings = EditorTestStart.settingsFor(new File(image).getAbsoluteFile());
        // The lists are filled on the settings before start passes them to the editor.
        configureLists(settings);
        PhotoEditorActivity activity = EditorTestStart.start(settings);
        TextView title = activity.findViewById(R.id.editorTitle);
        System.out.println("Title: " + title.getText());
        StringBuilder tools = new StringBuilder();
        // The walk covers the whole window, so a line like "Tools: [Filter] [Crop]" lists every
        // tool button in view-tree order.
        listTools(activity.getWindow().getDecorView(), tools);
        System.out.println("Tools:" + tools);

        String tool = System.getProperty("tool");
        if (tool != null) {
            // The tool is found by the text it shows, as in -Dtool=Filter, not by its identifier.
            View button = EditorTestStart.findByText(activity.getWindow().getDecorView(), tool);
            if (button == null) {
                throw new IllegalArgumentException("The main menu offers no " + tool);
            }
            button.performClick();
            // Idling lets the tool open, so the second title printed is the tool's own title.
            EditorTestStart.idle();
            System.out.println("Title: " + title.getText());
        }

        String screen = System.getProperty("screen");
        if (screen != null) {
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size, and drawing the view tree into it captures
            // what the window shows; createBitmap throws if the view was never laid out and so has
            // zero width or height.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream(screen)) {
                // PNG is lossless, so the quality of 100 is ignored and the screenshot keeps exact
                // pixels.
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + new File(screen).getAbsolutePath());
        }

        String save = System.getProperty("save");
        if (save != null) {
            activity.findViewById(R.id.acceptButton).performClick();
            // Idling runs the export to its end, after which the result intent carries the output
            // URI.
            EditorTestStart.idle();
            // The editor's result names the exported file; the app keeps a copy where it was asked.
            Uri result = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra(ExtraKeys.RESULT_URI_KEY);
            // REPLACE_EXISTING lets a second run overwrite an earlier -Dsave file.
            Files.copy(new File(result.getPath()).toPath(), new File(save).toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("Saved: " + new File(save).getAbsolutePath());
        }
    }

    /**
     * The search is depth-first and appends " [title]" for each ToolButton it meets. It does not
     * look inside a ToolButton, and it relies on ToolButton being a TextView so that it can read
     * the title.
     */
    private static void listTools(View view, StringBuilder tools) {
        if (view instanceof ToolButton) {
            tools.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listTools(((ViewGroup) view).getChildAt(i), tools);
            }
        }
    }
}
