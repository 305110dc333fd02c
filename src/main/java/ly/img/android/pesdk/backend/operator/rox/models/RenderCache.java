package ly.img.android.pesdk.backend.operator.rox.models;

/**
 * The last result of an operation, kept to answer the same request again. Nothing is pooled:
 * obtain makes a new one.
 */
public class RenderCache extends RenderResult {

    public static RenderCache obtain() {
        return new RenderCache();
    }

    /**
     * @return true if nothing has been rendered into it.
     */
    public boolean isEmpty() {
        return !getAnswer().hasTexture() && getAnswer().getBitmap() == null;
    }
}
