/*
 * Returns one shared empty array for both the synchronous and the main-thread event names, so a
 * target mapped to this accessor gets subscribed to nothing.
 */
package ly.img.android.ui.feature;

import ly.img.android.pesdk.backend.model.state.manager.OperationList;

/**
 * Accessor of {@link FeatureEventTarget}; it delivers no event.
 */
public class FeatureEventTargetAccessor extends OperationList {
  private static final String[] NO_EVENTS = new String[0];

  @Override
  public String[] getSynchronyEventNames() {
    return NO_EVENTS;
  }

  @Override
  public String[] getMainThreadEventNames() {
    return NO_EVENTS;
  }
}
