/*
 * Draws the overlay bitmap from OverlaySettings onto the rendered image through OpenGL. render
 * fits the overlay's source size over the transformed request rect and loads the bitmap into a
 * texture via loadOverlay. It then clips with a scissor and draws one layer rect, whose program
 * blends the overlay texture with the incoming texture using the settings' intensity and blend
 * mode. The GL objects are built on first access through LazyValue delegates keyed by the static
 * properties array. overlayLoaded records whether a bitmap was uploaded, so full-size requests can
 * skip reloading; resetOverlay clears it.
 */
package ly.img.android.focus;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.state.keys.ImageSize;
import ly.img.android.pesdk.backend.model.config.OverlayAsset;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.state.pool.MultiRectPool;
import ly.img.android.opengl.canvas.GlClearScissor;
import ly.img.android.opengl.canvas.GlLayerRect;
import ly.img.android.opengl.programs.GlProgramLayerDraw;
import ly.img.android.texture.ImageTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.layer.base.DeferredUpdateLayer;
import ly.img.android.pesdk.backend.layer.base.Layer;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.models.RenderRequest;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.TouchEvent;

/**
 * This Layer draws the overlay image of the {@link OverlaySettings} over the image.
 */
@SuppressLint("ViewConstructor")
public class OverlayLayer extends Layer {

    /**
     * Source of the overlay asset, intensity and blend mode; all three are read anew on every
     * render, so a change shows after the next requested update.
     */
    private final OverlaySettings overlaySettings;
    /**
     * The model is looked up from the state handler only on first use, so the handler must hold a
     * TransformSettings model by the first render.
     */
    private final Lazy<TransformSettings> transformSettings = LazyKt.lazy(
            () -> (TransformSettings) getStateHandler().getStateModel(TransformSettings.class));
    /**
     * Set to true once loadOverlay has uploaded a bitmap. render checks it only for full-size
     * requests, and resetOverlay sets it back to false.
     */
    private boolean overlayLoaded;

    /**
     * Each LazyValue builds its object through its factory when first read. The getters pass the
     * matching entry of properties, which is index 0 for this one.
     */
    private final DeferredUpdateLayer.LazyValue<GlClearScissor> scissor =
            new DeferredUpdateLayer.LazyValue<GlClearScissor>(
                    ScissorFactory.INSTANCE);

    /**
     * Read through getLayerRect with properties[1].
     */
    private final DeferredUpdateLayer.LazyValue<GlLayerRect> layerRect =
            new DeferredUpdateLayer.LazyValue<GlLayerRect>(
                    LayerRectFactory.INSTANCE);

    /**
     * Texture holding the overlay bitmap.
     */
    private final DeferredUpdateLayer.LazyValue<ImageTexture> overlayTexture =
            new DeferredUpdateLayer.LazyValue<ImageTexture>(
                    new OverlayTextureFactory(ImageTexture.Factory.INSTANCE));

    /**
     * Read through getProgramLayerDraw with properties[3]; the overlay texture uses index 2.
     */
    private final DeferredUpdateLayer.LazyValue<GlProgramLayerDraw> programLayerDraw =
            new DeferredUpdateLayer.LazyValue<GlProgramLayerDraw>(
                    ProgramLayerDrawFactory.INSTANCE);

    public OverlayLayer(StateHandler stateHandler, OverlaySettings settings) {
        super(stateHandler);
        this.overlaySettings = settings;
        // With the layer non-interactive and handleEvent returning false, touches are not consumed
        // by this layer.
        setInteractive(false);
    }

    /**
     * Load the overlay texture into the {@link #getOverlayTexture()}
     */
    private void loadOverlay(RenderRequest requested, MultiRect fittedRect) {
        // With OverlayAsset.NONE nothing is loaded: the texture keeps its previous bitmap and
        // overlayLoaded stays as it was.
        OverlayAsset overlayAsset = overlaySettings.getOverlayAsset();
        if (!Intrinsics.areEqual(overlayAsset, OverlayAsset.NONE)) {
            ImageSource source = overlayAsset.getOverlaySource();

            Bitmap bitmap;
            // Full-size requests ask the source for a bitmap at the requested width and height;
            // previews ask for one from the fitted rect and the request's target rect.
            if (requested.isFullSize()) {
                bitmap = source.getBitmap(requested.getWidth(), requested.getHeight(), false);
                // A null result is replaced by BitmapUtils.EMPTY_BITMAP, so the texture always
                // receives a bitmap.
                if (bitmap == null) {
                    bitmap = BitmapUtils.EMPTY_BITMAP;
                }
            } else {
                bitmap = source.getBitmap(fittedRect, requested.getTargetRect());
                if (bitmap == null) {
                    bitmap = BitmapUtils.EMPTY_BITMAP;
                }
            }

            // The upload, the loaded flag and the update request run in this order, so the next
            // render sees the new texture.
            getOverlayTexture().setBitmap(bitmap);
            overlayLoaded = true;
            requestUpdate();
        }
    }

    @Override
    public boolean hasOverlayAsset() {
        // This is the same NONE test that render and loadOverlay use to decide whether anything is
        // loaded or drawn.
        return !Intrinsics.areEqual(OverlayAsset.NONE, overlaySettings.getOverlayAsset());
    }

    @Override
    protected void render(RenderRequest requested, GlTexture texture) {
        Unit unit;
        // Each MultiRect created below is added to this pool, and the pool is recycled at the end
        // whether or not an overlay exists.
        MultiRectPool pool = MultiRectPool.obtain();

        OverlayAsset overlayAsset = overlaySettings.getOverlayAsset();
        // With no overlay asset, render draws nothing and only recycles the pool.
        if (!Intrinsics.areEqual(OverlayAsset.NONE, overlayAsset)) {

            // The request rect goes through obtainCopy and then the current transformation, giving
            // the view bounds that the overlay is fitted to and clipped by.
            MultiRect viewBound = MultiRect.obtainCopy(requested.getRect()).transformBy(getTransformSettings().obtainTransformation());
            pool.getRootItem().setParent(viewBound);
            pool.add(viewBound);

            ImageSource source = overlayAsset.getOverlaySource();
            ImageSize size = source.getSize();

            // The overlay is scaled to cover viewBound at its own aspect ratio, anchored at
            // viewBound's top left.
            MultiRect drawRect = Companion.createFittedRect(viewBound, size.width,
                    size.height);
            pool.getRootItem().setParent(drawRect);
            pool.add(drawRect);

            MultiRect toBeDrawn = requested.getTargetRect();
            // Previews reload the overlay for each request, full size requests reuse a loaded one.
            if (requested.isFullSize()) {
                // A full-size draw keeps drawRect as the fitted rect, so the overlay is mapped at
                // its covering size.
                if (!overlayLoaded) {
                    loadOverlay(requested, drawRect);
                }
            } else {
                loadOverlay(requested, drawRect);
                // Preview bitmaps are fetched for the target rect, so they are drawn over the
                // whole target rect instead of the fitted rect.
                drawRect = toBeDrawn;
            }

            GlClearScissor scissor = getScissor();
            // The scissor receives the view bounds and the target rect, and its begin and end
            // calls bracket the whole draw.
            scissor.setRects(viewBound, toBeDrawn);

            scissor.begin();

            {
                // Matrix and vertices are rebuilt from drawRect and toBeDrawn on every render,
                // because both rects change with each request.
                GlLayerRect.updateMatrix(getLayerRect(), drawRect, null, toBeDrawn, 2, null);
                GlLayerRect.updateVertices(getLayerRect(), drawRect, null, toBeDrawn, 2, null);

                GlLayerRect layerRect = getLayerRect();

                // The program receives the overlay texture, intensity, blend mode and the incoming
                // texture as its source, all before layerRect.begin, so the draw uses this
                // request's values.
                GlProgramLayerDraw program = getProgramLayerDraw();
                layerRect.setProgram(program);
                program.setTexture(getOverlayTexture());
                program.setIntensity(overlaySettings.getOverlayIntensity());
                program.setBlendMode(overlaySettings.getBlendMode());

                program.setSourceTexture(texture);

                // begin and end on the layer rect run back to back with the program set above.
                layerRect.begin();
                {
                    layerRect.end();
                }
            }
            scissor.end();
        }

        unit = Unit.INSTANCE;

        // This recycles the pool obtained at the start, including viewBound and the fitted rect
        // added to it.
        pool.recycle();
    }


    /**
     * Marks the overlay as not loaded, so it is fetched again from its source on the next render.
     *
     * @see OverlayAsset#getOverlaySource()
     * @see OverlayAsset
     */
    protected final void resetOverlay() {
        // Preview renders reload regardless of this flag; only full-size renders depend on it.
        overlayLoaded = false;
        requestUpdate();
    }

    /**
     * Requests a redraw with the current texture.
     */
    protected final void invalidateOverlay() {
        requestUpdate();
    }

    @Override
    public boolean isInteractive() {
        return super.isInteractive();
    }


    /**
     * @see GlLayerRect
     */
    private final GlLayerRect getLayerRect() {
        // The index must match the order of the static properties array: scissor 0, layerRect 1,
        // overlayTexture 2, programLayerDraw 3.
        return (GlLayerRect) layerRect.getValue(this, properties[1]);
    }

    private final GlProgramLayerDraw getProgramLayerDraw() {
        return (GlProgramLayerDraw) programLayerDraw.getValue(this, properties[3]);
    }

    private final GlClearScissor getScissor() {
        return (GlClearScissor) scissor.getValue(this, properties[0]);
    }

    private final TransformSettings getTransformSettings() {
        return transformSettings.getValue();
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public boolean handleEvent(TouchEvent event) {
        // Touch events are never consumed here.
        return false;
    }

    @Override
    public void onEvent(TouchEvent event) {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void updateBounds(Rect rect) {
    }


    /**
     * Texture holding the overlay bitmap.
     *
     * @see ImageTexture
     */

    private final ImageTexture getOverlayTexture() {
        // This reads index 2 of properties. OverlayTextureFactory creates the texture through
        // LINEAR on first access.
        return (ImageTexture) overlayTexture.getValue(this, properties[2]);
    }

    static final KProperty[] properties;

    static {
        // Builds one property reference per LazyValue delegate, in the index order the getters
        // use; reordering the array would hand each LazyValue the wrong property.
        KProperty[] delegatedProperties = new KProperty[4];
        PropertyReference1Impl scissorProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(OverlayLayer.class), "scissor",
                "getScissor()Lly/img/android/opengl/canvas/GlClearScissor;");
        Reflection.property1(scissorProperty);
        delegatedProperties[0] = scissorProperty;
        PropertyReference1Impl layerRectProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(OverlayLayer.class), "layerRect",
                "getLayerRect()Lly/img/android/opengl/canvas/GlLayerRect;");
        Reflection.property1(layerRectProperty);
        delegatedProperties[1] = layerRectProperty;
        PropertyReference1Impl overlayTextureProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(OverlayLayer.class), "overlayTexture",
                "getOverlayTexture()Lly/img/android/opengl/textures/GlImageTexture;");
        Reflection.property1(overlayTextureProperty);
        delegatedProperties[2] = overlayTextureProperty;
        PropertyReference1Impl programLayerDrawProperty = new PropertyReference1Impl(
                Reflection.getOrCreateKotlinClass(OverlayLayer.class), "programLayerDraw",
                "getProgramLayerDraw()Lly/img/android/opengl/programs/GlProgramLayerDraw;");
        Reflection.property1(programLayerDrawProperty);
        delegatedProperties[3] = programLayerDrawProperty;
        properties = delegatedProperties;
    }

    /**
     * Single shared holder of createFittedRect, which render calls as Companion.createFittedRect.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }



        /**
         * Creates a rect with the aspect ratio of the given image size, placed at the top left of
         * {@code contextRect} and scaled so that it covers {@code contextRect}.
         *
         * @param contextRect the rect you want to fit the image in
         * @param imageWidth  the width of the image you want to fit
         * @param imageHeight the height of the image you want to fit
         * @return a new {@link MultiRect} instance with the rect of the image in pixel.
         */
        public final MultiRect createFittedRect(MultiRect contextRect, int imageWidth, int imageHeight) {
            // The result comes from MultiRect.obtain and belongs to the caller; render adds it to
            // its pool.
            MultiRect result = MultiRect.obtain();

            // The side where the image is relatively smaller sets the scale. A 200x200 image in a
            // 100x50 context (aspect 2) gives sample 200/100 = 2 and a 100x100 result. A 400x100
            // image gives sample 100/50 = 2 and a 200x50 result. Either way one side matches the
            // context and the other overhangs it.
            float exactSample = (float) imageWidth / imageHeight < contextRect.getAspect() ?
                    imageWidth / (float) contextRect.width() :
                    imageHeight / (float) contextRect.height();

            result.setTop(contextRect.getTop());
            result.setLeft(contextRect.getLeft());
            // Right and bottom are left and top plus the image size divided by the sample, which
            // keeps the image's aspect ratio.
            result.setRight(contextRect.getLeft() + (imageWidth / exactSample));
            result.setBottom(contextRect.getTop() + (imageHeight / exactSample));
            return result;
        }
    }
}
