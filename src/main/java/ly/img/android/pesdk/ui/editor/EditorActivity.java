/*
 * Hosts the editor. On first use it builds one StateHandler from the settings carried by the start
 * intent, under a fair lock. It serves themed contexts and inflaters through EditorContext, and
 * the inner EditorContextWrapper forwards those calls back here, so views inflated in any wrapper
 * reach the same state. onCreate installs the HTTP response cache, the default inflater and the
 * theme-0 wrapper, and setTheme rebuilds the last two. Lifecycle callbacks drive the first
 * EditorPreview found in the window's views and the GL render.
 */
package ly.img.android.pesdk.ui.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import ly.img.android.AppResourceHolder;
import ly.img.android.StateHandlerConfig;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.views.EditorPreview;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Base editor activity that owns the state handler and the themed inflaters.
 */
@SuppressWarnings("WeakerAccess")
public class EditorActivity extends Activity implements EditorContext {
    /**
     * installHttpCache reads this value in each onCreate, so a change applies only to activities
     * created afterwards. The default of 12 gives a limit of 12 * 1024 * 1024 = 12582912 bytes.
     */
    public static int cacheSizeMb = 12;
    private EditorIntent editorConfig;
    private StateHandler stateHandler;
    private Lock stateLock;
    private EditorPreview editorPreview;
    private int requestCounter = 0;
    /**
     * Pending callbacks are keyed by request code. onActivityResult removes each one, so a
     * callback runs at most once.
     */
    private HashMap<Integer, ResultCallback> resultCallbacks;
    private LayoutInflater inflater;

    private EditorContextWrapper themedContext;

    {
        stateHandler = null;
        editorConfig = null;
        // The fair lock admits waiting threads in arrival order. It guards the check-then-create
        // step in ensureStateHandler.
        stateLock = new ReentrantLock(true);
        resultCallbacks = new HashMap<Integer, ResultCallback>();
    }

    /**
     * This accepts the activity or any EditorContextWrapper, since both implement EditorContext.
     * Any other Context raises IllegalArgumentException, as the two helpers below also do.
     */
    public static LayoutInflater getInflaterFor(Context context, int themeResId) {
        if (!(context instanceof EditorContext)) {
            throw new IllegalArgumentException("Context needs to be an ImgLyContext");
        }
        return ((EditorContext) context).getInflater(themeResId);
    }

    public static LayoutInflater getBaseInflaterFor(Context context) {
        if (!(context instanceof EditorContext)) {
            throw new IllegalArgumentException("Context needs to be an ImgLyContext");
        }
        return ((EditorContext) context).getBaseInflater();
    }

    public static EditorContextWrapper getThemedContextOf(Context context) {
        if (!(context instanceof EditorContext)) {
            throw new IllegalArgumentException("Context needs to be an ImgLyContext");
        }
        return ((EditorContext) context).getThemedContext(0);
    }

    @Override
    public AssetConfig getAssetConfig() {
        return getStateHandler().getStateModel(AssetConfig.class);
    }

    @Override
    public EditorContextWrapper getThemedContext(int resStyle) {
        // Style 0 returns the cached wrapper, which stays null until onCreate or setTheme has run.
        // Any other style builds a fresh wrapper on every call.
        if (resStyle == 0) {
            return themedContext;
        }
        return new EditorContextWrapper((Context) this, resStyle);
    }

    @Override
    public LayoutInflater getInflater(int resStyle) {
        if (resStyle == 0) {
            return inflater;
        }
        return LayoutInflater.from(new EditorContextWrapper((Context) this, resStyle));
    }

    @Override
    public LayoutInflater getBaseInflater() {
        return inflater;
    }

    @Override
    @Deprecated
    public Intent getIntent() {
        return super.getIntent();
    }

    @Override
    public StateHandler getStateHandler() {
        // The unlocked null check skips the lock once the handler exists. ensureStateHandler
        // checks again under the lock, so concurrent first calls still create just one handler.
        if (stateHandler == null) {
            ensureStateHandler();
        }

        return stateHandler;
    }

    /**
     * The search is depth-first in child order: a nested group is searched fully before its next
     * sibling, and the first EditorPreview found wins. It returns null when there is none.
     */
    public EditorPreview findEditorPreview(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof EditorPreview) {
                return (EditorPreview) view;
            } else if (view instanceof ViewGroup) {
                EditorPreview preview = findEditorPreview((ViewGroup) view);
                if (preview != null) {
                    return preview;
                }
            }
        }
        return null;
    }

    public void startActivityWithCallback(final Intent intent, final ResultCallback callback) {
        ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
            @Override
            public void run() {
                // Codes run 0, 1, 2 and so on in call order. The callback is stored before the
                // activity starts so that onActivityResult can find it.
                int requestCode = requestCounter++;
                resultCallbacks.put(requestCode, callback);
                startActivityForResult(intent, requestCode);
            }
        });
    }

    public EditorPreview getEditorPreview() {
        if (editorPreview == null) {
            Window window = getWindow();
            // Only a found preview is cached. While none exists, the whole tree is searched again
            // on each call, including from every onPause and onResume.
            editorPreview = findEditorPreview((ViewGroup) window.getDecorView().getRootView());
        }
        return editorPreview;
    }

    public EditorIntent getEditorConfig() {
        return editorConfig != null ? editorConfig :
                (editorConfig = EditorIntent.create(super.getIntent(), EditorActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // remove both fetches and clears the entry. A code with no stored callback, such as one
        // from a plain startActivityForResult call, is only logged.
        ResultCallback callback = resultCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(resultCode, data);
        } else {
            Log.e("IMGLY", "OnActivityResult callback is null");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate. From here on, the style-0 getters return non-null values
        // unless setTheme replaces them.
        installHttpCache();
        inflater = LayoutInflater.from(this);
        new AsyncLayoutInflater(this);
        themedContext = new EditorContextWrapper((Context) this, 0);

        getEditorConfig().getBroadcastName();
        getEditorConfig().getBroadcastPermission();
    }

    @Override
    protected void onDestroy() {
        // Only a finishing activity stops the preview, flushes the cache and releases the GL
        // render. A destroy for a configuration change leaves all three alone.
        if (isFinishing()) {
            EditorPreview preview = getEditorPreview();
            if (preview != null) {
                preview.stopPreview();
            }
            flushHttpCache();
            ThreadUtils.saveReleaseGlRender();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EditorPreview preview = getEditorPreview();
        if (preview != null) {
            preview.pausePreview();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EditorPreview preview = getEditorPreview();
        if (preview != null) {
            preview.resumePreview();
        }
        // This pairs with the releases in onStop and in a finishing onDestroy.
        ThreadUtils.acquireGlRender();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Release the gl render thread.
        ThreadUtils.saveReleaseGlRender();
    }

    protected void installHttpCache() {
        try {
            File httpCacheDir = AppResourceHolder.getApplicationContext().getExternalCacheDir();
            // Falls back to the internal cache directory when the external one is null or does not
            // exist. The cache lives in an http subdirectory of the chosen directory.
            if (httpCacheDir == null || !httpCacheDir.exists()) {
                httpCacheDir = AppResourceHolder.getApplicationContext().getCacheDir();
            }
            long httpCacheSize = cacheSizeMb * 1024 * 1024;
            HttpResponseCache.install(new File(httpCacheDir, "http"), httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for the call that created the handler. When createConfig returns null, the
     * handler is built from the settings alone; otherwise the config is passed too. getSettings
     * throws when the intent carries no settings.
     */
    public boolean ensureStateHandler() {
        stateLock.lock();
        boolean wasCreated;
        if (stateHandler == null) {
            StateHandlerConfig config = createConfig();
            SettingsStateHandler stateList = getEditorConfig().getSettings();
            this.stateHandler = config == null ? new StateHandler(this, stateList) : new StateHandler(this, config, stateList);
            wasCreated = true;
        } else {
            wasCreated = false;
        }

        stateLock.unlock();
        return wasCreated;
    }

    protected void flushHttpCache() {
        // getInstalled returns null when no cache is installed, and the flush is then skipped.
        HttpResponseCache cache = HttpResponseCache.getInstalled();
        if (cache != null) {
            cache.flush();
        }
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        // super.setTheme runs first. The stored inflater and default wrapper are then rebuilt with
        // this theme, and ImageSource gets the same id, so later style-0 lookups use it.
        inflater = LayoutInflater.from(new EditorContextWrapper((Context) this, resid));
        new AsyncLayoutInflater(new EditorContextWrapper((Context) this, resid));
        themedContext = new EditorContextWrapper((Context) this, resid);
        ImageSource.setTheme(resid);
    }

    /**
     * Subclasses can override this to supply a config. The base null makes ensureStateHandler use
     * the constructor without one.
     */
    protected StateHandlerConfig createConfig() {
        return null;
    }

    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    /**
     * Inner class bound to its activity. It applies its own theme to resources but forwards every
     * editor lookup to the activity, so all wrappers share one state handler and one asset config.
     */
    public class EditorContextWrapper extends ContextThemeWrapper implements EditorContext {
        public EditorContextWrapper(Context base, int themeRes) {
            super(base, themeRes);
        }

        @Override
        public AssetConfig getAssetConfig() {
            return EditorActivity.this.getAssetConfig();
        }

        @Override
        public EditorActivity.EditorContextWrapper getThemedContext(int resStyle) {
            return EditorActivity.this.getThemedContext(resStyle);
        }

        @Override
        public LayoutInflater getInflater(int resStyle) {
            return EditorActivity.this.getInflater(resStyle);
        }

        @Override
        public LayoutInflater getBaseInflater() {
            // Reads the activity's inflater field at call time, so it follows the latest setTheme
            // rather than this wrapper's own theme.
            return inflater;
        }

        @Override
        public StateHandler getStateHandler() {
            return EditorActivity.this.getStateHandler();
        }
    }
}
