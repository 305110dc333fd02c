/*
 * Holds a video uri and serves two separate paths. Metadata (size, duration, rotation, support) is
 * read once, lazily, and thumbnails are taken, each through a short-lived MediaMetadataRetriever.
 * The caller drives a frame decoder: initDecoder opens a MediaExtractor on the first "video/"
 * track and starts a MediaCodec that renders onto the surface. The caller then feeds it with
 * queueInput and tracks end of input and output through the available flags, which seekTo resets.
 * swapBrokenDecoder records the current codec's name so the next initDecoder picks another codec;
 * the static extractor helpers are shared with AudioSource.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

import ly.img.android.AppResourceHolder;
import ly.img.android.state.keys.ImageSize;

/**
 * A video given by an uri; its container, size, duration and frames are read through
 * MediaMetadataRetriever; its video track is decoded onto a Surface through MediaExtractor and
 * MediaCodec.
 */
public class VideoSource {

    private final Uri uri;
    /**
     * Null means metadata was not read yet; readInfo never leaves it null.
     */
    private ImageSize size = null;
    /**
     * Stays -1 when the container reports no duration.
     */
    private long durationInMicroseconds = -1;
    private boolean supported = false;
    private int rotation = 0;

    private MediaExtractor extractor;
    private MediaCodec decoder;
    /**
     * A codec that createDecoder skips; nothing here clears it, so it stays skipped for this
     * source.
     */
    private String brokenDecoderName;
    private Surface surface;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /**
     * Volatile because a decoding thread reads it; pause and play only flip this flag.
     */
    private volatile boolean decoderRunning = true;
    private boolean inputAvailable = true;
    private boolean outputAvailable = true;
    private long lastFramePresentationTimeInMicroseconds = -1;

    protected VideoSource(Uri uri) {
        this.uri = uri;
    }

    public static VideoSource create(Uri uri) {
        return new VideoSource(uri);
    }

    public Uri getUri() {
        return uri;
    }

    private MediaMetadataRetriever open() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Context context = AppResourceHolder.getApplicationContext();
        retriever.setDataSource(context, uri);
        return retriever;
    }

    private synchronized void readInfo() {
        // The size guard and the synchronized lock make the metadata get read at most once, even
        // when that read fails.
        if (size != null) {
            return;
        }
        // Set before reading, so a failure still leaves a non-null size and the read is not
        // retried.
        size = ImageSize.ZERO;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = open();
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String turn = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (turn != null) {
                rotation = Integer.parseInt(turn);
            }
            if (width != null && height != null) {
                size = new ImageSize(Integer.parseInt(width), Integer.parseInt(height));
            }
            if (duration != null) {
                // The retriever reports milliseconds; "12500" becomes 12,500,000 µs.
                durationInMicroseconds = Long.parseLong(duration) * 1000;
            }
            // Supported when the container says it has video or a non-zero size was read.
            supported = "yes".equals(hasVideo) || !size.isZero();
        } catch (RuntimeException e) {
            // Parse errors and retriever failures mark the video unsupported; size keeps whatever
            // was set before the failure.
            supported = false;
        } finally {
            if (retriever != null) {
                try {
                    // A failing release is ignored, so it cannot replace the result.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public boolean isSupportedVideoContainer() {
        readInfo();
        return supported;
    }

    public ImageSize getSize() {
        readInfo();
        return size;
    }

    public long getDurationInMicroseconds() {
        readInfo();
        return durationInMicroseconds;
    }

    /**
     * A frame near the given time, scaled to fit the given size in pixels, or null.
     */
    public Bitmap getThumbnail(long timeInMicroseconds, int size) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = open();
            // Closest sync frame, so the frame can lie some way from the requested time.
            Bitmap frame = retriever.getFrameAtTime(timeInMicroseconds, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // A size of zero or less returns the frame unscaled.
            if (frame == null || size <= 0) {
                return frame;
            }
            // The scale never goes above 1, so frames only shrink; a 1920x1080 frame with size 480
            // gets 0.25 and becomes 480x270.
            float scale = Math.min(1f, size / (float) Math.max(frame.getWidth(), frame.getHeight()));
            return Bitmap.createScaledBitmap(frame, Math.max(1, Math.round(frame.getWidth() * scale)),
                    Math.max(1, Math.round(frame.getHeight() * scale)), true);
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public int getRotation() {
        readInfo();
        return rotation;
    }

    public int getWidth() {
        return getSize().width;
    }

    public int getHeight() {
        return getSize().height;
    }

    public Surface getSurface() {
        return surface;
    }

    /**
     * The surface the decoder renders its frames onto.
     */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public MediaCodec getCurrentDecoder() {
        return decoder;
    }

    public MediaCodec.BufferInfo getBufferInfo() {
        return bufferInfo;
    }

    public boolean getInputAvailable() {
        return inputAvailable;
    }

    public void setInputAvailable(boolean inputAvailable) {
        this.inputAvailable = inputAvailable;
    }

    public boolean getOutputAvailable() {
        return outputAvailable;
    }

    public void setOutputAvailable(boolean outputAvailable) {
        this.outputAvailable = outputAvailable;
    }

    public void setLastFramePresentationTimeInMicroseconds(long timeInMicroseconds) {
        lastFramePresentationTimeInMicroseconds = timeInMicroseconds;
    }

    /**
     * @return false while paused.
     */
    public boolean isDecoderRunning() {
        return decoderRunning;
    }

    public void pause() {
        decoderRunning = false;
    }

    public void play() {
        decoderRunning = true;
    }

    /**
     * Opens the video track and starts a decoder that renders onto the surface.
     */
    public synchronized MediaCodec initDecoder(Surface surface) {
        this.surface = surface;
        try {
            extractor = openExtractor(uri);
            MediaFormat format = extractor.getTrackFormat(selectTrack(extractor, "video/"));
            decoder = createDecoder(format);
            // Passing the surface makes released output buffers render onto it, not into memory.
            decoder.configure(format, surface, null, 0);
            decoder.start();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // A fresh codec starts a fresh stream, so both end-of-stream flags are cleared.
        inputAvailable = true;
        outputAvailable = true;
        return decoder;
    }

    private MediaCodec createDecoder(MediaFormat format) throws IOException {
        String mime = format.getString(MediaFormat.KEY_MIME);
        // With no broken codec recorded, the platform's default decoder for the mime type is used.
        if (brokenDecoderName != null) {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // Takes the first decoder, other than the recorded one, that lists the mime type,
                // compared case-insensitively; if none matches, the default by type below is used.
                if (info.isEncoder() || info.getName().equals(brokenDecoderName)) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase(mime)) {
                        return MediaCodec.createByCodecName(info.getName());
                    }
                }
            }
        }
        return MediaCodec.createDecoderByType(mime);
    }

    /**
     * Gives up the current decoder; the next initDecoder takes another one for the same format.
     */
    public synchronized void swapBrokenDecoder() {
        if (decoder != null) {
            // The name is read before release, which nulls the decoder.
            brokenDecoderName = decoder.getName();
        }
        release();
    }

    /**
     * Feeds the next sample to the decoder.
     *
     * @return false once the end of the stream was queued.
     */
    public boolean queueInput(MediaCodec decoder) {
        // Uses the extractor that initDecoder opened, so initDecoder must come first.
        return queueSample(extractor, decoder);
    }

    /**
     * Moves the track to the given time; mode is a MediaExtractor SEEK_TO_* mode.
     */
    public synchronized void seekTo(long timeInMicroseconds, int mode) {
        // Does nothing before initDecoder or after release.
        if (extractor != null && decoder != null) {
            extractor.seekTo(timeInMicroseconds, mode);
            // Flushing drops queued and decoded frames so output resumes at the new position; the
            // flags reset since end of stream may have been reached.
            decoder.flush();
            inputAvailable = true;
            outputAvailable = true;
        }
    }

    /**
     * Stops and releases the decoder and the extractor; initDecoder makes new ones.
     */
    public synchronized void release() {
        if (decoder != null) {
            try {
                // stop can throw in some codec states; it is ignored so release still runs.
                decoder.stop();
            } catch (IllegalStateException ignored) {
            }
            decoder.release();
            decoder = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    static MediaExtractor openExtractor(Uri uri) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        // Passes no request headers.
        extractor.setDataSource(AppResourceHolder.getApplicationContext(), uri, null);
        return extractor;
    }

    /**
     * Selects the first track whose mime type starts with prefix.
     *
     * @return its index, or -1 if there is none.
     */
    static int selectTrack(MediaExtractor extractor, String prefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(prefix)) {
                // Only the first matching track is selected, so readSampleData returns only its
                // samples.
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    /**
     * Queues the extractor's next sample, or the end of the stream, into a free input buffer.
     *
     * @return false once the end of the stream was queued.
     */
    static boolean queueSample(MediaExtractor extractor, MediaCodec decoder) {
        // Waits up to 1000 µs; with no free input buffer it returns true, since input still
        // remains.
        int index = decoder.dequeueInputBuffer(1000L);
        if (index < 0) {
            return true;
        }
        ByteBuffer buffer = decoder.getInputBuffer(index);
        // readSampleData gives -1 at the end of the track; a missing buffer is handled the same
        // way.
        int size = buffer != null ? extractor.readSampleData(buffer, 0) : -1;
        if (size < 0) {
            // An empty buffer flagged as end of stream lets the codec drain its remaining output.
            decoder.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            return false;
        }
        decoder.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
        // The sample's own time is its presentation time; advance then moves to the next sample.
        extractor.advance();
        return true;
    }
}
