/*
 * Stand-in for the OpenGL renderer (the GL engine cannot be had): a view that its subclass draws
 * with GL. The stand-in binds a render buffer of the view's size, lets the subclass draw into it
 * and shows the buffer's pixels.
 */
package ly.img.android.pesdk.backend.views.gl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import ly.img.android.texture.RenderBuffer;

/**
 * A view drawn with GL.
 */
public abstract class GlRenderView extends View {

    private final RenderBuffer buffer = new RenderBuffer();

    public GlRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /**
     * @return true if the drawing covers the whole view.
     */
    public boolean isOpaqueContent() {
        return false;
    }

    /**
     * Draws the content into the bound render buffer.
     */
    public abstract void draw();

    /**
     * @return true if the content changes and must be drawn again.
     */
    public boolean needsRedraw() {
        return false;
    }

    public void requestRedraw() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        buffer.setSize(getWidth(), getHeight());
        buffer.bind(true);
        try {
            draw();
        } finally {
            buffer.unbind();
        }
        canvas.drawBitmap(buffer.getBitmap(), 0, 0, null);
    }

    /**
     * A GL object made by its factory on first use.
     */
    public static class LazyGlObject<T> {
        private final Function0<? extends T> factory;
        private T value;

        public LazyGlObject(Function0<? extends T> factory) {
            this.factory = factory;
        }

        public T getValue(Object thisRef, KProperty<?> property) {
            if (value == null) {
                value = factory.invoke();
            }
            return value;
        }
    }
}
