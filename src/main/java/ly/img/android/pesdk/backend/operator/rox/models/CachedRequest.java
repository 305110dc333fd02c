package ly.img.android.pesdk.backend.operator.rox.models;

/**
 * A render request that an operation keeps (the one its cache answers) or makes to ask for its
 * source. Nothing is pooled: obtain makes a new one, and recycle only clears it.
 */
public class CachedRequest extends RenderRequest implements RequestInfo {

    public static CachedRequest obtain() {
        return new CachedRequest();
    }

    /**
     * @return a new request with the values of the given one.
     */
    public static CachedRequest obtain(RenderRequest request) {
        CachedRequest cachedRequest = new CachedRequest();
        cachedRequest.copyFrom(request);
        return cachedRequest;
    }

    public void copyFrom(RenderRequest request) {
        setPreview(request.isPreview());
        setSize(request.getWidth(), request.getHeight());
        setRegion(request.getRegion());
        setTransformation(request.getTransformation());
    }

    public void setRect(ly.img.android.state.pool.MultiRect rect) {
        setRegion(rect);
    }

    /**
     * Sets the matrix from output pixels to units of the rect set before; its first scale factor
     * sizes the request: a rect 100 wide with 0.25 gives 400 pixels.
     */
    public void setMatrix(ly.img.android.state.pool.Transformation matrix) {
        setTransformation(matrix);
        float[] values = new float[9];
        matrix.getValues(values);
        float scale = 1f / values[android.graphics.Matrix.MSCALE_X];
        setSize(Math.round(getRegion().getWidth() * scale), Math.round(getRegion().getHeight() * scale));
    }

    public void setAsTexture(boolean asTexture) {
    }

    @Override
    public RenderRequest getRequested() {
        return this;
    }

    public void recycle() {
        setPreview(false);
    }
}
