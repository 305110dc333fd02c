package ly.img.android.pesdk.backend.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import ly.img.android.AppResourceHolder;
import ly.img.android.state.keys.ImageSize;

/**
 * A video given by an uri; its container, size, duration and frames are read through
 * MediaMetadataRetriever.
 */
public class VideoSource {

    private final Uri uri;
    private ImageSize size = null;
    private long durationInMicroseconds = -1;
    private boolean supported = false;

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
        if (size != null) {
            return;
        }
        size = ImageSize.ZERO;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = open();
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (width != null && height != null) {
                size = new ImageSize(Integer.parseInt(width), Integer.parseInt(height));
            }
            if (duration != null) {
                durationInMicroseconds = Long.parseLong(duration) * 1000;
            }
            supported = "yes".equals(hasVideo) || !size.isZero();
        } catch (RuntimeException e) {
            supported = false;
        } finally {
            if (retriever != null) {
                try {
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
            Bitmap frame = retriever.getFrameAtTime(timeInMicroseconds, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null || size <= 0) {
                return frame;
            }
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
}
