/*
 * Keeps one settings instance per key class for a Product, creating instances on first request and
 * attaching them to itself as their StateContext. Construction also instantiates the generated
 * IMGLYEvents class and attaches it here. For parceling, the settings map goes into a separate
 * Parcel, is marshalled to a temporary file, and only the configuration and the File travel in the
 * destination parcel. The Parcel constructor reverses this, then attaches every restored setting
 * before initializing any of them.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ly.img.android.AppResourceHolder;
import ly.img.android.Product;
import ly.img.android.R;
import ly.img.android.ToolType;

public class SettingsStateHandler implements StateContext, Parcelable {
    public static final Creator<SettingsStateHandler> CREATOR = new Creator<SettingsStateHandler>() {
        @Override
        public SettingsStateHandler createFromParcel(Parcel in) {
            return new SettingsStateHandler(in);
        }

        @Override
        public SettingsStateHandler[] newArray(int size) {
            return new SettingsStateHandler[size];
        }
    };

    /**
     * Resolved once during static initialization; if the lookup throws, the class fails to load
     * and no handler can be built.
     */
    public static final Class<? extends StateEvents> eventsClass = findEventsClass();
    private final Product configuration;
    /**
     * Keyed by StateHandler.getKeyClass(...), not by the requested class, so a request for a
     * different class that maps to the same key returns the stored instance.
     */
    protected Map<Class<? extends SettingsBase<?>>, SettingsBase<?>> settings;

    // Looks up the generated IMGLYEvents class in the module package and in the app package.
    private static Class<? extends StateEvents> findEventsClass() {
        // Tried in order, so a class in the module package wins over one in the app package.
        String[] possiblePackages = new String[]{
                AppResourceHolder.getApplicationContext().getString(R.string.imgly_pesdk_module_package),
                AppResourceHolder.getApplicationContext().getPackageName(),
        };

        for (String pckg : possiblePackages) {
            pckg += ".IMGLYEvents";

            try {
                return (Class<? extends StateEvents>) Class.forName(pckg);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        // Reports only the first candidate package, although both were tried.
        String message = "Could not find class \"" + possiblePackages[0] + ".IMGLYEvents\" \n" +
                "Please add \"proguard" + "Files getDefaultProguardFile('proguard-android.txt')" +
                ", 'proguard-rules.pro'\" to your build config and try again.\n" +
                "If this is not working add \"-keep " + possiblePackages[0] + ".IMGLYEvents\" " +
                "to your proguard rules";
        throw new RuntimeException(message);
    }

    /**
     * @return The Product used for this StateHandler.
     */
    @Override
    public Product getProduct() {
        return configuration;
    }

    @Override
    public <StateClass extends SettingsBase<?>> StateClass getState(Class<StateClass> stateClassType) {
        return getOrCreateSettings(stateClassType);
    }

    @Override
    public boolean hasFeature(ToolType className) {
        return configuration.hasFeature(className);
    }

    @Deprecated
    public SettingsStateHandler() {
        this(Product.PESDK);
    }

    protected SettingsStateHandler(Product configuration) {
        this.configuration = configuration;
        settings = new ConcurrentHashMap<>();
        try {
            // The events object is built with a null StateHandler and bound to this context;
            // reflection failures are only printed, leaving the handler without it.
            eventsClass.getConstructor(StateHandler.class).newInstance((StateHandler) null).attach(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so concurrent first requests for one key create a single instance.
     */
    public synchronized <StateClass extends SettingsBase<?>> StateClass getOrCreateSettings(Class<StateClass> stateClassType) {
        final Class<? extends SettingsBase> settingsClass = StateHandler.getStateClass(stateClassType);
        final Class<? extends SettingsBase> settingsKey = StateHandler.getKeyClass(stateClassType);

        SettingsBase<?> settingsBase = settings.get(settingsKey);

        if (settingsBase == null) {
            try {
                Constructor<StateClass> constructor;
                try {
                    // Only a public no-argument constructor of the requested class is accepted;
                    // any lookup failure is reported with the resolved state class name.
                    constructor = stateClassType.getConstructor();
                } catch (Exception e) {
                    throw new RuntimeException("StateClass: \"" + settingsClass + "\" has no default constructor");
                }

                settingsBase = constructor.newInstance();
                // Stored before attach and initialize, so a reentrant call for the same key from
                // inside initialize finds this instance instead of creating a second one.
                settings.put((Class<? extends SettingsBase<?>>) settingsKey, settingsBase);
                settingsBase.attach(this);
                if (settingsBase instanceof Settings) {
                    ((Settings<?>) settingsBase).initialize();
                }
                return (StateClass) settingsBase;
            } catch (Exception ex) {
                // Also wraps the missing-constructor RuntimeException above, which then appears as
                // the cause.
                throw new RuntimeException("Error while instance settings class", ex);
            }
        } else {
            return (StateClass) settingsBase;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read back first by the Parcel constructor, so the write order here must match it.
        dest.writeSerializable(this.configuration);

        // writeSettingsMap
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(settings.size());

        for (Map.Entry<Class<? extends SettingsBase<?>>, SettingsBase<?>> entry : this.settings.entrySet()) {
            // Only Settings entries with a non-null key are written; each is a serialized key
            // class followed by the parcelable value.
            if (entry.getValue() instanceof Settings<?>
                    && entry.getKey() != null) {
                parcel.writeSerializable(entry.getKey());
                parcel.writeParcelable((Settings<?>) entry.getValue(), flags);
            }
        }

        byte[] parcelBits = parcel.marshall();

        try {
            // The marshalled map goes to a temp file, so only a small File reference enters dest;
            // deleteOnExit removes it when the VM exits.
            File tempFile = File.createTempFile("settingsFile", "dump");
            tempFile.deleteOnExit();

            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(tempFile));
            try {
                bufferedOutputStream.write(parcelBits);
            } finally {
                bufferedOutputStream.close();
            }

            dest.writeSerializable(tempFile);
        } catch (IOException e) {
            e.printStackTrace();
            // A null File makes the reading constructor fall back to an empty settings map.
            dest.writeSerializable(null);
        }

        parcel.recycle();
    }

    protected SettingsStateHandler(Parcel source) {
        this.configuration = (Product) source.readSerializable();

        // readSettingsMap
        Parcel parcel = Parcel.obtain();
        FileInputStream fileInputStream = null;
        try {
            // Null signals that writing failed; turning it into an IOException sends it through
            // the same empty-map fallback.
            File file = (File) source.readSerializable();
            if (file == null) {
                throw new IOException("Settings file missing");
            }
            fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int nRead;
            // Reads in 16 KiB chunks; for example, a 40,000-byte file takes three reads (16384,
            // 16384, 7232) before read returns -1.
            byte[] data = new byte[16384];

            while ((nRead = fileInputStream.read(data, 0, data.length)) != -1) {
                outputStream.write(data, 0, nRead);
            }

            outputStream.flush();
            byte[] dataBytes = outputStream.toByteArray();
            parcel.unmarshall(dataBytes, 0, dataBytes.length);
            // unmarshall leaves the position at the end, so it is reset before reading the count.
            parcel.setDataPosition(0);


            int mapSize = parcel.readInt();
            Map<Class<? extends SettingsBase<?>>, SettingsBase<?>> tmp = new HashMap<>(mapSize);

            for (int i = 0; i < mapSize; i++) {
                Class objectClass = (Class) parcel.readSerializable();
                if (objectClass != null) {
                    // Each value is read with the class loader of its key class; entries whose
                    // class reads as null are skipped.
                    tmp.put(objectClass, (Settings<?>) parcel.readParcelable(objectClass.getClassLoader()));
                }
            }

            // A ConcurrentHashMap here, as in the other constructor.
            this.settings = new ConcurrentHashMap<>(tmp);

            // Every setting is attached first, giving it this handler and its Product, so any
            // getState issued from another setting's initialize finds an attached context.
            for (SettingsBase<?> setting : tmp.values()) {
                setting.attach(this);
            }
            for (SettingsBase<?> setting : tmp.values()) {
                if (setting instanceof Settings) {
                    ((Settings<?>) setting).initialize();
                }
            }

            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();

            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignore) {
                    // ignore
                }
            }

            // Only IOException is caught; other failures while restoring propagate to the caller.
            this.settings = new ConcurrentHashMap<>();
        }

        parcel.recycle();
    }
}
