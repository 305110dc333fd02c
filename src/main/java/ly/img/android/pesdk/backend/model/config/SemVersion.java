package ly.img.android.pesdk.backend.model.config;

import java.text.ParseException;

/**
 * A version of the form major.minor.patch, as settings files name their format.
 */
public class SemVersion {
    public final int major;
    public final int minor;
    public final int patch;

    public SemVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /**
     * @throws ParseException if the text is missing or not three dot-separated numbers
     */
    public static SemVersion parse(String version) throws ParseException {
        String[] parts = version != null ? version.split("\\.", -1) : new String[0];
        if (parts.length != 3) {
            throw new ParseException("Not a version: " + version, 0);
        }
        try {
            return new SemVersion(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            throw new ParseException("Not a version: " + version, 0);
        }
    }
}
