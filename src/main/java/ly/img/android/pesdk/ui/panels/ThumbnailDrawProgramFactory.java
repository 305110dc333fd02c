/*
 * Singleton zero-argument Kotlin function whose invoke builds a new GlProgramShapeDraw on every
 * call; ThumbnailView passes it to a LazyGlObject as the factory for its draw program.
 */
package ly.img.android.pesdk.ui.panels;

import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.programs.GlProgramShapeDraw;

final class ThumbnailDrawProgramFactory extends Lambda<GlProgramShapeDraw>
		implements kotlin.jvm.functions.Function0<GlProgramShapeDraw> {
	public static final ThumbnailDrawProgramFactory INSTANCE = new ThumbnailDrawProgramFactory();

	public final GlProgramShapeDraw invoke() {
		return new GlProgramShapeDraw();
	}

	ThumbnailDrawProgramFactory() {
		super(0);
	}
}
