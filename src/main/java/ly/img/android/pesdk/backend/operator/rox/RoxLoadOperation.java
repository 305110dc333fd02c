package ly.img.android.pesdk.backend.operator.rox;

import android.graphics.Bitmap;

import ly.img.android.R;

import ly.img.android.opengl.canvas.ChunkRenderer;
import ly.img.android.opengl.canvas.ShapeCoordinates;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.state.keys.ImageSize;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.texture.GlTexture;
import ly.img.android.texture.ImageTexture;
import ly.img.android.texture.RenderBuffer;

/**
 * The first operation of both chains: decodes the image of the {@link LoadState} (each side at most
 * the maximum texture size) and hands it on as texture.
 */
public class RoxLoadOperation extends RoxGlOperation {

    public static final Companion Companion = new Companion();

    /**
     * The loaded image, for the thumbnails of the panels.
     */
    private static volatile RenderBuffer loadedTexture;

    private ImageTexture sourceTexture;
    private RenderBuffer loadBuffer;
    private RenderBuffer regionBuffer;
    private ChunkRenderer shape;
    private GlProgramShapeDraw program;
    private ImageSource loadedSource;
    private final ImageSource brokenFileSource = ImageSource.create(R.drawable.imgly_broken_or_missing_file);

    public static final class Companion {
        private Companion() {
        }

        public RenderBuffer getLoadedTexture() {
            return loadedTexture;
        }
    }

    @Override
    protected boolean glSetup() {
        sourceTexture = new ImageTexture();
        loadBuffer = new RenderBuffer();
        regionBuffer = new RenderBuffer();
        shape = new ChunkRenderer(ShapeCoordinates.DEFAULT_SHAPE, false);
        program = new GlProgramShapeDraw();
        loadedSource = null;
        return true;
    }

    @Override
    protected float getEstimatedMemoryConsumptionFactor() {
        return 1f;
    }

    @Override
    protected GlTexture doOperation(RenderRequest requested) {
        ImageSource source = getStateHandler().getStateModel(LoadState.class).getImageSource();
        if (source == null) {
            // A source that can't be read shows the broken-file image, and never completes.
            flagAsIncomplete();
            source = brokenFileSource;
        }
        ImageSize size = source.getSize();
        MultiRect imageRect = MultiRect.obtainInts(0, 0, size.width, size.height);
        if (!source.equals(loadedSource)) {
            int maxSize = GlTexture.Companion.getMaxTextureSize();
            Bitmap bitmap = source.getBitmap(Math.min(size.width, maxSize), Math.min(size.height, maxSize), false);
            if (bitmap == null) {
                imageRect.recycle();
                flagAsIncomplete();
                return loadBuffer;
            }
            sourceTexture.setBitmap(bitmap);
            loadBuffer.setSize(bitmap.getWidth(), bitmap.getHeight());
            drawInto(loadBuffer, sourceTexture, imageRect, imageRect);
            loadedSource = source;
            loadedTexture = loadBuffer;
        }
        // A request for a part of the image gets that part, at the pixel size of the loaded image.
        MultiRect region = requested.getRegion();
        GlTexture texture = loadBuffer;
        if (!region.isEmpty() && !region.equals(imageRect)) {
            float pixelScale = loadBuffer.getWidth() / (float) size.width;
            regionBuffer.setSize(Math.round(region.width() * pixelScale), Math.round(region.height() * pixelScale));
            drawInto(regionBuffer, loadBuffer, imageRect, region);
            texture = regionBuffer;
        }
        imageRect.recycle();
        return texture;
    }

    /**
     * Draws the texture over imageRect into the buffer, which covers region.
     */
    private void drawInto(RenderBuffer buffer, GlTexture texture, MultiRect imageRect, MultiRect region) {
        try {
            buffer.bind(true);
            ChunkRenderer.setShape$default(shape, imageRect, null, region, false, 8, null);
            shape.setProgram(program);
            program.setTexture(texture);
            shape.draw();
            shape.finish();
        } finally {
            buffer.unbind();
        }
    }
}
