/*
 * Exposes string keys taken from the ExtraKey constant names, so each key equals its constant's
 * name; for example, SOURCE_URI_KEY is "SOURCE_URI". Six of the eight constants get a string here;
 * RESULT_STATUS and PRODUCT do not.
 */
package ly.img.android.state.keys;

public final class ExtraKeys {

    /**
     * These values come from name() at class initialization, so they are not compile-time
     * constants and are not inlined into callers; renaming an enum constant changes the key
     * string.
     */
    @SuppressWarnings("NonConstantFieldWithUpperCaseName")
    public static final String SETTINGS_LIST_KEY = ExtraKey.SETTINGS_LIST.name();

    @SuppressWarnings("NonConstantFieldWithUpperCaseName")
    public static final String SOURCE_URI_KEY = ExtraKey.SOURCE_URI.name();

    @SuppressWarnings("NonConstantFieldWithUpperCaseName")
    public static final String RESULT_URI_KEY = ExtraKey.RESULT_URI.name();

    @SuppressWarnings("NonConstantFieldWithUpperCaseName")
    public static final String BUNDLE_KEY = ExtraKey.BUNDLE.name();

    @SuppressWarnings("NonConstantFieldWithUpperCaseName")
    public static final String BROADCAST_NAME_KEY = ExtraKey.BROADCAST_NAME.name();

    @SuppressWarnings("NonConstantFieldWithUpperCaseName")
    public static final String BROADCAST_PERMISSION_KEY = ExtraKey.BROADCAST_PERMISSION.name();
}
