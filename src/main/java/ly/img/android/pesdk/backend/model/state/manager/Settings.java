package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ly.img.android.pesdk.backend.model.constant.RevertStrategy;

/**
 * A parcelable settings model whose values can be saved and restored (history).
 *
 * @param <EventEnum> the event enum of this settings.
 */
public abstract class Settings<EventEnum extends Enum<?>> extends SettingsBase<EventEnum> implements Parcelable {

    public Settings() {
        super();
    }

    @Deprecated
    public Settings(Class<? extends Enum> events) {
        super(events);
    }

    protected Settings(Parcel parcel) {
        super(parcel);
    }

    /**
     * Called once the settings are attached to a context (again when they move to a StateHandler).
     */
    protected void initialize() {
        resetEntries();
    }

    /**
     * Sets the entries up for the attached context.
     */
    protected void resetEntries() {
    }

    /**
     * Called by subclasses when their initialization on a StateHandler is complete.
     */
    protected void finishInitialization() {
    }

    /**
     * Called after the settings are attached to a StateHandler and initialized.
     */
    protected void attachState(StateHandler stateHandler) {
    }

    /**
     * Called by subclasses from {@link #attachState(StateHandler)} to set up what needs the
     * StateHandler.
     */
    protected void initState() {
    }

    /**
     * @return false for settings that a settings file leaves out.
     */
    public boolean isExportable() {
        return true;
    }

    /**
     * @return true if a value was set since the start.
     */
    public boolean hasAssignedValue() {
        return false;
    }

    /**
     * @return the saved values, by position.
     */
    protected Object[] collectValues() {
        return new Object[0];
    }

    /**
     * Restores what {@link #collectValues()} returned.
     */
    protected boolean restoreValues(Object[] dump) {
        return false;
    }

    /**
     * @return a snapshot of the values and of the {@link RevertibleField} fields.
     */
    public SaveState saveState() {
        return new SaveState(this);
    }

    /**
     * Sets the values back to the snapshot and emits "&lt;Class&gt;.STATE_REVERTED".
     */
    public void restoreState(SaveState saveState) {
        saveState.restoreTo(this);
        dispatchEvent(getClass().getSimpleName() + ".STATE_REVERTED");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A snapshot of one settings object.
     */
    public static class SaveState {
        private final Class<?> settingsClass;
        private final Object[] values;
        private final Object[] fieldValues;

        protected SaveState(Settings<?> settings) {
            settingsClass = settings.getClass();
            values = settings.collectValues();
            List<Field> fields = revertibleFields(settingsClass);
            fieldValues = new Object[fields.size()];
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                fieldValues[i] = saveValue(readField(field, settings), field.getAnnotation(RevertibleField.class).strategy());
            }
        }

        void restoreTo(Settings<?> settings) {
            settings.restoreValues(values);
            List<Field> fields = revertibleFields(settingsClass);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                RevertStrategy strategy = field.getAnnotation(RevertibleField.class).strategy();
                Object current = readField(field, settings);
                Object value = restoreValue(fieldValues[i], strategy);
                switch (strategy) {
                    case NONE:
                        break;
                    case SETTINGS_LIST_REVERT:
                        @SuppressWarnings("unchecked")
                        List<Object> list = (List<Object>) current;
                        list.clear();
                        for (Object item : (List<?>) value) {
                            ListItem listItem = (ListItem) item;
                            listItem.prepare();
                            list.add(listItem.layerSettings);
                        }
                        break;
                    case REVERTIBLE_INTERFACE:
                        ((Revertible) current).revert(value);
                        break;
                    default:
                        try {
                            field.set(settings, value);
                        } catch (IllegalAccessException e) {
                            throw new RuntimeException(e);
                        }
                }
            }
        }

        /**
         * @return true if both snapshots are of the same class and hold equal values.
         */
        public boolean matches(SaveState other) {
            return other != null && settingsClass == other.settingsClass
                    && valuesMatch(values, other.values) && valuesMatch(fieldValues, other.fieldValues);
        }

        /**
         * @return what a snapshot keeps of value.
         */
        public static Object saveValue(Object value, RevertStrategy strategy) {
            switch (strategy) {
                case NONE:
                    return null;
                case SETTINGS_LIST_REVERT:
                    if (value == null) {
                        return null;
                    }
                    ArrayList<ListItem> items = new ArrayList<>();
                    for (Object item : (List<?>) value) {
                        items.add(new ListItem((Settings<?>) item));
                    }
                    return items;
                case CLONE_REVERT:
                case REVERTIBLE_INTERFACE:
                    return cloneValue(value);
                default:
                    return value;
            }
        }

        /**
         * @return the value to set back from what {@link #saveValue} kept.
         */
        public static Object restoreValue(Object dump, RevertStrategy strategy) {
            switch (strategy) {
                case NONE:
                    return null;
                case CLONE_REVERT:
                    return cloneValue(dump);
                default:
                    return dump;
            }
        }

        /**
         * @return a copy made by the value's public clone(), or the value itself if it has none.
         */
        private static Object cloneValue(Object value) {
            if (value == null) {
                return null;
            }
            if (value.getClass().isArray()) {
                int length = Array.getLength(value);
                Object copy = Array.newInstance(value.getClass().getComponentType(), length);
                System.arraycopy(value, 0, copy, 0, length);
                return copy;
            }
            Method clone;
            try {
                clone = value.getClass().getMethod("clone");
            } catch (NoSuchMethodException e) {
                return value;
            }
            try {
                return clone.invoke(value);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }

        private static boolean valuesMatch(Object a, Object b) {
            if (a == b) {
                return true;
            } else if (a == null || b == null) {
                return false;
            } else if (a instanceof Object[] && b instanceof Object[]) {
                Object[] arrayA = (Object[]) a;
                Object[] arrayB = (Object[]) b;
                if (arrayA.length != arrayB.length) {
                    return false;
                }
                for (int i = 0; i < arrayA.length; i++) {
                    if (!valuesMatch(arrayA[i], arrayB[i])) {
                        return false;
                    }
                }
                return true;
            } else if (a instanceof List && b instanceof List) {
                return valuesMatch(((List<?>) a).toArray(), ((List<?>) b).toArray());
            } else if (a instanceof ListItem && b instanceof ListItem) {
                ListItem itemA = (ListItem) a;
                ListItem itemB = (ListItem) b;
                return itemA.layerSettings == itemB.layerSettings && itemA.saveState.matches(itemB.saveState);
            } else {
                return a.equals(b);
            }
        }

        private static List<Field> revertibleFields(Class<?> settingsClass) {
            ArrayList<Field> fields = new ArrayList<>();
            for (Class<?> clazz = settingsClass; clazz != null && clazz != Settings.class; clazz = clazz.getSuperclass()) {
                for (Field field : clazz.getDeclaredFields()) {
                    if (field.isAnnotationPresent(RevertibleField.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        }

        private static Object readField(Field field, Object owner) {
            try {
                return field.get(owner);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }

        /**
         * One settings object of a list with its snapshot.
         */
        public static class ListItem {
            public final Settings<?> layerSettings;
            private final SaveState saveState;

            public ListItem(Settings<?> layerSettings) {
                this.layerSettings = layerSettings;
                this.saveState = layerSettings.saveState();
            }

            /**
             * Sets the settings object back to its snapshot.
             */
            public void prepare() {
                layerSettings.restoreState(saveState);
            }
        }
    }
}
