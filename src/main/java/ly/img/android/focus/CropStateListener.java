/*
 * Draws a frame around the crop area. onRender sizes a canvas texture to the transformed crop rect
 * and paints the four sides of the frame asset's layout into it. It then draws that texture over
 * the crop rect into the request's target through the sticker program. drawSide and drawImage do
 * the painting. onInitialize creates the texture, quad and program that onRender uses, so it must
 * run first. updateFrameConfig and invalidateFrame only ask for a new render.
 */
package ly.img.android.focus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;

import ly.img.android.opengl.canvas.GlLayerRect;
import ly.img.android.opengl.textures.GlCanvasTexture;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.frame.CustomPatchLayout;
import ly.img.android.pesdk.backend.frame.FrameImageGroup;
import ly.img.android.pesdk.backend.layer.base.LayerBase;
import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.state.pool.MultiRect;

/**
 * The frame layer, fed by {@link CropStateManager}: a change of the frame or of the crop asks for
 * a new render. The frame is drawn around the crop, its sides from the images of the frame's
 * layout.
 */
public class CropStateListener extends LayerBase {

    private final FrameSettings frameSettings;
    /**
     * FILTER_BITMAP_FLAG smooths side images scaled to their rects. The alpha is set again from
     * the frame opacity on every render.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private GlCanvasTexture glTexture;
    private GlLayerRect glLayerRect;
    private GlProgramStickerDraw glProgram;

    public CropStateListener(StateHandler stateHandler, FrameSettings frameSettings) {
        super(stateHandler);
        this.frameSettings = frameSettings;
    }

    public void updateFrameConfig() {
        requestRender();
    }

    public void invalidateFrame() {
        requestRender();
    }

    @Override
    protected boolean onInitialize() {
        // A 1x1 placeholder that onRender resizes to the crop rect before each draw.
        glTexture = new GlCanvasTexture(1, 1);
        glLayerRect = new GlLayerRect();
        glProgram = new GlProgramStickerDraw();
        return true;
    }

    @Override
    protected void onRender(RenderRequest requested) {
        FrameAsset frame = frameSettings.getFrameConfig();
        // Without an asset, or with an empty one, the method returns before any texture work.
        if (frame == null || frame.isEmpty()) {
            return;
        }
        // The crop rect is mapped by the request's transformation, so every size below is in that
        // space. This pooled rect is recycled on both branches.
        MultiRect cropRect = stateHandler.getStateModel(TransformSettings.class).fillTransformedCropRect(MultiRect.obtain(), requested.getTransformation());
        float width = cropRect.width();
        float height = cropRect.height();
        // The frame width is the frame scale of the shorter side of the crop.
        float frameWidth = frameSettings.getFrameScale() * Math.min(width, height);
        // For an 800x600 crop at frame scale 0.1, the frame is 60 wide on every side.
        glTexture.setSize(Math.round(width), Math.round(height));
        Canvas canvas = glTexture.beginCanvas();
        // A null canvas leaves nothing to draw into, so the render is cancelled instead.
        if (canvas != null) {
            try {
                // Clears the reused texture so the previous render does not show through
                // transparent parts of the frame images.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // Opacity from 0 to 1 maps to an alpha from 0 to 255. For example, 0.5 gives 128.
                paint.setAlpha(Math.round(frameSettings.getFrameOpacity() * 255));
                CustomPatchLayout layout = frame.getLayout();
                // Top and bottom span the full width and so own the corners. Left and right fill
                // only the height between them, from 60 to 540 for a 600-high crop with a 60
                // frame.
                drawSide(canvas, layout.getTop(), new RectF(0, 0, width, frameWidth));
                drawSide(canvas, layout.getBottom(), new RectF(0, height - frameWidth, width, height));
                drawSide(canvas, layout.getLeft(), new RectF(0, frameWidth, frameWidth, height - frameWidth));
                drawSide(canvas, layout.getRight(), new RectF(width - frameWidth, frameWidth, width, height - frameWidth));
            } finally {
                // Released in finally so the canvas is ended even if a side fails to draw.
                glTexture.endCanvas();
            }
            MultiRect targetRect = requested.getTargetRect();
            // Lays out the quad from the crop rect and the target rect. Program and texture are
            // then bound, and begin and end draw it.
            glLayerRect.drawTo(cropRect, null, targetRect);
            glLayerRect.setProgram(glProgram);
            glProgram.setTexture(glTexture);
            glLayerRect.begin();
            glLayerRect.end();
            targetRect.recycle();
        } else {
            cancelRender();
        }
        cropRect.recycle();
    }

    /**
     * Draws the side's middle image over the rect, and its start and end images, if any, at its
     * ends.
     */
    private void drawSide(Canvas canvas, FrameImageGroup group, RectF rect) {
        // Skips sides under one pixel thick, for example when the crop is barely taller than twice
        // the frame width and the left and right sides vanish.
        if (group == null || rect.width() < 1 || rect.height() < 1) {
            return;
        }
        // The middle image is stretched over the whole side first, so the end pieces drawn after
        // it cover its ends.
        drawImage(canvas, group.getMidImage(), rect);
        // End pieces are squares with the side's thickness as their edge. A 800x60 top side gets
        // 60x60 pieces at its left and right ends.
        float end = Math.min(rect.width(), rect.height());
        drawImage(canvas, group.getStartImage(), new RectF(rect.left, rect.top, rect.left + end, rect.top + end));
        drawImage(canvas, group.getEndImage(), new RectF(rect.right - end, rect.bottom - end, rect.right, rect.bottom));
    }

    private void drawImage(Canvas canvas, ImageSource image, RectF rect) {
        if (image == null) {
            return;
        }
        // The context is set before the bitmap is fetched at the rect's rounded size.
        image.setContext(stateHandler.getContext());
        Bitmap bitmap = image.getBitmap(Math.round(rect.width()), Math.round(rect.height()), false);
        // A null bitmap leaves that part of the side empty.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }
}
