/*
 * Registers the built-in text designs with the editor: the constructor looks up the asset list
 * kept for TextLayout in the AssetConfig state of the given context and adds one new instance of
 * each design class to it. The class keeps no state of its own, so building it is the whole
 * registration; the list it fills belongs to the state context and outlives this object.
 */
package ly.img.android.pesdk.backend.text_design.config;

import ly.img.android.pesdk.backend.model.config.AssetList;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateContext;
import ly.img.android.pesdk.backend.text_design.style.CelebrateDesign;
import ly.img.android.pesdk.backend.text_design.style.CelebrateSimpleDesign;
import ly.img.android.pesdk.backend.text_design.style.ComicSpeechBubbleDesign;
import ly.img.android.pesdk.backend.text_design.style.CondensedTextLayout;
import ly.img.android.pesdk.backend.text_design.style.EqualWidthFatDesign;
import ly.img.android.pesdk.backend.text_design.style.LightTextLayout;
import ly.img.android.pesdk.backend.text_design.style.MaskedBadgeDesign;
import ly.img.android.pesdk.backend.text_design.style.MaskedDesign;
import ly.img.android.pesdk.backend.text_design.style.MaskedSpeechBubbleDesign;
import ly.img.android.pesdk.backend.text_design.style.MultilineDesign;
import ly.img.android.pesdk.backend.text_design.style.ParticleDesign;
import ly.img.android.pesdk.backend.text_design.style.SunshineDesign;
import ly.img.android.pesdk.backend.text_design.style.TextDesignBlocks;
import ly.img.android.pesdk.backend.text_design.style.TextDesignEqualWidth;
import ly.img.android.pesdk.backend.text_design.style.TextLayout;
import ly.img.android.pesdk.backend.text_design.style.TextRotatedLayout;
import ly.img.android.pesdk.backend.text_design.style.WatercolorDesign;

/**
 * Adds the text designs, as the font and frame definitions add theirs; the designs of
 * UiConfigTextDesign resolve through this list by their identifiers.
 */
public final class TextDesignAssets {

    /**
     * Every construction adds sixteen new instances to that shared list, so building this twice
     * against one context adds each design a second time unless the list itself rejects repeats.
     */
    public TextDesignAssets(StateContext stateContext) {
        // The list is fetched from the state each time, not created here, so these designs join
        // any TextLayout assets already in it.
        AssetList<TextLayout> designList = stateContext.getState(AssetConfig.class).getAssetList(TextLayout.class);
        // Each add passes a fresh instance; nothing here checks whether a design with the same
        // identifier is already in the list.
        designList.add(new TextDesignBlocks());
        designList.add(new TextRotatedLayout());
        designList.add(new LightTextLayout());
        designList.add(new TextDesignEqualWidth());
        designList.add(new MaskedDesign());
        designList.add(new CelebrateDesign());
        designList.add(new SunshineDesign());
        designList.add(new MaskedBadgeDesign());
        designList.add(new CondensedTextLayout());
        designList.add(new CelebrateSimpleDesign());
        designList.add(new EqualWidthFatDesign());
        designList.add(new WatercolorDesign());
        designList.add(new ParticleDesign());
        designList.add(new MaskedSpeechBubbleDesign());
        designList.add(new ComicSpeechBubbleDesign());
        designList.add(new MultilineDesign());
    }
}
