package ly.img.android.pesdk.backend.model.state;

import java.util.concurrent.atomic.AtomicBoolean;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.utils.ProgressTracker;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Tracks progress and reports it as the PROGRESS event and to at most one listener on the main
 * thread.
 */
public class ProgressState extends ImglyState {
    /**
     * Trigger to indicate that some work is done
     * <p>
     * To get the current progress call {@link #getProgress()}
     *
     * @see ProgressState#getProgress()
     */
    public static final String PROGRESS = "ProgressState.EXPORT_PROGRESS";

    /**
     * Interface to observe progress process.
     * <p>
     * This callbacks is only be called on the main thread.
     */
    public interface ProgressListener {
        void onProgress(float progress);
    }

    private AtomicBoolean running = new AtomicBoolean(false);
    private ProgressTracker progressTracker = new ProgressTracker();
    private ProgressListener progressListener = null;
    /**
     * Copies the listener to a local first, so a listener cleared after the check is not called.
     * The progress is read when this runs, not when it was posted.
     */
    private ThreadUtils.MainThreadTask progressRunnable = new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
            ProgressListener tmpProgressListener = progressListener;
            if (tmpProgressListener != null) {
                tmpProgressListener.onProgress(getProgress());
            }
        }
    };

    public ProgressState() {
        new AtomicBoolean(false);
    }

    public boolean isRunning() {
        return running.get();
    }

    /**
     * Marks the export as running and sends EXPORT_START.
     */
    public void notifyExportStart() {
        running.set(true);
        dispatchEvent("ProgressState.EXPORT_START");
    }

    /**
     * Marks the export as ended and sends EXPORT_FINISH.
     */
    public void notifyExportFinish() {
        running.set(false);
        dispatchEvent("ProgressState.EXPORT_FINISH");
    }

    /**
     * Widens the int step values to long.
     */
    public void reportProgress(int id, int stepInGroup, int stepCountOfGroup) {
        updateProgress(id, stepInGroup, stepCountOfGroup);
    }

    public void updateProgress(int id, long stepInGroup, long stepCountOfGroup) {
        progressTracker.updateProgress(id, stepInGroup, stepCountOfGroup);
        // This is the same string as PROGRESS. The event fires on the calling thread; only the
        // listener call moves to the main thread.
        dispatchEvent("ProgressState.EXPORT_PROGRESS");
        if (progressListener != null) {
            ThreadUtils.runOnMainThread(progressRunnable);
        }
    }

    public float getProgress() {
        return progressTracker.getProgress();
    }
}
