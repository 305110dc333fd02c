package ly.img.android.pesdk.ui.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A round handle of a sprite's controls.
 */
public class SpriteLayerItem extends LayerItem {

    private final float radius;

    /**
     * @param type   what the handle does.
     * @param radius its radius in pixels.
     */
    public SpriteLayerItem(int type, float radius) {
        super(type);
        this.radius = radius;
        getAnchor()[0] = 0.5f;
        getAnchor()[1] = 0.5f;
        setContentSize(radius * 2, radius * 2);
        getPaint().setColor(Color.WHITE);
        getPaint().setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        getPaint().setStyle(Paint.Style.FILL);
        canvas.drawCircle(radius, radius, radius, getPaint());
    }
}
