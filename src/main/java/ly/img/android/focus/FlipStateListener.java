package ly.img.android.focus;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import ly.img.android.opengl.canvas.GlLayerRect;
import ly.img.android.opengl.textures.GlCanvasTexture;
import ly.img.android.pesdk.backend.layer.base.LayerBase;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsCallback;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.backend.text_design.model.TextDesignBlock;
import ly.img.android.pesdk.backend.text_design.style.TextLayout;
import ly.img.android.pesdk.utils.PooledVector;
import ly.img.android.state.keys.ImageSize;
import ly.img.android.state.pool.Transformation;

/**
 * The text design layer, fed by {@link FlipStateManager}: it lays out the layer's text with its
 * design and draws it at the layer's place, on the stage and into the export.
 */
public class FlipStateListener extends LayerBase implements SettingsCallback {

    /**
     * The width the design lays the text out in; the block is then scaled to the layer's width.
     */
    private static final float LAYOUT_WIDTH = 1000f;

    private final TextDesignLayerSettings settings;
    private final Paint colorPaint = new Paint();
    private GlCanvasTexture glTexture;
    private GlLayerRect glLayerRect;
    private GlProgramStickerDraw glProgramSticker;

    public FlipStateListener(StateHandler stateHandler, TextDesignLayerSettings settings) {
        super(stateHandler);
        this.settings = settings;
    }

    public void onFlipChanged(TransformSettings transformSettings) {
        requestRender();
    }

    @Override
    public void onChanged(String event) {
        // Text, colour, design, seed and place all change what is drawn.
        if (event.startsWith("TextDesignLayerSettings.")) {
            requestRender();
        }
    }

    @Override
    protected void onAttachedToUI(StateHandler stateHandler) {
        settings.addCallback(this);
    }

    @Override
    protected void onDetachedFromUI(StateHandler stateHandler) {
        settings.removeCallback(this);
    }

    @Override
    protected boolean onInitialize() {
        glTexture = new GlCanvasTexture(0, 0);
        glLayerRect = new GlLayerRect();
        glProgramSticker = new GlProgramStickerDraw();
        return true;
    }

    /**
     * Lays out the text block with the layer's design and seed.
     */
    protected final TextDesignBlock layoutText() {
        TextLayout design = settings.getConfig();
        design.bindStateHandler(getStateHandler());
        design.notifyListeners(settings.getSeedValue());
        return design.layout(settings.getText(), LAYOUT_WIDTH);
    }

    /**
     * Maps the laid-out block, centred on the layer's position, turned and scaled to its width.
     */
    protected final Transformation obtainBlockMatrix(Transformation transformation, float blockHeight) {
        ImageSize imageSize = getStateHandler().getStateModel(LoadState.class).getSourceSize();
        PooledVector spriteState = PooledVector.POOL.obtain();
        spriteState.setTransform(transformation, imageSize.width, imageSize.height);
        spriteState.setFromSettings(settings.getNormalizedX(), settings.getNormalizedY(), settings.getClampedScale(), settings.getClampedScale(), settings.getRotation());
        float scale = spriteState.getSpriteWidth() / LAYOUT_WIDTH;
        Transformation matrix = Transformation.obtain();
        matrix.setTranslate(-LAYOUT_WIDTH / 2f, -blockHeight / 2f);
        matrix.postScale(settings.isHorizontalMirrored() ? -scale : scale, scale);
        matrix.postRotate(spriteState.getRotationDegrees());
        matrix.postTranslate(spriteState.getPositionX(), spriteState.getPositionY());
        spriteState.recycle();
        return matrix;
    }

    @Override
    protected void onRender(RenderRequest requested) {
        if (settings.getText().trim().isEmpty()) {
            return;
        }
        TextDesignBlock block = layoutText();
        // The request's transformation leads to the space of its region, which the target shows
        // at the request's scale.
        Transformation toTarget = Transformation.obtain(requested.getTransformation());
        toTarget.postTranslate(-requested.getRegion().getLeft(), -requested.getRegion().getTop());
        toTarget.postScale(requested.getScale(), requested.getScale());
        Transformation matrix = obtainBlockMatrix(toTarget, block.measure().getHeight());
        toTarget.recycle();
        // The texture covers the whole target, with the block drawn at its place in it; an empty
        // target has nothing to draw into.
        glTexture.setSize(requested.getWidth(), requested.getHeight());
        Canvas canvas = glTexture.beginCanvas();
        if (canvas == null) {
            matrix.recycle();
            return;
        }
        try {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.setMatrix(matrix);
            // The designs draw in white (and black for contrast), which the layer's colour multiplies.
            colorPaint.setColorFilter(new PorterDuffColorFilter(settings.getColor(), PorterDuff.Mode.MULTIPLY));
            canvas.saveLayer(null, colorPaint);
            block.draw(canvas);
            canvas.restore();
        } finally {
            glTexture.endCanvas();
            matrix.recycle();
        }

        glLayerRect.setProgram(glProgramSticker);
        glProgramSticker.setTexture(glTexture);
        glProgramSticker.setColorMatrix(settings.getColorFilter());
        glLayerRect.begin();
        glLayerRect.end();
    }
}
