/*
 * Pairs an asset name with a panel class and builds a new panel of that class by reflection on
 * demand. createToolPanel looks up a public constructor that takes a StateHandler and calls it
 * with the handler it is given. When parcelled, the class is written as a Serializable value after
 * the superclass fields.
 */
package ly.img.android.pesdk.ui.toolitems;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.backend.model.config.Asset;

/**
 * Tool item that creates an {@link AbstractToolPanel} of the given class.
 */
public class ToolPanelItem extends Asset {

    public Class<? extends AbstractToolPanel> panelClass;

    public ToolPanelItem(String name, Class<? extends AbstractToolPanel> panelClass) {
        super(name);
        this.panelClass = panelClass;
    }

    @Override
    public Class<? extends Asset> getAssetClass() {
        return ToolPanelItem.class;
    }

    /**
     * Create {@link AbstractToolPanel} with given Java class
     *
     * @param stateHandler the state handler passed to the panel constructor
     * @return null or the new tool panel instance
     */
    public AbstractToolPanel createToolPanel(StateHandler stateHandler) {
        try {
            // getConstructor finds only public constructors with exactly this one StateHandler
            // parameter. A panel class without one ends in NoSuchMethodException and a null
            // result, and each successful call returns a fresh instance.
            Constructor<? extends AbstractToolPanel> constructor = panelClass.getConstructor(StateHandler.class);
            return constructor.newInstance(stateHandler);
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(panelClass);
    }

    protected ToolPanelItem(Parcel in) {
        super(in);
        // The class is read back in the same order writeToParcel wrote it, after the superclass
        // fields. The cast to a Class of AbstractToolPanel is unchecked, so the parcel's contents
        // are not verified here.
        this.panelClass = (Class<? extends AbstractToolPanel>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ToolPanelItem> CREATOR = new Parcelable.Creator<ToolPanelItem>() {
        @Override
        public ToolPanelItem createFromParcel(Parcel source) {
            return new ToolPanelItem(source);
        }

        @Override
        public ToolPanelItem[] newArray(int size) {
            return new ToolPanelItem[size];
        }
    };
}
