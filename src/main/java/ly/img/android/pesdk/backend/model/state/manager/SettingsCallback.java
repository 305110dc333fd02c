package ly.img.android.pesdk.backend.model.state.manager;

/**
 * Told about every change event of the settings it is added to.
 */
public interface SettingsCallback {

    void onChanged(String key);
}
