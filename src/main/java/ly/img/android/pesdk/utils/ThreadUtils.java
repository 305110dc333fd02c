package ly.img.android.pesdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import kotlin.jvm.functions.Function0;

/**
 * Runs tasks on the main thread and on a background worker.
 */
public final class ThreadUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static Worker worker;

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the task at once when called on the main thread, else posts it to the main Looper.
     */
    public static void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Runs the task on the main thread, waits for it and returns its result.
     */
    public static <T> T runOnMainThreadSync(Function0<T> task) {
        if (isMainThread()) {
            return task.invoke();
        }
        FutureTask<T> future = new FutureTask<>(task::invoke);
        mainHandler.post(future);
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Posts the task to the main Looper, also when called on the main thread.
     */
    public static void postToMainThread(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Removes a task that was posted to the main Looper and has not run yet.
     */
    public static void cancel(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    /**
     * @return the worker that runs background tasks one after another.
     */
    public static synchronized Worker getWorker() {
        if (worker == null) {
            worker = new Worker();
        }
        return worker;
    }

    /**
     * The GL render thread belongs to the renderer, which is a stand-in (see README): there is
     * nothing to hold.
     */
    public static void acquireGlRender() {
    }

    /**
     * Releases what acquireGlRender holds; safe to call when nothing is held.
     */
    public static void saveReleaseGlRender() {
    }

    /**
     * A task for the main thread.
     */
    public abstract static class MainThreadTask implements Runnable {
        @Override
        public abstract void run();
    }

    /**
     * A background task with a name.
     */
    public abstract static class NamedTask implements Runnable {
        private final String name;

        public NamedTask(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public abstract void run();
    }

    /**
     * A single background thread.
     */
    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "ImglyWorker");
            thread.setDaemon(true);
            return thread;
        });

        private Worker() {
        }

        public void addTask(NamedTask task) {
            executor.execute(task);
        }
    }
}
