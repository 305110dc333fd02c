/*
 * Draws one tinted image inside a block's text frame instead of text. The block holds an empty
 * word list and a single element spanning the text frame, and draw fills that frame with the
 * chosen image, tinted with the block color and either scaled to fit or centered. Shared image
 * sources for the bundled decorative and celebration drawables are created once, when the class
 * loads.
 */
package ly.img.android.pesdk.backend.text_design.decorated;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.state.pool.MultiRect;
import ly.img.android.core.utils.ImageDrawHelper;
import ly.img.android.core.utils.ScaleMode;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.text_design.DrawableIds;
import ly.img.android.pesdk.backend.text_design.model.TextDesignElement;
import ly.img.android.pesdk.backend.text_design.model.attributes.BlockAttributes;
import ly.img.android.pesdk.backend.text_design.model.layout.text.LayoutBlock;
import ly.img.android.pesdk.backend.text_design.words.WordList;

/**
 * A block that draws a single decorative image into its text frame.
 */
public class DecorativeText extends LayoutBlock {

    /**
     * Shared image sources, each built once in the static initializer below from a drawable id.
     */
    public static final ImageSource DECORATIVE1;
    public static final ImageSource DECORATIVE_02;
    public static final ImageSource DECORATIVE_05;
    public static final ImageSource DECORATIVE_06;
    public static final ImageSource CELEBRATE_03;
    public static final ImageSource CELEBRATE_04;
    public static final ImageSource CELEBRATE_05;

    private ImageSource image;
    private boolean centered;

    /**
     * The word list starts empty and default block attributes are used, so the block carries no
     * text; the given height is written straight into the block size.
     */
    public DecorativeText(float maxLines,
                          float height,
                          ImageSource image,
                          boolean centered) {
        super(new WordList(), maxLines, BlockAttributes.DEFAULT);
        this.image = image;
        this.centered = centered;
        this.getSize().setHeight(height);
    }

    @Override
    protected List<TextDesignElement> createElements() {
        // The element text is empty and its frame is taken from the text frame at the time the
        // elements are built.
        return CollectionsKt.mutableListOf(
                // a single element covering the text frame
                new TextDesignElement("", MultiRect.obtainCopy(this.getTextFrame()), getAttributes().getFont()));
    }

    @Override
    public void draw(Canvas canvas) {
        ImageSource image = this.image;
        MultiRect frame = this.getTextFrame();

        Paint imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setFilterBitmap(true);
        // Tinting with the block color means a color change in the attributes recolors the image.
        ImageDrawHelper.setTint(imagePaint, getAttributes().getColor());

        // When centered is set the image uses center scaling; otherwise it is scaled to fit the
        // frame.
        ImageDrawHelper.drawImage$default(
                canvas,
                image,
                frame,
                imagePaint,
                this.centered ? ScaleMode.CENTER : ScaleMode.FIT,
                null,
                16,
                null);
    }

    static {
        DECORATIVE1 = ImageSource.create(DrawableIds.imgly_text_design_asset_decorative_01);
        DECORATIVE_02 = ImageSource.create(DrawableIds.imgly_text_design_asset_decorative_02);
        DECORATIVE_05 = ImageSource.create(DrawableIds.imgly_text_design_asset_decorative_05);
        DECORATIVE_06 = ImageSource.create(DrawableIds.imgly_text_design_asset_decorative_06);
        CELEBRATE_03 = ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_03);
        CELEBRATE_04 = ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_04);
        CELEBRATE_05 = ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_05);
    }
}
