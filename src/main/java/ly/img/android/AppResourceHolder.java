package ly.img.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

/**
 * Gives access to the application context and its resources from code without a context.
 */
public final class AppResourceHolder {

    private AppResourceHolder() {
    }

    /**
     * @return the running application, as android.app.ActivityThread knows it.
     */
    @SuppressLint("PrivateApi")
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application context", e);
        }
    }

    public static Resources getAppResources() {
        return getApplicationContext().getResources();
    }

    public static Object getSystemService(String name) {
        return getApplicationContext().getSystemService(name);
    }
}
