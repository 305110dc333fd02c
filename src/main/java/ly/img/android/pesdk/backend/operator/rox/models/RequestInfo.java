package ly.img.android.pesdk.backend.operator.rox.models;

/**
 * A request an operation makes for its source, to the operation before it.
 */
public interface RequestInfo {

    /**
     * @return the render request the source is needed for.
     */
    RenderRequest getRequested();
}
