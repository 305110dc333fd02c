/*
 * Enumerates extra keys; ExtraKeys turns some constant names into string keys.
 */
package ly.img.android.state.keys;

enum ExtraKey {
    RESULT_STATUS,
    SETTINGS_LIST,
    SOURCE_URI,
    RESULT_URI,
    PRODUCT,
    BUNDLE,
    BROADCAST_NAME,
    BROADCAST_PERMISSION
}
