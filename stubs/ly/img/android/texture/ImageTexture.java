/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): an image texture keeps the Bitmap
 * it is given.
 */
package ly.img.android.texture;

import android.graphics.Bitmap;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A texture with the pixels of a bitmap.
 */
public class ImageTexture extends GlTexture {

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Decodes the source into this texture.
     */
    public void setSource(ImageSource source) {
        this.bitmap = source.getBitmap();
    }

    /**
     * Makes image textures with a filter mode.
     */
    public static final class Factory {
        public static final Factory INSTANCE = new Factory();

        private Factory() {
        }

        public ImageTexture LINEAR() {
            return new ImageTexture();
        }
    }
}
