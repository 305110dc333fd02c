package ly.img.android.pesdk.ui.viewholder;

import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Event accessor of {@link ImageFilterViewHolder} (registered in the accessor map); the holder listens to no
 * event yet.
 */
public class FilterViewHolder extends OperationList {

    private static final String[] noEvents = new String[0];

    @Override
    public String[] getSynchronyEventNames() {
        return noEvents;
    }

    @Override
    public String[] getMainThreadEventNames() {
        return noEvents;
    }
}
