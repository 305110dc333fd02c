/*
 * Decodes a video source onto the inherited surface texture on a background video loop thread, can
 * feed an audio source from a second loop thread, and calls a frame callback when the texture
 * receives a frame. Control methods never edit the live decoder state: each takes a pooled copy,
 * changes it and publishes it with one reference assignment, and the video loop reads it on its
 * next pass. Each video pass applies a pending seek, dequeues at most one displayable frame and
 * waits until the audio or wall clock reaches it. setVideoSource, bindTexture and seekTo start the
 * threads when needed.
 */
package ly.img.android.texture;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ly.img.android.state.pool.ObjectPool;
import ly.img.android.state.pool.PoolItem;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.utils.LoopState;
import ly.img.android.pesdk.utils.LoopThread;

public class DecoderSurface extends SurfaceTextureSource implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * Fair lock held by the video loop around seeks and pause/play and by the audio loop around
     * each buffer fill, so the two never work on the sources at the same time.
     */
    private final ReentrantLock stateLock = new ReentrantLock(true);
    /**
     * Only taken while stateLock is already held, around fillAudioTrackBuffer.
     */
    private final ReentrantLock audioLock = new ReentrantLock(true);

    /**
     * Set by the video loop when decoding ends or the state is inactive; waitUntilStopped clears
     * it and polls until it is set again.
     */
    private final AtomicBoolean decodeFinished = new AtomicBoolean(false);
    /**
     * Raised by stop and waitUntilStopped; checkFrameReady consumes it to let one frame of an
     * inactive state through once it reaches nextPts.
     */
    private final AtomicBoolean seekRequested = new AtomicBoolean(false);
    /**
     * Published state, replaced as a whole by the control methods and read into a local once per
     * video loop pass.
     */
    private DecoderState decoderState = new DecoderState();

    private final VideoLoop videoLoop = new VideoLoop();
    private final AudioLoop audioLoop = new AudioLoop();

    private VideoSource videoSource;
    private boolean audioEnabled;
    private AudioSource audioSource;
    private LoopThread videoThread;
    private LoopThread audioThread;

    /**
     * One-shot requests set by seekTo and consumed with compareAndSet at the end of a video loop
     * pass.
     */
    private AtomicBoolean pauseRequested = new AtomicBoolean(false);
    private AtomicBoolean playRequested = new AtomicBoolean(false);

    private Function0<Unit> frameCallback;

    /**
     * True while the video loop decodes; cleared by stopAll, when output runs out, or when
     * decoding ends after stop.
     */
    private volatile boolean running;

    private int frameCount;

    /**
     * Start time as nanos for synced video playback.
     */
    private long startTimeNanos = System.nanoTime();

    public DecoderSurface(int width, int height) {
        super(width, height);
    }

    /**
     * The video loop sets the size to the source dimensions before decoding, so 1x1 holds only
     * until then.
     */
    public DecoderSurface() {
        this(1, 1);
    }

    /**
     * Back to normal playback speed, neither flushing nor paused.
     */
    public final void resetSpeed() {
        // Copy-on-write: the loop sees either the old or the new state, never a half-edited one;
        // 30 is the idle sleep in milliseconds per video pass.
        DecoderState decoderState = DecoderState.FACTORY.obtain(this.decoderState);
        decoderState.setFrameInterval(30L);
        decoderState.setFlushing(false);
        decoderState.setPaused(false);
        this.decoderState = decoderState;
    }

    /**
     * Pauses the playback and polls for seek requests at a low rate.
     */
    public final void seekPreview() {
        DecoderState decoderState = DecoderState.FACTORY.obtain(this.decoderState);
        // While paused and not flushing with no pending seek, the video loop sleeps this many
        // milliseconds per pass, so a new seek is picked up within about one second.
        decoderState.setFrameInterval(1000L);
        decoderState.setPaused(true);
        this.decoderState = decoderState;
    }

    @Override
    protected void onRelease() {
        // The listener is detached first so no frame callback fires while threads and sources are
        // torn down; super.onRelease runs last.
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
        }
        LoopThread audioThread = this.audioThread;
        if (audioThread != null) {
            audioThread.quit();
        }
        this.audioThread = null;
        LoopThread videoThread = this.videoThread;
        if (videoThread != null) {
            videoThread.quit();
        }
        this.videoThread = null;

        VideoSource videoSource = this.videoSource;
        if (videoSource != null) {
            videoSource.release();
        }
        AudioSource audioSource = this.audioSource;
        if (audioSource != null) {
            audioSource.release();
        }

        this.videoSource = null;
        this.audioSource = null;
        super.onRelease();
    }

    @Override
    public void bindTexture(int textureId) {
        super.bindTexture(textureId);

        // decode is marked for API 16; this starts the thread when a source was set before the
        // texture was bound.
        if (videoSource != null && Build.VERSION.SDK_INT >= 16) {
            startVideoThread();
        }

        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture != null) {
            // Frames decoded onto the texture from now on reach onFrameAvailable.
            surfaceTexture.setOnFrameAvailableListener(this);
        }
    }

    /**
     * Will be called if a frame was decoded to the surface texture attached to this class
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Read once into a local so a concurrent setFrameCallback(null) cannot clear it between
        // the check and the call.
        Function0<Unit> frameCallback = this.frameCallback;
        if (frameCallback != null) {
            frameCallback.invoke();
        }
    }

    public final void setFrameCallback(Function0<Unit> listener) {
        frameCallback = listener;
    }

    public final void setVideoSource(VideoSource videoSource, boolean enableSound) {
        // Stops the loops and releases the previous sources before the new source is stored.
        stopAll();
        this.videoSource = videoSource;

        this.audioSource = null;
        try {
            // A created source without audio is dropped, and the audio thread is enabled only when
            // sound is wanted and audio exists; any exception is printed and leaves audioSource
            // null while the video source stays set.
            AudioSource createdSource = AudioSource.Companion.create(videoSource);
            createdSource.setPlayAsOutput(enableSound);
            if (createdSource.hasAudio()) {
                this.audioSource = createdSource;
            }
            setAudioEnabled(enableSound && createdSource.hasAudio());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the surface is not ready yet, bindTexture starts the thread later.
        if (isSurfaceReady()) {
            startVideoThread();
        }
    }

    public final void releaseSources() {
        AudioSource audioSource = this.audioSource;
        if (audioSource != null) {
            audioSource.release();
        }
        this.audioSource = null;
        VideoSource videoSource = this.videoSource;
        if (videoSource != null) {
            videoSource.release();
        }
        this.videoSource = null;
    }

    public final void setSeekTarget(long nextSeekNs) {
        // In normal playback this is the lower bound for shown frames, and the position the loop
        // restarts from when a sync is wanted after output runs out.
        DecoderState decoderState = DecoderState.FACTORY.obtain(this.decoderState);
        decoderState.setSeekTarget(nextSeekNs);
        this.decoderState = decoderState;
    }

    public final void setLoopStart(long startNs) {
        // In normal playback this is the upper bound for shown frames; the first frame past it
        // also ends output.
        DecoderState decoderState = DecoderState.FACTORY.obtain(this.decoderState);
        decoderState.setLoopStartUs(startNs);
        this.decoderState = decoderState;
    }

    public final void setSeekTo(long nextSeekNs) {
        // A value of 0 or more is applied by the video loop on its next pass, then reset to -1
        // unless flushing.
        DecoderState decoderState = DecoderState.FACTORY.obtain(this.decoderState);
        decoderState.setLastSeekUs(nextSeekNs);
        this.decoderState = decoderState;
    }

    public final void seekTo(long nextSeekNs, boolean startPlay) {
        // Exactly one of the two flags ends up true; the video loop applies it after its next
        // pass.
        pauseRequested.set(!startPlay);
        playRequested.set(startPlay);

        // The thread is started before the seek is published, so a loop exists to apply it.
        startVideoThread();
        DecoderState decoderState = DecoderState.FACTORY.obtain(this.decoderState);
        decoderState.setLastSeekUs(nextSeekNs);
        this.decoderState = decoderState;
    }

    public final void play() {
        DecoderState decoderState = DecoderState.FACTORY.obtain(this.decoderState);
        // With flushing set, each video pass skips the clock wait, keeps lastSeekUs instead of
        // clearing it and uses it as the lower frame bound.
        decoderState.setFrameInterval(30L);
        decoderState.setFlushing(true);
        this.decoderState = decoderState;
    }

    public final void pause() {
        DecoderState decoderState = DecoderState.FACTORY.obtain(this.decoderState);
        // Only clears flushing; the paused flag is left unchanged.
        decoderState.setFlushing(false);
        this.decoderState = decoderState;
    }

    public final void stop(long currentPositionNs) {
        // An inactive state makes checkFrameReady hold frames at or past nextPts until a seek
        // request is consumed, and makes the loop finish once a pass yields no frame.
        DecoderState decoderState = DecoderState.FACTORY.obtain(this.decoderState);
        decoderState.setNextPts(currentPositionNs);
        decoderState.setActive(false);
        decoderState.setLastSeekUs(currentPositionNs);
        decoderState.setCurrentPresentationUs(currentPositionNs);
        decoderState.setPaused(false);
        this.decoderState = decoderState;

        setAudioEnabled(false);
        AudioSource audioSource = this.audioSource;
        if (audioSource != null) {
            audioSource.setPlayAsOutput(false);
        }
        // Lets checkFrameReady release one frame at or past nextPts.
        seekRequested.set(true);
    }

    private long getPlaybackTimeNs() {
        AudioSource audioSource = this.audioSource;
        // Paused: frozen at the last presented time. Playing with audio: the audio track's play
        // clock, so video follows sound. Otherwise: wall time since startTimeNanos, e.g. about
        // 500000000 half a second after decoding began.
        return decoderState.isPaused()
                ? decoderState.getCurrentPresentationUs()
                : audioEnabled && audioSource != null
                        ? audioSource.getPlayTimeInNanoseconds()
                        : System.nanoTime() - startTimeNanos;
    }

    public final boolean isPlayingState() {
        // Returns needsSync, which the loop sets from the key-frame flag of the last rendered
        // frame on API 21+ and to false below that.
        return decoderState.isKeyFrame();
    }

    public final void stopAll() {
        // running is cleared under stateLock; the audio loop checks it under the same lock, so any
        // fill in progress ends first and no new fill starts.
        stateLock.lock();
        try {
            running = false;
        } finally {
            stateLock.unlock();
        }

        LoopThread videoThread = this.videoThread;
        if (videoThread != null) {
            videoThread.stopLoop();
        }
        LoopThread audioThread = this.audioThread;
        if (audioThread != null) {
            audioThread.stopLoop();
        }

        VideoSource videoSource = this.videoSource;
        if (videoSource != null) {
            videoSource.release();
        }
        AudioSource audioSource = this.audioSource;
        if (audioSource != null) {
            audioSource.release();
        }
    }

    /**
     * Lets a held frame through with seekRequested, then polls in 1 ms steps until the video loop
     * sets decodeFinished; returns running as read after the wait, and false without waiting if it
     * was not running.
     */
    public final boolean waitUntilStopped() {
        try {
            if (running) {
                decodeFinished.set(false);
                seekRequested.set(true);
                while (!decodeFinished.get()) {
                    Thread.sleep(1L);
                }
            }
            return running;
        } catch (InterruptedException e) {
            // InterruptedException leaves unchecked through rethrow.
            throw rethrow(e);
        }
    }

    /**
     * Time of the last frame the loop presented, or the position set by stop or a seek.
     */
    public final long getDecoderTime() {
        return decoderState.getCurrentPresentationUs();
    }

    private void setAudioEnabled(boolean enable) {
        // An audio thread starts only when turning audio on with none alive; turning it off just
        // clears the flag, which ends the audio loop's while condition.
        if (enable && !audioEnabled && !isAudioThreadAlive()) {
            LoopThread thread = new LoopThread("audio decoder", audioLoop);
            thread.start();
            audioThread = thread;
        }
        audioEnabled = enable;
    }

    private void startVideoThread() {
        // Does nothing while a video thread is alive, so repeated calls from seekTo or bindTexture
        // don't create a second one.
        if (!isVideoThreadAlive()) {
            LoopThread thread = new LoopThread("video decoder", videoLoop);
            // A crash during decoding swaps the source's decoder and starts a fresh thread, which
            // picks up the published state.
            thread.setUncaughtExceptionHandler((crashedThread, e) -> {
                Log.e("PESDK-Video-Decoder", "Video thread crashed, retry decoding with other decoder", e);
                retryVideoDecoder();
            });
            thread.start();
            videoThread = thread;

            // The audio thread is started alongside when audio is enabled and none is alive.
            if (audioEnabled && !isAudioThreadAlive()) {
                LoopThread audio = new LoopThread("audio decoder", audioLoop);
                audio.start();
                audioThread = audio;
            }
        }
    }

    private void retryVideoDecoder() {
        VideoSource videoSource = this.videoSource;
        if (videoSource != null) {
            videoSource.swapBrokenDecoder();
        }
        startVideoThread();
    }

    private boolean isVideoThreadAlive() {
        LoopThread thread = videoThread;
        return thread != null && thread.isRunning();
    }

    private boolean isAudioThreadAlive() {
        LoopThread thread = audioThread;
        return thread != null && thread.isRunning();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the throwable leaves as it is; the declared
        // return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * Body run by the video LoopThread, once per decode session.
     */
    private final class VideoLoop implements Function1<LoopState, Unit> {

        @Override
        public Unit invoke(LoopState loop) {
            try {
                decode(loop);
            } catch (InterruptedException e) {
                throw rethrow(e);
            }
            return Unit.INSTANCE;
        }

        @TargetApi(16)
        private void decode(LoopState loop) throws InterruptedException {
            // Without a source there is nothing to decode, and the loop returns at once.
            VideoSource videoSource = DecoderSurface.this.videoSource;
            if (videoSource == null) {
                return;
            }

            setSize(videoSource.getWidth(), videoSource.getHeight());

            Surface surface = null;
            // Polls every 1 ms until the texture provides a Surface or the loop is stopped.
            while (loop.alive && surface == null) {
                surface = getSurface();
                if (surface == null) {
                    Thread.sleep(1L);
                }
            }

            if (surface == null) {
                return;
            }

            // Decoder output goes to the texture's Surface; running and the clock start only once
            // the surface exists.
            videoSource.setSurface(surface);
            running = true;
            startTimeNanos = System.nanoTime();

            while (loop.alive && running) {
                if (!running) {
                    return;
                }

                DecoderState decoderState = DecoderSurface.this.decoderState;
                // Taken before this pass changes anything: an inactive, unpaused state (after
                // stop) ends decoding once a pass yields no frame.
                boolean isReachedEnd = !decoderState.isActive() && !decoderState.isPaused();
                long voidSeek = decoderState.getLastSeekUs();

                // Outside flushing a seek is consumed once; while flushing, lastSeekUs stays and
                // is applied again on every pass.
                if (!decoderState.isFlushing()) {
                    decoderState.setLastSeekUs(-1L);
                }

                // Video and audio seek together under stateLock so no audio fill runs between the
                // two seeks; voidSeek is divided by 1000, e.g. 5000000 becomes 5000.
                if (voidSeek >= 0L) {
                    decoderState.setCurrentPresentationUs(voidSeek);
                    stateLock.lock();
                    try {
                        videoSource.seekTo(voidSeek / 1000L, 0);
                        AudioSource audioSource = DecoderSurface.this.audioSource;
                        if (audioSource != null) {
                            audioSource.seekTo(voidSeek / 1000L, 0);
                        }
                    } finally {
                        stateLock.unlock();
                    }
                }

                // Idle pass: sleep frameInterval ms when the decoder isn't running, or when paused
                // without flushing and with no seek to show.
                if (!videoSource.isDecoderRunning()
                        || (decoderState.isPaused() && !decoderState.isFlushing() && voidSeek < 0L)) {
                    Thread.sleep(decoderState.getFrameInterval());
                } else {
                    // Lower bound for shown frames: the seek target in normal playback, otherwise
                    // the pending seek; a -1 seek gives -1 / 1000 = 0 in Java, which lets every
                    // frame with a non-negative time pass.
                    long seekMs = (!decoderState.isPaused() && !decoderState.isFlushing()
                            ? decoderState.getSeekTarget()
                            : voidSeek) / 1000L;
                    // Upper bound: loopStartUs in normal playback, 0 when paused or flushing.
                    long maxMs = (decoderState.isPaused() || decoderState.isFlushing()
                            ? 0L
                            : decoderState.getLoopStartUs()) / 1000L;

                    frameCount++;
                    long presentationTimeNs;
                    boolean outputAvailable;

                    // The decoder is created from the source's surface on first use.
                    if (videoSource.isDecoderRunning()) {
                        MediaCodec decoder = videoSource.getCurrentDecoder();
                        if (decoder == null) {
                            Surface sourceSurface = videoSource.getSurface();
                            if (sourceSurface == null) {
                                throw new RuntimeException("you need to setSurface first");
                            }
                            decoder = videoSource.initDecoder(sourceSurface);
                        }

                        boolean frameRendered = false;
                        presentationTimeNs = -1L;
                        // Dequeues until one frame is rendered or output ends. Negative indices
                        // (timeout or format change) keep hasMoreOutput true and loop again. A
                        // missing output exits with outputAvailable false.
                        while (true) {
                            if (!frameRendered) {
                                // Queues input while the source reports some; queueInput's result
                                // records whether more input remains.
                                if (videoSource.getInputAvailable()) {
                                    videoSource.setInputAvailable(videoSource.queueInput(decoder));
                                }

                                // Once output is no longer available, control falls to the final
                                // break with outputAvailable false.
                                if (videoSource.getOutputAvailable()) {
                                    long maxFrameTime = MathUtils.limit(maxMs, videoSource.getDurationInMicroseconds());
                                    // Waits up to 1000 microseconds for an output buffer.
                                    int decoderStatusOrIndex = decoder.dequeueOutputBuffer(videoSource.getBufferInfo(), 1000L);
                                    boolean hasMoreOutput;
                                    if (decoderStatusOrIndex >= 0) {
                                        videoSource.setLastFramePresentationTimeInMicroseconds(
                                                videoSource.getBufferInfo().presentationTimeUs);

                                        // Frames before seekMs are skipped, e.g. seekMs 2000
                                        // rejects a frame at 1500; frames after a positive
                                        // maxFrameTime are skipped and also end output.
                                        boolean minSeekPassed = !(seekMs >= 0L
                                                && videoSource.getBufferInfo().presentationTimeUs < seekMs);
                                        boolean maxFramePresent = !(maxFrameTime > 0L
                                                && videoSource.getBufferInfo().presentationTimeUs > maxFrameTime);
                                        // Only non-empty frames inside both bounds are rendered:
                                        // releaseOutputBuffer with true sends the buffer to the
                                        // surface, false drops it.
                                        boolean hasDecision = videoSource.getBufferInfo().size != 0
                                                && minSeekPassed && maxFramePresent;
                                        // A partial frame on API 26+ is released like any other
                                        // but does not count as the rendered frame, so dequeuing
                                        // goes on.
                                        boolean skipFrame = Build.VERSION.SDK_INT >= 26
                                                && (videoSource.getBufferInfo().flags & MediaCodec.BUFFER_FLAG_PARTIAL_FRAME) != 0;
                                        decoder.releaseOutputBuffer(decoderStatusOrIndex, hasDecision);

                                        if (hasDecision && !skipFrame) {
                                            MediaCodec.BufferInfo bufferInfo = videoSource.getBufferInfo();
                                            if (Build.VERSION.SDK_INT >= 21) {
                                                // MediaCodec exposes BUFFER_FLAG_KEY_FRAME from API
                                                // 21.
                                                decoderState.setNeedsSync((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0);
                                            } else {
                                                decoderState.setNeedsSync(false);
                                            }

                                            if (decoderState.getCurrentPresentationUs() == bufferInfo.presentationTimeUs) {
                                                Log.i("IMGLY", "Decoding same frame as before");
                                            }

                                            // Microseconds to nanoseconds, e.g. 40000 becomes
                                            // 40000000.
                                            presentationTimeNs = bufferInfo.presentationTimeUs * 1000;
                                            frameRendered = true;
                                        }
                                        // Check for EOS
                                        hasMoreOutput = !((videoSource.getBufferInfo().flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                                                || !maxFramePresent);
                                    } else {
                                        // A negative status means no buffer yet or a format or
                                        // buffer change, so dequeuing is tried again.
                                        hasMoreOutput = true;
                                    }
                                    videoSource.setOutputAvailable(hasMoreOutput);

                                    if (!frameRendered && videoSource.getOutputAvailable()) {
                                        continue;
                                    }
                                    outputAvailable = videoSource.getOutputAvailable();
                                    break;
                                }
                            }
                            outputAvailable = false;
                            break;
                        }
                    } else {
                        // Reached only if the decoder stopped after the idle check above: no
                        // frame, but output counts as available.
                        outputAvailable = true;
                        presentationTimeNs = -1L;
                    }

                    // running follows the decoder output, so it turns false after end of stream or
                    // the upper bound, and the outer loop ends after this pass.
                    running = outputAvailable;

                    // After stop, a pass that renders nothing marks decoding finished and returns
                    // at once.
                    if (isReachedEnd && presentationTimeNs < 0L) {
                        running = false;
                        decodeFinished.set(true);
                        return;
                    }

                    onFrameDecoded();

                    waitForFrame:
                    {
                        // In normal playback the thread spins on checkFrameReady until the clock
                        // reaches the frame, leaving early if the loop stops, which also skips the
                        // update below; paused or flushing frames are shown at once.
                        if (!decoderState.isPaused() && !decoderState.isFlushing()) {
                            // wait for next needed time
                            do {
                                if (!loop.alive) {
                                    break waitForFrame;
                                }
                            } while (!checkFrameReady(decoderState, presentationTimeNs));
                        }
                        // Records -1 when no frame was rendered this pass.
                        decoderState.setCurrentPresentationUs(presentationTimeNs);
                    }

                    // When a sync is wanted and output has run out, playback restarts at
                    // seekTarget: the clock is rebased so getPlaybackTimeNs reads seekTarget now
                    // (e.g. 2000000000 reads 2 s at once), both sources seek there under
                    // stateLock, and decoding continues.
                    if (decoderState.isActive()) {
                        if (decoderState.needsSyncState() && !running) {
                            startTimeNanos = System.nanoTime() - decoderState.getSeekTarget();
                            decoderState.setCurrentPresentationUs(decoderState.getSeekTarget());
                            stateLock.lock();
                            try {
                                videoSource.seekTo(decoderState.getSeekTarget() / 1000L, 0);
                                AudioSource audioSource = DecoderSurface.this.audioSource;
                                if (audioSource != null) {
                                    audioSource.seekTo(decoderState.getSeekTarget() / 1000L, 0);
                                }
                            } finally {
                                stateLock.unlock();
                            }
                            running = true;
                        }
                    } else {
                        // An inactive state signals waitUntilStopped on each pass.
                        decodeFinished.set(true);
                    }
                }

                // One-shot pause and play requests from seekTo, applied to both sources under
                // stateLock so no audio fill runs in between.
                if (pauseRequested.compareAndSet(true, false)) {
                    stateLock.lock();
                    try {
                        videoSource.pause();
                        AudioSource audioSource = DecoderSurface.this.audioSource;
                        if (audioSource != null) {
                            audioSource.pause();
                        }
                    } finally {
                        stateLock.unlock();
                    }
                }
                if (playRequested.compareAndSet(true, false)) {
                    stateLock.lock();
                    try {
                        videoSource.play();
                        AudioSource audioSource = DecoderSurface.this.audioSource;
                        if (audioSource != null) {
                            audioSource.play();
                        }
                    } finally {
                        stateLock.unlock();
                    }
                }
            }

            // When the video loop ends, the audio loop is asked to stop too.
            LoopThread audioThread = DecoderSurface.this.audioThread;
            if (audioThread != null) {
                audioThread.stopLoop();
            }
        }
    }

    /**
     * Refills the audio track buffer while audio is enabled, but only when playback is unpaused,
     * the video loop is running and the audio decoder runs.
     */
    private final class AudioLoop implements Function1<LoopState, Unit> {

        @Override
        public Unit invoke(LoopState loop) {
            if (audioSource == null) {
                return Unit.INSTANCE;
            }
            // Read once so one source is used for the whole loop.
            AudioSource audioSource = DecoderSurface.this.audioSource;
            if (audioSource == null) {
                return Unit.INSTANCE;
            }
            while (loop.alive && audioEnabled) {
                // Each pass takes stateLock, so seeks and pause/play in the video loop wait for
                // the current fill to end.
                stateLock.lock();
                try {
                    if (!decoderState.isPaused() && running && audioSource.isDecoderRunning()) {
                        audioLock.lock();
                        try {
                            audioSource.fillAudioTrackBuffer();
                        } finally {
                            audioLock.unlock();
                        }
                    }
                } finally {
                    stateLock.unlock();
                }
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Paused or flushing: ready at once. Active: ready once playback time reaches the frame, e.g.
     * a frame at 40000000 ns waits for 40 ms of audio or wall time. Inactive: a frame before
     * nextPts is ready at once; one at or past it is ready only by consuming a pending
     * seekRequested.
     */
    private boolean checkFrameReady(DecoderState decoderState, long presentationTimeNs) {
        if (!decoderState.isPaused() && !decoderState.isFlushing()) {
            if (decoderState.isActive()) {
                return getPlaybackTimeNs() >= presentationTimeNs;
            }
            if (presentationTimeNs >= decoderState.getNextPts()) {
                return seekRequested.compareAndSet(true, false);
            }
        }
        return true;
    }

    // Wrap decoder State object to recycle it
    static final class DecoderState implements PoolItem {
        /**
         * One pool shared by all DecoderSurface instances; each control method takes its copy from
         * it.
         */
        public static final DecoderStatePool FACTORY = new DecoderStatePool();

        /**
         * Pool link, read and written through getParent and setParent.
         */
        private PoolItem next;

        /**
         * needsSyncState returns keyFrameSync, while isKeyFrame returns needsSync.
         */
        private boolean keyFrameSync = true;
        private boolean needsSync;
        private boolean flushing;
        private boolean paused;
        /**
         * Active until stop; an inactive state ends decoding once a pass yields no frame.
         */
        private boolean active = true;

        /**
         * -1 means no pending seek; the video loop applies any value of 0 or more.
         */
        private long lastSeekUs = -1L;
        private long seekTarget;
        private long loopStartUs;
        private long nextPts;
        private long currentPresentationUs;
        /**
         * Milliseconds the video loop sleeps on an idle pass.
         */
        private long frameInterval = 30L;

        public DecoderState() {
        }

        @Override
        public void setParent(PoolItem parent) {
            this.next = parent;
        }

        @Override
        public PoolItem getParent() {
            return next;
        }

        @Override
        public void onReset() {
            PoolItem.PoolItemUtil.resetDefault(this);
        }

        @Override
        public void recycle() {
            FACTORY.release(this);
        }

        /**
         * Copies every field except the pool link next, so a copy never takes over the source's
         * place in the pool.
         */
        public final void copyFrom(DecoderState decoderState) {
            keyFrameSync = decoderState.keyFrameSync;
            needsSync = decoderState.needsSync;
            flushing = decoderState.flushing;
            active = decoderState.active;
            lastSeekUs = decoderState.lastSeekUs;
            frameInterval = decoderState.frameInterval;
            nextPts = decoderState.nextPts;
            paused = decoderState.paused;
            seekTarget = decoderState.seekTarget;
            loopStartUs = decoderState.loopStartUs;
            currentPresentationUs = decoderState.currentPresentationUs;
        }

        public final boolean needsSyncState() {
            return keyFrameSync;
        }

        public final boolean isFlushing() {
            return flushing;
        }

        public final boolean isActive() {
            return active;
        }

        public final boolean isPaused() {
            return paused;
        }

        public final boolean isKeyFrame() {
            return needsSync;
        }

        public final void setFlushing(boolean flushing) {
            this.flushing = flushing;
        }

        public final void setActive(boolean active) {
            this.active = active;
        }

        public final void setPaused(boolean paused) {
            this.paused = paused;
        }

        public final void setNeedsSync(boolean needsSync) {
            this.needsSync = needsSync;
        }

        public final long getLoopStartUs() {
            return loopStartUs;
        }

        public final void setLoopStartUs(long loopStartUs) {
            this.loopStartUs = loopStartUs;
        }

        public final long getSeekTarget() {
            return seekTarget;
        }

        public final void setSeekTarget(long seekTarget) {
            this.seekTarget = seekTarget;
        }

        public final long getCurrentPresentationUs() {
            return currentPresentationUs;
        }

        public final void setCurrentPresentationUs(long currentPresentationUs) {
            this.currentPresentationUs = currentPresentationUs;
        }

        public final long getLastSeekUs() {
            return lastSeekUs;
        }

        public final void setLastSeekUs(long lastSeekUs) {
            this.lastSeekUs = lastSeekUs;
        }

        public final long getNextPts() {
            return nextPts;
        }

        public final void setNextPts(long nextPts) {
            this.nextPts = nextPts;
        }

        public final long getFrameInterval() {
            return frameInterval;
        }

        public final void setFrameInterval(long frameInterval) {
            this.frameInterval = frameInterval;
        }

        /**
         * Pool that creates new states through DecoderStateFactory.
         */
        public static final class DecoderStatePool extends ObjectPool<DecoderState> {
            private DecoderStatePool() {
                super(5, DecoderStateFactory.INSTANCE);
            }

            /**
             * The obtain-and-copy step behind every control method: a pooled instance carrying the
             * given state's values, which is then edited and published.
             */
            public final DecoderState obtain(DecoderState decoderState) {
                DecoderState state = obtain();
                state.copyFrom(decoderState);
                return state;
            }
        }
    }
}
