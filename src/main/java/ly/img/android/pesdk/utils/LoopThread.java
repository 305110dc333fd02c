package ly.img.android.pesdk.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A thread that runs its loop once; the loop watches {@link LoopState#alive} and returns when it is
 * cleared by {@link #stopLoop()} or {@link #quit()}.
 */
public class LoopThread extends Thread {

    private final LoopState state = new LoopState();
    private final Function1<LoopState, Unit> loop;

    public LoopThread(String name, Function1<LoopState, Unit> loop) {
        super(name);
        this.loop = loop;
    }

    @Override
    public void run() {
        try {
            loop.invoke(state);
        } finally {
            state.alive = false;
        }
    }

    /**
     * @return true while the loop has not ended and was not asked to stop.
     */
    public boolean isRunning() {
        return state.alive && isAlive();
    }

    /**
     * Asks the loop to end, without waiting.
     */
    public void stopLoop() {
        state.alive = false;
    }

    /**
     * Asks the loop to end and waits until it has, unless called from the loop itself.
     */
    public void quit() {
        stopLoop();
        if (Thread.currentThread() != this) {
            try {
                join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
