package ly.img.android.pesdk.utils;

import ly.img.android.AppResourceHolder;

/**
 * Classes named in resources.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * @param resId a string-array resource of class names.
     * @param type  the class each named class must extend.
     * @return the named classes, in the order of the array.
     * @throws IllegalStateException if a named class is not in the program.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<? extends T>[] getClassArray(int resId, Class<T> type) {
        String[] names = AppResourceHolder.getAppResources().getStringArray(resId);
        Class<? extends T>[] classes = new Class[names.length];
        for (int i = 0; i < names.length; i++) {
            try {
                classes[i] = Class.forName(names[i]).asSubclass(type);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Class " + names[i] + " not found", e);
            }
        }
        return classes;
    }
}
