package ly.img.android.ui.feature;

/**
 * An event target that listens to no event; it is registered in the accessor map with
 * {@link FeatureEventTargetAccessor}.
 */
public class FeatureEventTarget {
}
