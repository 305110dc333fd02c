package ly.img.android.pesdk.backend.model.constant;

import android.os.Environment;

/**
 * Public directories an export can be written to.
 */
public enum Directory {
    DEFAULT(Environment.DIRECTORY_PICTURES),
    DCIM(Environment.DIRECTORY_DCIM);

    public final String path;

    Directory(String path) {
        this.path = path;
    }
}
