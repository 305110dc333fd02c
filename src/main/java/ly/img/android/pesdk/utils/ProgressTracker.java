package ly.img.android.pesdk.utils;

import android.util.SparseArray;

/**
 * Adds up the progress of several parts of a job, each reported as step of step count under its
 * id; the progress is the mean of the parts.
 */
public class ProgressTracker {

    private final SparseArray<Float> parts = new SparseArray<>();

    public synchronized void updateProgress(int id, long stepInGroup, long stepCountOfGroup) {
        parts.put(id, stepCountOfGroup > 0 ? Math.min(1f, stepInGroup / (float) stepCountOfGroup) : 1f);
    }

    /**
     * @return the progress in 0..1, 0 before any part reported.
     */
    public synchronized float getProgress() {
        if (parts.size() == 0) {
            return 0f;
        }
        float sum = 0f;
        for (int i = 0; i < parts.size(); i++) {
            sum += parts.valueAt(i);
        }
        return sum / parts.size();
    }
}
