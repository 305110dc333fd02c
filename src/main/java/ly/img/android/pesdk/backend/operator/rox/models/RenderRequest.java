package ly.img.android.pesdk.backend.operator.rox.models;

/**
 * What an operation is asked to render.
 */
public class RenderRequest {

    private boolean preview;

    /**
     * @return true for the preview chain, false for the export chain.
     */
    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof RenderRequest)) return false;
        return preview == ((RenderRequest) o).preview;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(preview);
    }
}
