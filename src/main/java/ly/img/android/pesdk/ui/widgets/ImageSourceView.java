/*
 * An ImageView that can also show ImageSource content, loaded off the main thread. Each setter
 * wraps its argument in a ContentState with a fresh content id and passes it to setContent. A
 * bitmap, drawable or resource is shown at once. An ImageSource that is not a static resource is
 * instead stored as pendingContent, and the view's single SourceLoader task is queued on the
 * worker. That task reads pendingContent on the main thread and renders it at the computed content
 * size. setContentFromWorker then applies the result on the main thread only if its id still
 * matches the pending request, so newer requests win. onSizeChanged queues the loader again once
 * the view first gets a real size.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ly.img.android.AppResourceHolder;
import ly.img.android.Product;
import ly.img.android.state.keys.ImageSize;
import ly.img.android.pesdk.backend.decoder.ImageFileFormat;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.constant.ImageState;
import ly.img.android.pesdk.utils.ResourceUtils;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class is the {@link ImageView} substitute for {@link ImageSource}.
 *
 * You can use all methods of the [ImageView] also the ones inherited from [View] class.
 */
public class ImageSourceView extends ImageView {

    /**
     * Used with animateGifs to decide whether a GIF source keeps its own animated drawable.
     */
    private Product sdkType;
    /**
     * The last state passed to setContent; it is compared against so the same ImageSource is not
     * loaded twice in a row.
     */
    private volatile ContentState displayedContent;
    /**
     * The image-source request waiting for the loader; it is null when nothing is pending, and
     * every direct setter clears it so a loader result still in flight is thrown away.
     */
    private volatile ContentState pendingContent;
    /**
     * Source of content ids, advanced each time a ContentState is built with default bit 1.
     */
    private int nextContentId;
    public static boolean animateGifs = true;
    /**
     * One task instance per view, reused for every load request.
     */
    private final ThreadUtils.NamedTask sourceLoader;

    public ImageSourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSourceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        sdkType = Product.fromContext(getContext());

        // The identity hash gives each view's task its own name.
        String identity = "ImageSourceView-SourceLoader" + System.identityHashCode(this);
        sourceLoader = new SourceLoader(identity, identity, this);

        if (attrs != null) {
            int countAttributes = attrs.getAttributeCount();
            for (int i = 0; i < countAttributes; ++i) {
                String key = attrs.getAttributeName(i);
                // Only src or srcCompat values that start with "@" are used: the name without "@"
                // is looked up first, then the whole value if that gave 0.
                if (Intrinsics.areEqual(key, "src") || Intrinsics.areEqual(key, "srcCompat")) {
                    String value = attrs.getAttributeValue(i);
                    if (value.startsWith("@")) {
                        String name = value.substring(1);
                        int id = getResources().getIdentifier(name, null, context.getPackageName());
                        if (id == 0) {
                            id = getResources().getIdentifier(value, null, context.getPackageName());
                        }
                        setImageSource(ImageSource.create(id));
                    }
                }
            }
        }
    }

    /**
     * Checks bitmap, then resource id, then drawable, then image source, and shows the first one
     * that is set. displayedContent is replaced in every case, even when the same source is set
     * again and nothing on screen changes.
     */
    private final void setContent(ContentState contentState) {
        if (contentState.getBitmap() != null) {
            pendingContent = null;
            super.setImageBitmap(contentState.getBitmap());
        } else if (contentState.getResourceId() != 0) {
            pendingContent = null;
            super.setImageResource(contentState.getResourceId());
        } else if (contentState.getDrawable() != null) {
            pendingContent = null;
            super.setImageDrawable(contentState.getDrawable());
        } else if (contentState.getImageSource() != null) {
            ImageSource newSource = contentState.getImageSource();
            ContentState contentState2 = displayedContent;
            // If the loader passes back an unchanged state (its size was zero), this comparison
            // finds the same source already displayed, so pendingContent stays set until
            // onSizeChanged retries.
            if (!Intrinsics.areEqual(newSource, contentState2 != null ? contentState2.getImageSource() : null)) {
                // The image is cleared while loading so the old content doesn't stay visible under
                // the new request.
                if (contentState.isAnimated()) {
                    pendingContent = contentState;
                    super.setImageDrawable(null);
                    ThreadUtils.getWorker().addTask(sourceLoader);
                } else {
                    pendingContent = null;
                    super.setImageResource(contentState.getImageSource().getResourceId());
                }
            }
        } else {
            pendingContent = null;
            super.setImageDrawable(null);
        }

        displayedContent = contentState;
    }

    /**
     * Blocks the worker until the main thread has run the check. If a newer request replaced the
     * pending one, the loader is queued again for it; if the pending content was cleared, the
     * result is dropped.
     */
    private final void setContentFromWorker(final ContentState contentState) {
        // Applies the loaded content only if it still belongs to the pending request, otherwise loads again.
        final class ApplyContentTask extends Lambda<Unit> implements Function0<Unit> {
            ApplyContentTask() {
                super(0);
            }

            @Override
            public Unit invoke() {
                ContentState current = pendingContent;
                if (current != null && current.getContentId() == contentState.getContentId()) {
                    setContent(contentState);
                } else if (pendingContent != null) {
                    ThreadUtils.getWorker().addTask(sourceLoader);
                }
                return Unit.INSTANCE;
            }
        }
        ThreadUtils.runOnMainThreadSync(new ApplyContentTask());
    }

    /**
     * Loads the pending content again once the view gets its first non-zero size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fires only on the change from no size in both dimensions to a positive size in both, and
        // only while a request is pending.
        if (oldw <= 0 && oldh <= 0 && w > 0 && h > 0 && pendingContent != null) {
            ThreadUtils.getWorker().addTask(sourceLoader);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Defaults 27 (1+2+8+16) take a new id and clear the resource, drawable and source,
        // keeping only the bitmap.
        setContent(new ContentState(0, 0, bitmap, null, null, 27));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Defaults 23 (1+2+4+16) take a new id and keep only the drawable.
        setContent(new ContentState(0, 0, null, drawable, null, 23));
    }

    @Override
    public void setImageResource(int i) {
        // Defaults 29 (1+4+8+16) take a new id and keep only the resource id.
        setContent(new ContentState(0, i, null, null, null, 29));
    }

    public final void setImageSource(ImageSource imageSource) {
        if (imageSource != null) {
            imageSource.setContext(getContext());
        }
        // Defaults 15 (1+2+4+8) take a new id and keep only the source; a null source ends up in
        // setContent's clearing branch.
        setContent(new ContentState(0, 0, null, null, imageSource, 15));
    }

    /**
     * Returns the current value and then advances it, so the first id handed out is 0.
     */
    private static int takeNextContentId(ImageSourceView imageSourceView) {
        int nextContentId = imageSourceView.nextContentId;
        imageSourceView.nextContentId++;
        return nextContentId;
    }

    /**
     * Contains all needed information to display on a {@link ImageView}.
     * It also caches the content size as well as the view size.
     */
    private final class ContentState {
        private final Bitmap bitmap;
        private final int contentId;
        /**
         * contentSize and viewSize are cached lazily; a zero size means not computed yet, so it is
         * computed again on the next call.
         */
        private ImageSize contentSize;
        private final Drawable drawable;
        private final ImageSource imageSource;
        private final int resourceId;
        private final boolean scaleToFit;
        private final boolean animated;
        private ImageSize viewSize;

        ContentState(int i, int i2, Bitmap bitmap, Drawable drawable, ImageSource imageSource) {
            this.contentId = i;
            this.resourceId = i2;
            this.bitmap = bitmap;
            this.drawable = drawable;
            this.imageSource = imageSource;
            // For any scale type other than CENTER, the content size is taken from the view size.
            this.scaleToFit = ImageSourceView.this.getScaleType() != ScaleType.CENTER;

            viewSize = new ImageSize(0, 0);
            contentSize = new ImageSize(0, 0);

            // Only a source with a resource id that is a static image counts as not animated, and
            // setContent shows it directly; every other source goes through the loader.
            animated = imageSource != null && (!imageSource.hasResourceId() || !imageSource.isStaticImage());
        }

        // Each set bit in defaults replaces the matching argument by its default; bit 1 takes a new content id.
        ContentState(int i, int i2, Bitmap bitmap, Drawable drawable, ImageSource imageSource, int defaults) {
            // For example, defaults 6 (2+4) keep the given id, drawable and source, and clear the
            // resource id and bitmap.
            this((defaults & 1) != 0 ? takeNextContentId(ImageSourceView.this) : i,
                    (defaults & 2) != 0 ? 0 : i2,
                    (defaults & 4) != 0 ? null : bitmap,
                    (defaults & 8) != 0 ? null : drawable,
                    (defaults & 16) != 0 ? null : imageSource);
        }

        Bitmap getBitmap() {
            return this.bitmap;
        }

        /**
         * Tries, in order: the view size when scaling to fit, the bitmap size, the drawable's
         * intrinsic size (falling back to the view size on each axis that reports 0 or less), the
         * resource's size, the source's size, and finally 1x1.
         */
        ImageSize getContentSize() {
            if (contentSize.isZero()) {

                ImageSize imageSize;
                if (scaleToFit) {
                    imageSize = resolveViewSize();
                } else if (bitmap != null) {
                    imageSize = new ImageSize(bitmap.getWidth(), bitmap.getHeight());
                } else {
                    if (drawable != null) {
                        int widthFromDrawable = drawable.getIntrinsicWidth();
                        int width = widthFromDrawable > 0 ? widthFromDrawable : resolveViewSize().width;

                        int heightFromDrawable = drawable.getIntrinsicHeight();
                        int height = heightFromDrawable > 0 ? heightFromDrawable : resolveViewSize().height;

                        imageSize = new ImageSize(width, height);
                    } else if (resourceId != 0) {
                        int[] resourceSize = ResourceUtils.getImageSize(AppResourceHolder.getAppResources(), resourceId);
                        imageSize = new ImageSize(resourceSize[0], resourceSize[1]);
                    } else {
                        if (imageSource != null) {
                            imageSize = imageSource.getSize();
                        } else {
                            imageSize = new ImageSize(1,1);
                        }
                    }
                }

                contentSize = imageSize;
            }
            return contentSize;
        }

        Drawable getDrawable() {
            return this.drawable;
        }

        int getContentId() {
            return this.contentId;
        }

        ImageSource getImageSource() {
            return this.imageSource;
        }

        boolean isAnimated() {
            return this.animated;
        }

        int getResourceId() {
            return this.resourceId;
        }

        /**
         * Uses the current width and height when both are positive; otherwise it reads them again
         * on the main thread, which can still give zero before layout. That leaves the cache empty
         * so the next call retries.
         */
        private final ImageSize resolveViewSize() {
            if (viewSize.isZero()) {
                final ImageSourceView imageSourceView = ImageSourceView.this;
                int width = imageSourceView.getWidth();
                int height = imageSourceView.getHeight();
                if (width > 0 && height > 0) {
                    viewSize = new ImageSize(width, height);
                } else {
                    final class ComputeViewSizeTask extends Lambda<Unit> implements Function0<Unit> {
                        ComputeViewSizeTask() {
                            super(0);
                        }

                        @Override
                        public Unit invoke() {
                            viewSize = new ImageSize(imageSourceView.getWidth(), imageSourceView.getHeight());
                            return Unit.INSTANCE;
                        }
                    }
                    ThreadUtils.runOnMainThreadSync(new ComputeViewSizeTask());
                }
            }
            return viewSize;
        }
    }

    /**
     * Loads the pending image source in a background thread.
     */
    private final class SourceLoader extends ThreadUtils.NamedTask {
        public SourceLoader(String identity, String identity2, ImageSourceView imageSourceView) {
            super(identity2);
        }

        @Override
        public void run() {
            final class LoadContentTask extends Lambda<ContentState> implements Function0<ContentState> {
                LoadContentTask() {
                    super(0);
                }

                @Override
                public ContentState invoke() {
                    // Runs on the main thread so the worker reads the latest request.
                    return pendingContent;
                }
            }
            ContentState contentState = ThreadUtils.runOnMainThreadSync(new LoadContentTask());
            if (contentState != null) {
                ImageSource imageSource = contentState.getImageSource();
                if (imageSource != null) {
                    ImageSize imageSize = contentState.getContentSize();
                    // With a zero size nothing is rendered, and the request goes back unchanged so
                    // it can be retried later.
                    if (!imageSize.isZero()) {
                        // A GIF keeps the source's own drawable only when animateGifs is on and
                        // the product is VESDK.
                        boolean isGif = animateGifs && sdkType == Product.VESDK &&
                                imageSource.getImageFormat() == ImageFileFormat.GIF;
                        boolean useStateList = imageSource.getStateList() != null;
                        if (isGif) {
                            contentState = new ContentState(contentState.getContentId(),
                                    0, null, imageSource.getDrawable(), imageSource, 6);
                        } else if (useStateList) {
                            int id = contentState.getContentId();

                            StateListDrawable drawableStateList = new StateListDrawable();
                            // Each ImageState gets its own bitmap at the content size, registered
                            // under that state's state set.
                            for (ImageState state : imageSource.getStateList()) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(AppResourceHolder.getAppResources(),
                                        imageSource.getBitmap(imageSize.width,
                                                imageSize.height, true, state));

                                drawableStateList.addState(state.stateSet, bitmapDrawable);
                            }
                            contentState = new ContentState(id, 0, null, drawableStateList, imageSource, 6);
                        } else {
                            // Otherwise, one bitmap is rendered at the content size for the view's
                            // current drawable state.
                            contentState = new ContentState(contentState.getContentId(),
                                    0,
                                    imageSource.getBitmap(imageSize.width, imageSize.height
                                            , true, ImageSourceView.this.getDrawableState()), null, imageSource, 10);
                        }
                    }


                    setContentFromWorker(contentState);
                }
            }
        }
    }
}
