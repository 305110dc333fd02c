package ly.img.android.pesdk.backend.operator.preview;

import ly.img.android.events.$EventCall_FilterSettings_FILTER;
import ly.img.android.events.$EventCall_FilterSettings_INTENSITY;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Marks filter operations dirty whenever filter intensity or filter choice changes.
 */
@Deprecated
public class FilterOperator extends OperationList implements
        $EventCall_FilterSettings_INTENSITY.Synchrony<GlFilterOperation>,
        $EventCall_FilterSettings_FILTER.Synchrony<GlFilterOperation> {

    @Override
    public String[] getIgnoredKeys() {
        return ignoredKeys;
    }

    /**
     * Index 0 is intensity and 1 is filter; add checks both.
     */
    private static final String[] watchedKeys = {"FilterSettings.INTENSITY", "FilterSettings.FILTER"};
    /**
     * Empty, so no key is ignored.
     */
    private static final String[] ignoredKeys = {};

    @Override
    public void onIntensityChanged(GlFilterOperation filterOperator) {
        filterOperator.flagAsDirty();
    }

    @Override
    public void onFilterChanged(GlFilterOperation filterOperator) {
        filterOperator.flagAsDirty();
    }

    @Override
    public synchronized void add(Object filterOperation) {
        GlFilterOperation operation = ((GlFilterOperation) filterOperation);
        super.add(operation);

        // flag as dirty if a watched key has already changed
        if (changedKeys.contains(watchedKeys[1]) || changedKeys.contains(watchedKeys[0])) {
            operation.flagAsDirty();
        }
    }

    @Override
    public String[] getWatchedKeys() {
        return watchedKeys;
    }
}
