package ly.img.android.pesdk.backend.brush.models;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.model.state.manager.Revertible;

/**
 * The strokes of the brush layer. The history keeps a clone and reverts to it.
 */
public class Painting implements Revertible {

    private final PaintChunks paintChunks = new PaintChunks();
    private final CopyOnWriteArrayList<Callback> callbacks = new CopyOnWriteArrayList<>();
    private PaintChunk currentChunk;

    /**
     * Told about each change of the strokes, on the thread that made it.
     */
    public interface Callback {
        void onAddedPaintChunk(Painting painting, PaintChunk chunk);

        void onRemovedPaintChunk(Painting painting, PaintChunk chunk);

        /**
         * The whole chunk list was replaced.
         */
        void onPaintingChanged(Painting painting);

        /**
         * The current stroke got a point.
         */
        void onPaintChunkUpdated(Painting painting);
    }

    public void addCallback(Callback callback) {
        callbacks.addIfAbsent(callback);
    }

    public void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /**
     * Starts a stroke: a chunk of the brush, in the list at once so it is drawn while painted.
     */
    public void startPaintChunk(Brush brush) {
        PaintChunk chunk = new PaintChunk(brush, new float[0]);
        currentChunk = chunk;
        paintChunks.add(chunk);
        for (Callback callback : callbacks) {
            callback.onAddedPaintChunk(this, chunk);
        }
    }

    /**
     * Adds the x,y pair of point to the current stroke; without one nothing happens.
     */
    public void addPoint(float[] point) {
        PaintChunk chunk = currentChunk;
        if (chunk != null) {
            paintChunks.lock();
            try {
                chunk.points.add(point[0], point[1]);
            } finally {
                paintChunks.unlock();
            }
            for (Callback callback : callbacks) {
                callback.onPaintChunkUpdated(this);
            }
        }
    }

    /**
     * Ends the current stroke and keeps it.
     *
     * @return true if there was a stroke.
     */
    public boolean finishPaintChunk() {
        boolean hadChunk = currentChunk != null;
        currentChunk = null;
        return hadChunk;
    }

    /**
     * Drops the current stroke.
     *
     * @return true if there was one.
     */
    public boolean cancelPaintChunk() {
        PaintChunk chunk = currentChunk;
        currentChunk = null;
        if (chunk == null) {
            return false;
        }
        paintChunks.lock();
        try {
            paintChunks.chunks.remove(chunk);
        } finally {
            paintChunks.unlock();
        }
        for (Callback callback : callbacks) {
            callback.onRemovedPaintChunk(this, chunk);
        }
        return true;
    }

    public PaintChunks getPaintChunks() {
        return paintChunks;
    }

    @Override
    public Painting clone() {
        Painting copy = new Painting();
        paintChunks.lock();
        try {
            copy.paintChunks.chunks.addAll(paintChunks.chunks);
        } finally {
            paintChunks.unlock();
        }
        return copy;
    }

    @Override
    public void revert(Object savedState) {
        Painting saved = (Painting) savedState;
        paintChunks.lock();
        try {
            paintChunks.chunks.clear();
            paintChunks.chunks.addAll(saved.paintChunks.chunks);
        } finally {
            paintChunks.unlock();
        }
        currentChunk = null;
        for (Callback callback : callbacks) {
            callback.onPaintingChanged(this);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Painting && ((Painting) o).paintChunks.chunks.equals(paintChunks.chunks);
    }

    @Override
    public int hashCode() {
        return paintChunks.chunks.hashCode();
    }

    /**
     * The chunk list; read it between lock() and unlock(), and add a batch between begin() and
     * end().
     */
    public static class PaintChunks {
        private final ArrayList<PaintChunk> chunks = new ArrayList<>();
        private final ReentrantLock lock = new ReentrantLock();

        public void lock() {
            lock.lock();
        }

        public void unlock() {
            lock.unlock();
        }

        public void begin() {
            lock();
        }

        public void end() {
            unlock();
        }

        public int size() {
            return chunks.size();
        }

        public PaintChunk get(int index) {
            return chunks.get(index);
        }

        public void add(PaintChunk chunk) {
            lock();
            try {
                chunks.add(chunk);
            } finally {
                unlock();
            }
        }
    }
}
