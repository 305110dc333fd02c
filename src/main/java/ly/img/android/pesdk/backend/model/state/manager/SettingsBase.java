package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import ly.img.android.Product;
import ly.img.android.pesdk.utils.ListenerList;
import ly.img.android.parcel.ParcelHelper;
import ly.img.android.ToolType;

/**
 * This class is the super class of every settings object.
 *
 * @param <EventEnum> the event enum of this settings.
 */
public abstract class SettingsBase<EventEnum extends Enum<?>> {
    /**
     * Held weakly so a setting does not keep its context alive. It yields null before attach and
     * after detach.
     */
    private WeakReference<StateContext> stateHandlerRef = new WeakReference<>(null);
    protected boolean attached = false;
    private CallbackList callbacks = new CallbackList();
    /**
     * UNKNOWN means no product has been bound yet, and getConfiguration then asks the attached
     * context.
     */
    private Product configuration = Product.UNKNOWN;

    @Deprecated
    public SettingsBase(Class<? extends Enum> events) {
    }

    public SettingsBase() {
        //default Constructor
    }

    /**
     * You could add an {@link SettingsCallback} to this SettingsState
     * The callback is notified when a value changes.
     *
     * @param callback you want to add
     */
    public synchronized void addCallback(SettingsCallback callback) {
        // A frozen object silently ignores new callbacks, while removeCallback throws.
        if (isFrozen()) {
            Log.w("Settings", getClass().getName() + " Object is frozen and can not have an callback");
            return;
        }
        callbacks.add(callback);
    }

    /**
     * Use it to inform the Settings that a value in the state is changing.
     * Please use a fully qualified key like "object.value"
     * This will also call every {@link SettingsCallback} which are attached to these state.
     *
     * @param key or name of the changed setting like "object.constant"
     */
    protected void notifyChanged(String key) {
        if (isFrozen()) {
            return;
        }
        // Changes reach the handler and the callbacks only when attached to a StateHandler. Under
        // a SettingsStateHandler, or when unattached, they are dropped.
        StateHandler stateHandler = getStateHandler();

        if (stateHandler != null) {
            stateHandler.notifyChanged(key);
            callbacks.notifyCallbacks(key);
        }
    }

    /**
     * Fires an event of this state, see {@link #notifyChanged(String)}.
     *
     * @param key the event, like "Class.EVENT"
     */
    protected void dispatchEvent(String key) {
        notifyChanged(key);
    }

    /**
     * Always false here; subclasses may override it to lock the object.
     */
    public boolean isFrozen() {
        return false;
    }

    /**
     * To get the current product of this settings.
     * If the product was never set, the product of the attached context is returned.
     *
     * @return the product of this settings
     */
    @SuppressWarnings("WeakerAccess")
    public final Product getConfiguration() {
        Product cached = configuration;

        // With UNKNOWN and no attached context, getHandler returns null and this throws a
        // NullPointerException.
        return cached != Product.UNKNOWN ? cached : getHandler().getProduct();
    }

    /**
     * This method provide access to the StateHandler instance.
     *
     * @return StateHandler or null if the attached context is not a StateHandler
     * @see #getHandler() for direct access without checking instanceof.
     */
    protected StateHandler getStateHandler() {
        StateContext stateContextHandler = getHandler();
        return (stateContextHandler instanceof StateHandler) ? (StateHandler) stateContextHandler : null;
    }

    protected StateContext getHandler() {
        return stateHandlerRef.get();
    }


    /**
     * This provides the access to all states you need.
     * <p>
     * Notice:
     * If the context is neither a StateHandler nor a SettingsStateHandler and the state is not a
     * Settings subclass, you receive a NEW instance. This requires that the state class has a
     * public constructor with no parameter.
     *
     * @param stateClassType of the state you want
     * @param <StateClass>   type of the state class you want
     * @return the state you want to have
     * @throws NotAttachedException if you calling this from a context that has no access to the StateHandler
     */
    public <StateClass extends SettingsBase<?>> StateClass getState(Class<StateClass> stateClassType) {
        StateContext stateContext = stateHandlerRef.get();

        // Checked in order: not attached, full StateHandler, Settings types, then the other state
        // types.
        if (stateContext == null) {
            throw new NotAttachedException();
        } else if (stateContext instanceof StateHandler) {
            return ((StateHandler) stateContext).getStateModel(stateClassType);
        } else if (Settings.class.isAssignableFrom(stateClassType)) {
            // Settings are delegated to the context
            return stateContext.getState(stateClassType);
        } else {
            if (stateContext instanceof SettingsStateHandler) {
                // Reuse the instance held by the SettingsStateHandler.
                return ((SettingsStateHandler) stateContext).getOrCreateSettings(stateClassType);
            } else {
                // Otherwise a new, unshared instance is created.
                try {
                    // Requires an accessible no-argument constructor; each call returns a fresh
                    // instance.
                    return stateClassType.newInstance();
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Use this to check a feature of the product.
     *
     * @param className the feature you want to check.
     * @return true if the product has this feature.
     */
    protected final boolean hasFeature(ToolType className) {
        return getConfiguration().hasFeature(className);
    }

    protected boolean isAttachedToStateHandler() {
        return (getHandler() instanceof StateHandler);
    }

    protected void onAttached() {
        // Implement this action listener if you need to listen to an attach action.
    }

    /**
     * This attaches the SettingsState to an specific context.
     *
     * @param stateContext to which the SettingsState will bind
     */
    protected void attach(StateContext stateContext) {
        Product product = configuration;
        configuration = stateContext.getProduct();

        // UNKNOWN accepts any product, but re-attaching to a context with a different product is
        // rejected.
        if (product != Product.UNKNOWN && configuration != product) {
            throw new IllegalArgumentException("Mixed Settings, found " + product + " Settings in " + configuration + " config");
        }
        attached = true;
        stateHandlerRef = new WeakReference<>(stateContext);
        onAttached();
    }

    /**
     * This attaches the SettingsState to an {@link StateHandler}.
     * And registers this settings to the {@link StateHandler}
     *
     * @param stateHandler to which the SettingsState will bind
     */
    protected void attachTo(StateHandler stateHandler) {
        Product product = configuration;
        configuration = stateHandler.getProduct();

        if (product != Product.UNKNOWN && configuration != product) {
            throw new IllegalArgumentException("Mixed Settings, found " + product + " Settings in " + configuration + " config");
        }
        stateHandlerRef = new WeakReference<>(stateHandler);
        onAttached();
        // onAttached runs before the handler has registered this setting.
        stateHandler.registerSettings(this);
    }

    /**
     * Remove a {@link SettingsCallback} from this SettingsState.
     *
     * @param callback to remove from this state
     */
    public synchronized void removeCallback(SettingsCallback callback) {
        if (isFrozen()) {
            throw new RuntimeException(getClass().getName() + " is frozen and can not have an callback");
        }
        callbacks.remove(callback);
    }

    /**
     * This detaching the SettingsState from any {@link StateContext}
     * If it is attached to an {@link StateHandler} it will unregister the settings from the
     * {@link StateHandler}.
     */
    protected void detach() {
        StateContext stateContext = stateHandlerRef.get();

        if (stateContext instanceof StateHandler) {
            ((StateHandler) stateContext).unregisterSettings(this);
        }
        // Only the reference is cleared, and configuration keeps its product. A later attach to a
        // different product therefore still throws.
        stateHandlerRef = new WeakReference<>(null);
    }

    /**
     * Write this state into an parcel.
     *
     * @param dest  to write into
     * @param flags to use for writing
     */
    public void writeToParcel(Parcel dest, int flags) {
        // The class is written first, then configuration. The Parcel constructor reads them in
        // this same order.
        ParcelHelper.writeClass(this.getClass(), dest);
        dest.writeSerializable(configuration);
    }

    /**
     * Contains constructor important reading steps from an {@link Parcel}
     * <p>
     * Call this constructor in the constructor of your subclass with super(source).
     *
     * @param source to read from
     */
    protected SettingsBase(Parcel source) {
        // A null source skips reading and leaves configuration UNKNOWN.
        if (source != null) {
            ParcelHelper.readClass(getClass(), source);
            configuration = (Product) source.readSerializable();
        }
    }

    private static final class CallbackList extends ListenerList<SettingsCallback> {

        public void notifyCallbacks(String key) {
            // Notifies in the list's iteration order, on the caller's thread.
            Iterator<SettingsCallback> iterator = iterator();
            while (iterator.hasNext()) {
                SettingsCallback next = iterator.next();
                next.onChanged(key);
            }
        }

    }

    public static class NotAttachedException extends RuntimeException {
        NotAttachedException() {
            super("This stateClass model must be attach to a StateHandler before you can call this action");
        }
    }
}
