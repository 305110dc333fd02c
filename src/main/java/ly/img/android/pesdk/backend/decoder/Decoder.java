/*
 * Turns a Uri into an InputStream: a path with no scheme or the "file" scheme is read from the
 * file system, or from the app's assets when it begins with "/android_asset/". Every other uri
 * goes through the ContentResolver.
 */
package ly.img.android.pesdk.backend.decoder;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import ly.img.android.AppResourceHolder;

/**
 * Opens the bytes behind a source uri: file paths, content and resource uris, and
 * "file:///android_asset/" paths.
 */
public class Decoder {

    private static final String ASSET_PREFIX = "/android_asset/";

    public static InputStream getInputStream(Uri uri) throws IOException {
        Context context = AppResourceHolder.getApplicationContext();
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if ((scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) && path != null) {
            if (path.startsWith(ASSET_PREFIX)) {
                return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
            }
            return new FileInputStream(path);
        }
        InputStream stream = context.getContentResolver().openInputStream(uri);
        // openInputStream can return null, which is turned into an IOException here.
        if (stream == null) {
            throw new IOException("Can't open " + uri);
        }
        return stream;
    }
}
