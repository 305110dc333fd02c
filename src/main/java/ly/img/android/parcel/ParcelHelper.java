package ly.img.android.parcel;

import android.os.Parcel;

/**
 * Writes and reads a class by name.
 */
public final class ParcelHelper {

    private ParcelHelper() {
    }

    public static void writeClass(Class<?> clazz, Parcel dest) {
        dest.writeString(clazz.getName());
    }

    /**
     * @param base  a class whose loader finds the written class.
     * @param source to read from.
     * @return the written class.
     */
    public static Class<?> readClass(Class<?> base, Parcel source) {
        String name = source.readString();
        try {
            return Class.forName(name, true, base.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
