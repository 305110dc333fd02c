/*
 * A Kotlin zero-argument function that creates a new empty Rect on each call; its single shared
 * INSTANCE is the factory that RectPool passes to ObjectPool.
 */
package ly.img.android.state.pool;

import android.graphics.Rect;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class RectFactory extends Lambda<Rect> implements Function0<Rect> {

    public static final RectFactory INSTANCE = new RectFactory();

    @Override
    public final Rect invoke() {
        return new Rect();
    }

    RectFactory() {
        super(0);
    }
}
