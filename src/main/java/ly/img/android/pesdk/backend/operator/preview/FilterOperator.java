/*
 * Deprecated operation list for RoxFilterOperation instances that marks each one dirty whenever
 * the FilterSettings intensity or filter event fires. Both events are handled synchronously, and
 * no event is routed to the main thread.
 */
package ly.img.android.pesdk.backend.operator.preview;

import ly.img.android.events.$EventCall_FilterSettings_FILTER;
import ly.img.android.events.$EventCall_FilterSettings_INTENSITY;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;

@Deprecated
public class FilterOperator extends OperationList implements
        $EventCall_FilterSettings_INTENSITY.Synchrony<RoxFilterOperation>,
        $EventCall_FilterSettings_FILTER.Synchrony<RoxFilterOperation> {

    @Override
    public String[] getMainThreadEventNames() {
        return ignoredKeys;
    }

    /**
     * The index order matters only for the check in add, which tests both entries.
     */
    private static final String[] watchedKeys = {"FilterSettings.INTENSITY", "FilterSettings.FILTER"};
    private static final String[] ignoredKeys = {};

    @Override
    public void onIntensityChanged(RoxFilterOperation filterOperator) {
        filterOperator.flagAsDirty();
    }

    @Override
    public void onFilterChanged(RoxFilterOperation filterOperator) {
        filterOperator.flagAsDirty();
    }

    @Override
    public synchronized void add(Object filterOperation) {
        RoxFilterOperation operation = ((RoxFilterOperation) filterOperation);
        super.add(operation);

        // flag as dirty if a watched key has already changed
        if (eventNames.contains(watchedKeys[1]) || eventNames.contains(watchedKeys[0])) {
            operation.flagAsDirty();
        }
    }

    @Override
    public String[] getSynchronyEventNames() {
        return watchedKeys;
    }
}
