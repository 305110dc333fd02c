/*
 * Decodes the audio track of a video and streams its 16-bit PCM into an AudioTrack, whose playback
 * head also serves as the playback clock. The constructor selects the first "audio/" track through
 * the VideoSource helpers, then starts a MediaCodec decoder and a stream-mode AudioTrack; with no
 * such track both stay null, and the methods that use them skip their work. A caller calls
 * fillAudioTrackBuffer over and over, and each call moves at most one decoded buffer into the
 * track. seekTo flushes codec and track and resets the clock base, and the synchronized methods
 * keep feeding, seeking and release from interleaving.
 */
package ly.img.android.pesdk.backend.decoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The audio track of a video, decoded through MediaExtractor and MediaCodec into an AudioTrack.
 */
public class AudioSource {

    public static final Companion Companion = new Companion();

    private MediaExtractor extractor;
    private MediaCodec decoder;
    private volatile AudioTrack audioTrack;
    /**
     * Starts at 1 so the division in getPlayTimeInNanoseconds stays valid when no audio track was
     * found.
     */
    private int sampleRate = 1;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * A reused copy buffer that only grows, to the largest decoded output seen so far.
     */
    private byte[] chunk = new byte[0];
    private volatile boolean decoderRunning = true;
    /**
     * Turns false once end of stream has been queued; seekTo sets it true again.
     */
    private boolean inputAvailable = true;
    private long seekTimeInMicroseconds = 0;
    /**
     * The head position right after the last seek, so frames are counted from the seek point.
     */
    private int headAtSeek = 0;

    private AudioSource(VideoSource videoSource) throws IOException {
        extractor = VideoSource.openExtractor(videoSource.getUri());
        int track = VideoSource.selectTrack(extractor, "audio/");
        if (track < 0) {
            extractor.release();
            return;
        }
        MediaFormat format = extractor.getTrackFormat(track);
        sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        // One channel plays as mono; any other count is played as stereo.
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        try {
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, null, null, 0);
            decoder.start();
            // The track buffer is twice the minimum size the platform reports for this rate and
            // layout.
            int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2, AudioTrack.MODE_STREAM);
        } catch (IOException | RuntimeException e) {
            // Releases whatever was opened before rethrowing, so a failed constructor holds no
            // codec or extractor.
            if (decoder != null) {
                decoder.release();
                decoder = null;
            }
            extractor.release();
            throw e;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Opens the audio track of the video; {@link #hasAudio()} is false if it has none.
         */
        public AudioSource create(VideoSource videoSource) throws IOException {
            return new AudioSource(videoSource);
        }
    }

    public boolean hasAudio() {
        // Non-null only when an audio track was found and its decoder and track were fully set up.
        return decoder != null;
    }

    /**
     * @param playAsOutput false to play silently, so the track still serves as the clock.
     */
    public synchronized void setPlayAsOutput(boolean playAsOutput) {
        if (audioTrack != null) {
            // Volume 0 keeps the track playing, so its head still advances as the clock.
            audioTrack.setVolume(playAsOutput ? 1f : 0f);
        }
    }

    /**
     * @return the time of the sample the speaker plays now.
     */
    public long getPlayTimeInNanoseconds() {
        AudioTrack track = audioTrack;
        // Example: at 44100 Hz, after a seek to 2,000,000 µs with the head 22050 frames past
        // headAtSeek, this gives 2,000,000,000 + 22050·10⁹/44100 = 2,500,000,000 ns.
        long frames = track != null ? track.getPlaybackHeadPosition() - headAtSeek : 0;
        return seekTimeInMicroseconds * 1000L + frames * 1000000000L / sampleRate;
    }

    public boolean isDecoderRunning() {
        return decoderRunning;
    }

    public synchronized void play() {
        decoderRunning = true;
        if (audioTrack != null) {
            audioTrack.play();
        }
    }

    public synchronized void pause() {
        decoderRunning = false;
        if (audioTrack != null) {
            audioTrack.pause();
        }
    }

    /**
     * Moves the track to the given time; mode is a MediaExtractor SEEK_TO_* mode.
     */
    public synchronized void seekTo(long timeInMicroseconds, int mode) {
        if (decoder == null) {
            return;
        }
        extractor.seekTo(timeInMicroseconds, mode);
        // Flushing drops samples decoded before the seek; input is reopened because end of stream
        // may already have been queued.
        decoder.flush();
        inputAvailable = true;
        audioTrack.flush();
        seekTimeInMicroseconds = timeInMicroseconds;
        // Read after the track flush, so it becomes the base for the new play time.
        headAtSeek = audioTrack.getPlaybackHeadPosition();
    }

    /**
     * Decodes the next piece of sound and writes it to the AudioTrack, which blocks while full.
     */
    public synchronized void fillAudioTrackBuffer() {
        if (decoder == null) {
            return;
        }
        if (inputAvailable) {
            inputAvailable = VideoSource.queueSample(extractor, decoder);
        }
        // Waits up to 1000 µs; a negative index (timeout or a format or buffer change) is skipped
        // for this call.
        int index = decoder.dequeueOutputBuffer(bufferInfo, 1000L);
        if (index >= 0) {
            ByteBuffer buffer = decoder.getOutputBuffer(index);
            if (buffer != null && bufferInfo.size > 0) {
                if (chunk.length < bufferInfo.size) {
                    chunk = new byte[bufferInfo.size];
                }
                buffer.position(bufferInfo.offset);
                buffer.get(chunk, 0, bufferInfo.size);
                audioTrack.write(chunk, 0, bufferInfo.size);
            }
            // Every dequeued buffer goes back to the codec, used or not, or the codec runs out of
            // output buffers.
            decoder.releaseOutputBuffer(index, false);
        }
    }

    public synchronized void release() {
        if (decoder != null) {
            try {
                // stop may throw in some codec states; it is ignored so the resources are still
                // released.
                decoder.stop();
            } catch (IllegalStateException ignored) {
            }
            decoder.release();
            audioTrack.release();
            extractor.release();
            // Nulling makes repeated calls do nothing and turns hasAudio false.
            decoder = null;
            audioTrack = null;
        }
    }
}
