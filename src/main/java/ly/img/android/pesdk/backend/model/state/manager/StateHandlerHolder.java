package ly.img.android.pesdk.backend.model.state.manager;

/**
 * Implemented by objects that hold a {@link StateHandler}.
 */

public interface StateHandlerHolder {

    /**
     * This function attaches a StateHandler to this holder.
     *
     * @param stateHandler to attach
     */
    void setStateHandler(StateHandler stateHandler);

    /**
     * This function should return the instance of a {@link StateHandler}
     *
     * @return of the currently attached {@link StateHandler}
     */
    StateHandler getStateHandler();

    /**
     * Static helper for holder implementations.
     */
    final class StateHandlerHolderDefaults {
        /**
         * Default implementation for attaching a {@link StateHandler} via
         * {@link StateHandlerHolder#setStateHandler(StateHandler)}
         *
         * @param view_or_stateHandler holder to attach the {@link StateHandler} to
         * @param stateHandler         to attach
         */
        public static void attachStateHandler(StateHandlerHolder view_or_stateHandler, StateHandler stateHandler) {
            // Forwards the handler unchanged with no null check, so a null stateHandler reaches
            // the holder as is.
            view_or_stateHandler.setStateHandler(stateHandler);
        }
    }
}
