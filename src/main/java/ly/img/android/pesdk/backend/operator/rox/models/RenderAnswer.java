package ly.img.android.pesdk.backend.operator.rox.models;

import android.graphics.Bitmap;

import ly.img.android.texture.GlTexture;

/**
 * The source an operation gets from the one before it: a texture or a bitmap, and whether it is
 * complete.
 */
public class RenderAnswer {

    private GlTexture texture;
    private Bitmap bitmap;
    private boolean complete;

    public GlTexture getTexture() {
        return texture;
    }

    public boolean hasTexture() {
        return texture != null;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isComplete() {
        return complete;
    }

    void setTexture(GlTexture texture) {
        this.texture = texture;
    }

    void setComplete(boolean complete) {
        this.complete = complete;
    }

    void copyFrom(RenderAnswer answer) {
        texture = answer.texture;
        bitmap = answer.bitmap;
        complete = answer.complete;
    }

    public void recycle() {
        texture = null;
        bitmap = null;
        complete = false;
    }
}
