package ly.img.android;

/**
 * Configuration an editor activity may hand to its StateHandler.
 */
public class StateHandlerConfig {
}
