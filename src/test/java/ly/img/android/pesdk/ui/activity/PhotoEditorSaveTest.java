/*
 * Robolectric tests that start the photo editor on a generated photo, press save and then check
 * the exported file, the progress display, the activity result, or the fallback for an unreadable
 * photo. Each test builds its input, starts the editor through EditorTestStart, calls clickSave
 * and then EditorTestStart.idle() before it looks at anything. Only after that do SaveSettings,
 * ProgressState and the output file hold the finished export. The progress test instead runs the
 * main looper one task at a time, so it can watch the export while it is still running.
 */
package ly.img.android.pesdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import ly.img.android.pesdk.backend.model.config.TransformState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.ui.R;
import ly.img.android.state.keys.ExtraKeys;

/**
 * Native graphics mode makes Bitmap and BitmapFactory work on real pixel data, which the size,
 * colour and MIME checks below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorSaveTest {

    /**
     * A photo 40 x 30, red on its left half and blue on its right.
     */
    private static File redBluePhoto() throws Exception {
        // The file goes into the application's cache directory, and every test that calls this
        // gets its own editor run on it.
        return EditorTestStart.writeImage(RuntimeEnvironment.getApplication().getCacheDir(), 40, 30, Color.RED, Color.BLUE);
    }

    /**
     * Clicks save on the main menu.
     */
    private static void clickSave(PhotoEditorActivity activity) {
        // The click only starts the export, and the file is written as the main looper runs, so
        // callers idle before reading the output.
        activity.findViewById(R.id.acceptButton).performClick();
    }

    /**
     * The path is read from the editor's SaveSettings and is only meaningful once the export has
     * finished.
     */
    private static String outputPath(PhotoEditorActivity activity) {
        return activity.getStateHandler().getStateModel(SaveSettings.class).getOutputPath();
    }

    @Test
    public void saveWritesThePhotoTurnedAndCropped() throws Exception {
        PhotoEditorActivity activity = EditorTestStart.start(EditorTestStart.settingsFor(redBluePhoto()));
        TransformSettings transformSettings = activity.getStateHandler().getStateModel(TransformSettings.class);
        // A 90° turn makes the 40 x 30 photo 30 x 40, with its left (red) half now on top.
        transformSettings.setRotation(90);
        // A 1:1 crop of a 30 x 40 image keeps the centred 30 x 30 square, which is rows 5 to 34 of
        // the turned photo.
        transformSettings.setTransformState(new TransformState("imgly_crop_1_1", 1, 1, false));

        clickSave(activity);
        EditorTestStart.idle();

        // Turned clockwise, the photo is 30 x 40 with red on top; its centred square keeps the lower
        // half of the red and the upper half of the blue.
        byte[] file = Files.readAllBytes(new File(outputPath(activity)).toPath());
        // The bytes are decoded from disk, so the check covers what the export actually wrote.
        Bitmap exported = BitmapFactory.decodeByteArray(file, 0, file.length);
        assertEquals(30, exported.getWidth());
        assertEquals(30, exported.getHeight());
        // Turned rows 5–19 (red) become rows 0–14 of the square and rows 20–34 (blue) become rows
        // 15–29, so y 5 and y 25 sit well away from the boundary at 15, where JPEG blurs the
        // colours.
        assertColour(Color.RED, exported.getPixel(15, 5));
        assertColour(Color.BLUE, exported.getPixel(15, 25));
    }

    @Test
    public void aPngPhotoIsSavedAsPng() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            byte[] jpeg = Files.readAllBytes(redBluePhoto().toPath());
            // The generated photo is re-encoded as PNG, which is lossless, so the quality argument
            // of 100 has no effect.
            BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoEditorActivity activity = EditorTestStart.start(EditorTestStart.settingsFor(photo));

        clickSave(activity);
        EditorTestStart.idle();

        // The output takes its extension from the input's format, which is PNG here.
        assertTrue(outputPath(activity).endsWith(".png"));
        byte[] file = Files.readAllBytes(new File(outputPath(activity)).toPath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding with options fills outMimeType from the file's contents, which checks the real
        // format and not just the extension.
        BitmapFactory.decodeByteArray(file, 0, file.length, options);
        assertEquals("image/png", options.outMimeType);
    }

    @Test
    public void theProgressShowsWhileTheExportRunsAndHidesAfterIt() throws Exception {
        PhotoEditorActivity activity = EditorTestStart.start(EditorTestStart.settingsFor(redBluePhoto()));
        ProgressState progressState = activity.getStateHandler().getStateModel(ProgressState.class);
        View progressView = activity.findViewById(R.id.progressView);

        clickSave(activity);
        // idle() would run the whole export and leave the progress already hidden, so tasks are
        // run one by one, at most 20, until the view is visible and the state is running.
        boolean shown = false;
        for (int task = 0; task < 20 && !shown; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            shown = progressView.getVisibility() == View.VISIBLE && progressState.isRunning();
        }
        assertTrue(shown);
        SaveSettings saveSettings = activity.getStateHandler().getStateModel(SaveSettings.class);
        // isExporting is true while the progress shows, so the flag covers the running export.
        assertTrue(saveSettings.isExporting());
        EditorTestStart.idle();

        assertFalse(progressState.isRunning());
        assertFalse(saveSettings.isExporting());
        // After the export the progress rests at 1 and the view is GONE rather than just
        // invisible.
        assertEquals(1f, progressState.getProgress(), 0f);
        assertEquals(View.GONE, progressView.getVisibility());
    }

    @Test
    public void saveCopiesTheExifOfThePhoto() throws Exception {
        File photo = redBluePhoto();
        // ExifInterface.saveAttributes rewrites the source file in place, so the editor loads a
        // photo that carries both tags.
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Maker");
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2020:01:02 03:04:05");
        exif.saveAttributes();
        PhotoEditorActivity activity = EditorTestStart.start(EditorTestStart.settingsFor(photo));

        clickSave(activity);
        EditorTestStart.idle();

        // The tags are read back from the exported file, which proves the export copied them
        // across.
        ExifInterface exported = new ExifInterface(outputPath(activity));
        assertEquals("Maker", exported.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("2020:01:02 03:04:05", exported.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
    }

    @Test
    public void saveHandsTheOutputToTheCallerAndFinishes() throws Exception {
        PhotoEditorActivity activity = EditorTestStart.start(EditorTestStart.settingsFor(redBluePhoto()));

        clickSave(activity);
        EditorTestStart.idle();

        // ShadowActivity records the result code and intent that the editor set before finishing.
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Uri output = shadow.getResultIntent().getParcelableExtra(ExtraKeys.RESULT_URI_KEY);
        // The result URI is the file URI of the same path that SaveSettings reports.
        assertEquals(Uri.fromFile(new File(outputPath(activity))), output);
        assertTrue(new File(output.getPath()).length() > 0);
    }

    @Test
    public void aPhotoThatCannotBeReadStartsWithTheBrokenFileImageAndNoSave() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        // The text bytes make a .jpg that no image decoder can read.
        Files.write(broken.toPath(), "no image".getBytes());

        PhotoEditorActivity activity = EditorTestStart.start(EditorTestStart.settingsFor(broken));

        // The loaded image, which the stage and the thumbnails show, is the grey broken-file image.
        assertEquals(0xFF9E9E9E, RoxLoadOperation.Companion.getLoadedTexture().getBitmap().getPixel(0, 0));
        // With a broken photo the save button never becomes visible.
        assertTrue(activity.findViewById(R.id.acceptButton).getVisibility() != View.VISIBLE);
        // Opening a tool and cancelling back to the main menu must not bring the save button back.
        EditorTestStart.openTool(activity, "imgly_tool_filter");
        activity.findViewById(R.id.cancelButton).performClick();
        EditorTestStart.idle();
        assertTrue(activity.findViewById(R.id.acceptButton).getVisibility() != View.VISIBLE);
    }

    /**
     * Each channel must be within 39 of the expected colour, for example a JPEG red of 0xFFF80204
     * passes with differences of 7, 2 and 4, and a failure reports the pixel in hex.
     */
    private static void assertColour(int expected, int pixel) {
        // JPEG keeps the colours up to its compression.
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(expected)) < 40
                && Math.abs(Color.green(pixel) - Color.green(expected)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(expected)) < 40);
    }
}
