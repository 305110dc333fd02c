package ly.img.android.pesdk.ui.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The on-screen controls of a sprite (a text or a sticker): its frame, a handle on each side that
 * changes the width ({@link #TYPE}) and a handle at the lower right corner that turns and scales
 * it ({@link #ROTATE_TYPE}). Position and size are in screen pixels.
 */
public class TextOverlay extends LayerGroup {

    public static final int TYPE = 1;
    public static final int ROTATE_TYPE = 2;

    private final SpriteLayerItem leftHandle;
    private final SpriteLayerItem rightHandle;
    private final SpriteLayerItem rotateHandle;

    public TextOverlay() {
        float radius = 12 * density();
        leftHandle = new SpriteLayerItem(TYPE, radius);
        rightHandle = new SpriteLayerItem(TYPE, radius);
        rotateHandle = new SpriteLayerItem(ROTATE_TYPE, radius);
        getChildren().add(leftHandle);
        getChildren().add(rightHandle);
        getChildren().add(rotateHandle);
        getPaint().setColor(Color.WHITE);
        getPaint().setStrokeWidth(radius / 6);
    }

    /**
     * Places the centre of the controls.
     */
    public void setPivot(float x, float y) {
        setPosition(x, y);
    }

    public void setSize(float width, float height) {
        setContentSize(width, height);
    }

    @Override
    protected void onSizeChanged(float width, float height) {
        leftHandle.setPosition(0, height / 2);
        rightHandle.setPosition(width, height / 2);
        rotateHandle.setPosition(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        getPaint().setStyle(Paint.Style.STROKE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), getPaint());
        super.onDraw(canvas);
    }
}
