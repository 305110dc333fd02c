/*
 * Singleton zero-argument Kotlin function whose invoke creates a new ChunkRenderer over
 * ShapeCoordinates.DEFAULT_SHAPE with the flag true; ThumbnailView passes it to a LazyGlObject to
 * build its shape.
 */
package ly.img.android.pesdk.ui.panels;

import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.canvas.ChunkRenderer;
import ly.img.android.opengl.canvas.ShapeCoordinates;

final class ThumbnailShapeFactory extends Lambda<ChunkRenderer> implements kotlin.jvm.functions.Function0<ChunkRenderer> {
    public static final ThumbnailShapeFactory INSTANCE = new ThumbnailShapeFactory();

    public final ChunkRenderer invoke() {
        return new ChunkRenderer(ShapeCoordinates.DEFAULT_SHAPE, true);
    }

    ThumbnailShapeFactory() {
        super(0);
    }
}
