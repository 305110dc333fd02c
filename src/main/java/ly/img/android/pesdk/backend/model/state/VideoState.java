/*
 * Tracks video playback: the current presentation time, whether playback runs, a requested seek
 * target and the source duration. Each change is broadcast as a named event through dispatchEvent.
 * Setting the presentation time dispatches only when the value actually changes, while the seek
 * and start or stop calls always dispatch. The duration is fetched lazily from the LoadState's
 * video source and cached after the first successful read.
 */
package ly.img.android.pesdk.backend.model.state;

import kotlin.Lazy;
import kotlin.LazyKt;

import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

public class VideoState extends ImglyState {
    public static final String PRESENTATION_TIME = "VideoState.PRESENTATION_TIME";
    public static final String REQUEST_SEEK = "VideoState.REQUEST_SEEK";
    public static final String SEEK_START = "VideoState.SEEK_START";
    public static final String SEEK_STOP = "VideoState.SEEK_STOP";
    public static final String VIDEO_START = "VideoState.VIDEO_START";
    public static final String VIDEO_STOP = "VideoState.VIDEO_STOP";
    /**
     * Resolves the LoadState through StateLookup on first access only, then reuses the same
     * instance.
     */
    private final Lazy loadStateLazy = LazyKt.lazy(new StateLookup(this));
    private long presentationTime;
    /**
     * -1 means the duration is not known yet; getDuration replaces it once a video source is
     * available.
     */
    private long durationMicroseconds = -1;
    private boolean playing = true;
    /**
     * Stays -1 until requestSeek stores a target.
     */
    private long seekTarget = -1;

    public final long getPresentationTime() {
        return this.presentationTime;
    }

    public final long getSeekTarget() {
        return this.seekTarget;
    }

    public final boolean isPlaying() {
        return this.playing;
    }

    protected final void resetPresentationTime() {
        setPresentationTime(0);
    }

    public final void setPresentationTime(long time) {
        // Skips the event when the time is unchanged, so calling with 0 and then 0 again
        // dispatches PRESENTATION_TIME only once.
        if (this.presentationTime != time) {
            this.presentationTime = time;
            dispatchEvent(PRESENTATION_TIME);
        }
    }

    public final void requestSeek(long time) {
        // The target is stored before the event, so listeners that read getSeekTarget on
        // REQUEST_SEEK see the new value.
        this.seekTarget = time;
        dispatchEvent(REQUEST_SEEK);
    }

    public final void notifySeekStart() {
        dispatchEvent(SEEK_START);
    }

    public final void startVideo() {
        // The flag is set before VIDEO_START is dispatched, so listeners calling isPlaying already
        // see true.
        this.playing = true;
        dispatchEvent(VIDEO_START);
    }

    public final void notifySeekStop() {
        dispatchEvent(SEEK_STOP);
    }

    public final void stopVideo() {
        this.playing = false;
        dispatchEvent(VIDEO_STOP);
    }

    private LoadState getLoadState() {
        return (LoadState) this.loadStateLazy.getValue();
    }

    public final long getDuration() {
        // Queries the source only while the cached value is -1. Without a video source it stays
        // -1, and the next call tries again.
        if (this.durationMicroseconds == -1) {
            VideoSource videoSource = getLoadState().getVideoSource();
            if (videoSource != null) {
                this.durationMicroseconds = videoSource.getDurationInMicroseconds();
            }
        }
        return this.durationMicroseconds;
    }

    public final void setLooping(boolean looping) {
    }

    public final void setMuted(boolean muted) {
    }
}
