/*
 * Draws the currently loaded texture as a thumbnail inside a GL render view. The shape renderer
 * and the draw program sit in LazyGlObject delegates built from the two factory singletons. They
 * are read through private getters that pass the matching entry of shapeProperties. Each draw
 * clears to opaque black, configures the program for the loaded texture, binds the program to the
 * shape and draws. It then posts another redraw if the view still needs one.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Context;
import android.opengl.GLES20;
import android.util.AttributeSet;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import ly.img.android.opengl.canvas.ChunkRenderer;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.texture.RenderBuffer;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.views.gl.GlRenderView;

public class ThumbnailView extends GlRenderView {
	/**
	 * Index 0 describes the shape and index 1 the draw program; getShape and getShapeDrawProgram
	 * depend on this order.
	 */
	static final KProperty[] shapeProperties = {
			new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThumbnailView.class),
					"shape",
					"getShape()Lly/img/android/opengl/canvas/GlRect;"),
			new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ThumbnailView.class),
					"shapeDrawProgram",
					"getShapeDrawProgram()Lly/img/android/opengl/programs/GlProgramShapeDraw;")
	};

	private final LazyGlObject<ChunkRenderer> shapeDelegate = new LazyGlObject<>(ThumbnailShapeFactory.INSTANCE);
	private final LazyGlObject<GlProgramShapeDraw> shapeDrawProgramDelegate = new LazyGlObject<>(ThumbnailDrawProgramFactory.INSTANCE);

	private ChunkRenderer getShape() {
		return (ChunkRenderer) shapeDelegate.getValue(this, shapeProperties[0]);
	}

	private GlProgramShapeDraw getShapeDrawProgram() {
		return (GlProgramShapeDraw) shapeDrawProgramDelegate.getValue(this, shapeProperties[1]);
	}

	public ThumbnailView(final Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
	}

	public ThumbnailView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isOpaqueContent() {
		// Matches draw, which clears the whole color buffer with alpha 1 before drawing.
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void draw() {
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		GlProgramShapeDraw renderProgram = getShapeDrawProgram();
		RenderBuffer buffer = RoxLoadOperation.Companion.getLoadedTexture();
		// If no texture is loaded, the draw ends with a NullPointerException before any shape is
		// drawn.
		if (buffer == null) {
			Intrinsics.throwNpe();
			throw null;
		}
		// The program is told whether the loaded texture is external before it is attached to the
		// shape and given the texture.
		renderProgram.setExternalTexture(buffer.isExternalTexture());

		ChunkRenderer shape = getShape();
		GlProgramShapeDraw shapeProgram = getShapeDrawProgram();
		shape.setProgram(shapeProgram);
		RenderBuffer buffer2 = RoxLoadOperation.Companion.getLoadedTexture();
		if (buffer2 == null) {
			Intrinsics.throwNpe();
			throw null;
		}
		shapeProgram.setTexture(buffer2);
		shape.draw();
		shape.end();

		// The redraw is posted to the view's queue instead of being requested inside draw, so the
		// next frame starts only after this one returns.
		if (needsRedraw()) {
			post(new Runnable() {
				@Override
				public final void run() {
					ThumbnailView.this.requestRedraw();
				}
			});
		}
	}
}
