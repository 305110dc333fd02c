/*
 * Writes a banded JPEG, wraps a settings list pointing at it into the intent extras, starts
 * PhotoEditorActivity through Robolectric and drives it until it settles. Settling repeats three
 * steps: drain the shared background worker, advance the main looper over work due soon, and check
 * that every attached panel of the last started editor is inited. The started activity is kept in
 * a static field only for that panel check.
 */
package ly.img.android.pesdk.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.state.keys.ExtraKeys;

/**
 * Starts the editor as a host app does, from an intent with a settings list, and runs its loopers
 * and background work until they are quiet. Test classes that read pixels use
 * {@code @GraphicsMode(NATIVE)}.
 */
public final class EditorTestStart {

    private EditorTestStart() {
    }

    /**
     * Writes a JPEG of vertical bands of equal width, one per colour, left to right.
     */
    public static File writeImage(File dir, int width, int height, int... colorsLeftToRight) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        for (int i = 0; i < colorsLeftToRight.length; i++) {
            paint.setColor(colorsLeftToRight[i]);
            // Band edges use float division. For example, width 80 with two colours gives 0 to 40
            // and 40 to 80, and the last band ends at width even when width doesn't divide evenly.
            canvas.drawRect(width * i / (float) colorsLeftToRight.length, 0,
                    width * (i + 1) / (float) colorsLeftToRight.length, height, paint);
        }
        File file = File.createTempFile("source", ".jpg", dir);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Even at quality 100 JPEG is lossy, so PhotoEditorActivityTest compares colours with
            // a tolerance.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    public static SettingsStateHandler settingsFor(File image) {
        SettingsStateHandler settings = new SettingsStateHandler();
        settings.getState(LoadSettings.class).setSource(Uri.fromFile(image));
        return settings;
    }

    public static Intent intentFor(SettingsStateHandler settings) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ExtraKeys.BUNDLE_KEY, settings);
        return new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
                .putExtra(ExtraKeys.SETTINGS_LIST_KEY, bundle);
    }

    /**
     * The editor from the last start call. panelsInflated reads it, and it stays null until start
     * runs.
     */
    private static PhotoEditorActivity current;

    public static PhotoEditorActivity start(SettingsStateHandler settings) {
        current = Robolectric.buildActivity(PhotoEditorActivity.class, intentFor(settings)).setup().get();
        idle();
        return current;
    }

    /**
     * Runs the main looper (tasks due within 400 ms included) and the background worker until
     * neither has anything left and each attached panel of the started editor has its inflated
     * layout.
     */
    public static void idle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Gives up after 20 s without failing and returns whatever state was reached.
        long deadline = System.currentTimeMillis() + 20000;
        int quietRounds = 0;
        // Three quiet rounds in a row are needed, so work posted from another thread just after
        // one quiet check still gets run.
        while (quietRounds < 3 && System.currentTimeMillis() < deadline) {
            flushWorker();
            // Work due soon runs; a task that only repeats far ahead, as a cursor's blink, does not.
            long due = main.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            // A task 250 ms ahead gives due 250, so the clock moves 250 ms and the task runs. A
            // repeat 500 ms ahead is past 400 and is left, and a zero next time means nothing is
            // scheduled.
            if (!main.isIdle() || (!main.getNextScheduledTaskTime().isZero() && due <= 400)) {
                main.idleFor(Duration.ofMillis(Math.max(due, 0)));
                quietRounds = 0;
                continue;
            }
            // A round counts as quiet only once the panels are inflated. Otherwise the count
            // restarts at 0.
            quietRounds = panelsInflated() ? quietRounds + 1 : 0;
            try {
                // A short pause lets the worker and other threads post more work before the next
                // check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean panelsInflated() {
        if (current == null) {
            // Before any start there is no editor to wait for.
            return true;
        }
        for (UiStateMenu.ToolEntry entry : current.getStateHandler().getStateModel(UiStateMenu.class).getToolStack()) {
            if (entry.toolPanel.isAttached() && !entry.toolPanel.isInited()) {
                return false;
            }
        }
        return true;
    }

    private static void flushWorker() {
        final CountDownLatch done = new CountDownLatch(1);
        // A marker task whose run opens the latch.
        ThreadUtils.getWorker().addTask(new ThreadUtils.NamedTask("EditorTestStart") {
            @Override
            public void run() {
                done.countDown();
            }
        });
        try {
            // Waits up to 10 s, then returns even if the marker has not run.
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the main-menu button of the tool, found by the tool's title, then idles.
     */
    public static void openTool(PhotoEditorActivity activity, String toolId) {
        // The button is found by its visible title, looked up from the tool id, so this works only
        // while the window shows that tool's ToolButton.
        String title = UiState.getTitles().findById(toolId).getText();
        View button = findByText(activity.getWindow().getDecorView(), title);
        if (button == null) {
            throw new AssertionError("The main menu offers no " + toolId);
        }
        button.performClick();
        idle();
    }

    static View findByText(View view, String text) {
        // Only ToolButtons match, compared by text content. The search goes depth first in child
        // order and returns the first hit, or null if none.
        if (view instanceof ly.img.android.pesdk.ui.widgets.buttons.ToolButton && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
