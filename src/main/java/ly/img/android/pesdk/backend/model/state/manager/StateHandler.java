package ly.img.android.pesdk.backend.model.state.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.Product;
import ly.img.android.StateHandlerConfig;
import ly.img.android.ToolType;
import ly.img.android.pesdk.ui.editor.EditorContext;
import ly.img.android.state.keys.StateListener;

/**
 * Holds the state models of one editor and delivers their change events to the registered
 * objects through their accessors ({@link OperationList}).
 */
public class StateHandler implements StateContext {

    private static final String EVENT_CALL_PREFIX = "ly.img.android.events.$EventCall_";

    private final Context context;
    private final Product product;
    private final ImglyEventDispatcher dispatcher;

    private final Map<Class<?>, SettingsBase<?>> stateModels = new ConcurrentHashMap<>();
    /**
     * Guards itself, subscribers and firedEvents.
     */
    private final Map<Class<?>, OperationList> accessors = new HashMap<>();
    private final Map<String, List<OperationList>> subscribers = new HashMap<>();
    /**
     * Shared with every accessor as its eventNames.
     */
    final Set<String> firedEvents = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> loadedEventCalls = Collections.synchronizedSet(new HashSet<String>());

    public StateHandler(Context context) {
        this(context, new SettingsStateHandler(Product.PESDK));
    }

    public StateHandler(Context context, SettingsStateHandler settingsList) {
        this(context, null, settingsList);
    }

    /**
     * Takes over the settings of the list: each is attached to this handler, registered for its
     * events and initialized again, now with a StateHandler.
     */
    public StateHandler(Context context, StateHandlerConfig config, SettingsStateHandler settingsList) {
        this.context = context;
        this.product = settingsList.getProduct();
        try {
            dispatcher = (ImglyEventDispatcher) SettingsStateHandler.eventsClass.getConstructor(StateHandler.class).newInstance(this);
        } catch (Exception e) {
            throw new RuntimeException("Can't create " + SettingsStateHandler.eventsClass, e);
        }
        List<SettingsBase<?>> settingsBases = new ArrayList<>(settingsList.settings.values());
        for (SettingsBase<?> settings : settingsBases) {
            stateModels.put(getKeyClass(settings.getClass()), settings);
        }
        // Registrars run here find the settings of the list.
        dispatcher.attach(this);
        for (SettingsBase<?> settings : settingsBases) {
            settings.attachTo(this);
        }
        for (SettingsBase<?> settings : settingsBases) {
            initState(settings);
        }
    }

    /**
     * @param context a context of the editor, or a wrapper of it.
     * @return the handler of the editor the context belongs to.
     * @throws StateNotFoundException if the context belongs to no editor.
     */
    public static StateHandler findInViewContext(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof EditorContext) {
                return ((EditorContext) current).getStateHandler();
            }
            if (!(current instanceof ContextWrapper) || ((ContextWrapper) current).getBaseContext() == current) {
                break;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        throw new StateNotFoundException("No StateHandler found in " + context);
    }

    /**
     * @return the class to create for stateClass.
     */
    public static Class<? extends SettingsBase> getStateClass(Class<? extends SettingsBase> stateClass) {
        return stateClass;
    }

    /**
     * @return the topmost concrete state class of stateClass, under which it is kept. So
     * PhotoEditorSaveSettings is found as SaveSettings.
     */
    public static Class<? extends SettingsBase> getKeyClass(Class<? extends SettingsBase> stateClass) {
        Class<? extends SettingsBase> keyClass = stateClass;
        while (true) {
            Class<?> superClass = keyClass.getSuperclass();
            if (superClass == null || !SettingsBase.class.isAssignableFrom(superClass)
                    || Modifier.isAbstract(superClass.getModifiers())) {
                return keyClass;
            }
            keyClass = superClass.asSubclass(SettingsBase.class);
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Product getProduct() {
        return product;
    }

    @Override
    public boolean hasFeature(ToolType feature) {
        return product.hasFeature(feature);
    }

    @Override
    public <StateClass extends SettingsBase<?>> StateClass getState(Class<StateClass> stateClassType) {
        return getStateModel(stateClassType);
    }

    /**
     * @return the state model of that class; it is created, attached and initialized on first use.
     */
    @SuppressWarnings("unchecked")
    public <StateClass extends SettingsBase<?>> StateClass getStateModel(Class<StateClass> stateClassType) {
        Class<?> keyClass = getKeyClass(stateClassType);
        SettingsBase<?> stateModel;
        synchronized (stateModels) {
            stateModel = stateModels.get(keyClass);
        }
        if (stateModel == null) {
            synchronized (stateModels) {
                stateModel = stateModels.get(keyClass);
                if (stateModel == null) {
                    try {
                        Constructor<StateClass> constructor = stateClassType.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        stateModel = constructor.newInstance();
                    } catch (Exception e) {
                        throw new StateException("Can't create state " + stateClassType.getName(), e);
                    }
                    stateModels.put(keyClass, stateModel);
                    stateModel.attachTo(this);
                    initState(stateModel);
                }
            }
        }
        return (StateClass) stateModel;
    }

    /**
     * @return the state model of the named class, or null if that class is not in the program.
     */
    public <T> T findSettings(String className, Class<T> type) {
        Class<?> stateClass;
        try {
            stateClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        return type.cast(getStateModel(stateClass.asSubclass(SettingsBase.class)));
    }

    private void initState(SettingsBase<?> stateModel) {
        if (stateModel instanceof Settings) {
            ((Settings<?>) stateModel).initialize();
            ((Settings<?>) stateModel).attachState(this);
        } else if (stateModel instanceof ImglyState) {
            ((ImglyState) stateModel).onAttach(this);
        }
    }

    public void registerSettings(SettingsBase<?> settings) {
        register(settings);
    }

    public void unregisterSettings(SettingsBase<?> settings) {
        unregister(settings);
    }

    /**
     * Registers an object at its accessor, which is created on first use and gets the events that
     * have already fired.
     */
    public void register(Object obj) {
        Class<?> accessorClass = dispatcher.getAccessorClass(obj);
        if (accessorClass == null) {
            return;
        }
        OperationList accessor;
        synchronized (accessors) {
            accessor = accessors.get(accessorClass);
            if (accessor == null) {
                try {
                    Constructor<?> constructor = accessorClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    accessor = (OperationList) constructor.newInstance();
                } catch (Exception e) {
                    throw new StateException("Can't create accessor " + accessorClass.getName(), e);
                }
                accessor.setStateHandler(this);
                accessors.put(accessorClass, accessor);
                for (String name : accessor.getNames()) {
                    List<OperationList> list = subscribers.get(name);
                    if (list == null) {
                        list = new ArrayList<>();
                        subscribers.put(name, list);
                    }
                    if (!list.contains(accessor)) {
                        list.add(accessor);
                    }
                }
            }
        }
        accessor.add(obj);
    }

    public void unregister(Object obj) {
        Class<?> accessorClass = dispatcher.getAccessorClass(obj);
        OperationList accessor;
        synchronized (accessors) {
            accessor = accessorClass != null ? accessors.get(accessorClass) : null;
        }
        if (accessor != null) {
            accessor.remove(obj);
        }
    }

    /**
     * Fires an event: its Synchrony accessors are called at once, its MainThread accessors on the
     * main thread.
     *
     * @param key the event, "Class.EVENT".
     */
    public void notifyChanged(String key) {
        List<OperationList> receivers;
        synchronized (accessors) {
            firedEvents.add(key);
            List<OperationList> list = subscribers.get(key);
            if (list == null) {
                return;
            }
            receivers = new ArrayList<>(list);
        }
        HashSet<String> nameFilter = new HashSet<>();
        nameFilter.add(key);
        for (OperationList accessor : receivers) {
            accessor.applyTo(this, nameFilter);
        }
    }

    /**
     * @return the event call of the key; its class is loaded on first use.
     */
    StateListener getEventCall(String key) {
        StateListener call = ImglyEventDispatcher.eventCalls.get(key);
        if (call == null && loadedEventCalls.add(key)) {
            try {
                Class.forName(EVENT_CALL_PREFIX + key.replace('.', '_'));
            } catch (ClassNotFoundException e) {
                Log.e("IMGLY", "No event call for " + key);
            }
            call = ImglyEventDispatcher.eventCalls.get(key);
        }
        return call;
    }

    public static class StateException extends RuntimeException {
        public StateException(String message) {
            super(message);
        }

        public StateException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static class StateNotFoundException extends StateException {
        public StateNotFoundException(String message) {
            super(message);
        }
    }
}
