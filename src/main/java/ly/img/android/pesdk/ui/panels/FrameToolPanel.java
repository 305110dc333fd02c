package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.FrameItem;
import ly.img.android.pesdk.ui.list.FilteredPanelList;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.list.ViewVisibilityListener;
import ly.img.android.pesdk.backend.model.config.TransformState;
import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.backend.model.config.AssetList;

@SuppressWarnings("unused")
/**
 * This Panel lets you choose one of the available frames by clicking on it.
 *
 * <b>Note:</b> This Panel needs a {@link ly.img.android.pesdk.backend.model.state.TransformSettings} in its state handler
 */
public class FrameToolPanel extends AbstractToolPanel implements OptionAdapter.ItemClickListener<FrameItem> {
    /**
     * Only set on attach: true when the current frame id is anything other than
     * "imgly_frame_none". While it is false, every click in this session also applies the
     * clicked asset's default scale.
     */
    private boolean frameSelected = false;
    private static final int layoutId = ly.img.android.pesdk.ui.R.layout.imgly_panel_tool_frame;
    private HorizontalListView optionList;
    /**
     * The List and Option items in it.
     */
    private FilteredPanelList<FrameItem> itemList = new FilteredPanelList<>();
    private FrameSettings frameSettings;
    private TransformState transformState;
    private UiConfigFrame uiConfig;
    private AssetConfig assetConfig;
    private AssetList<FrameAsset> frameAssets;

    @Keep
    public FrameToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        frameSettings = stateHandler.getStateModel(FrameSettings.class);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
        frameAssets = assetConfig.getAssetList(FrameAsset.class);
        uiConfig = stateHandler.getStateModel(UiConfigFrame.class);
    }

    @Override
    protected Animator createExitAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0, optionList != null ? optionList.getHeight() : 0f)
        );
        set.addListener(new ViewVisibilityListener(view));
        set.setDuration(300);

        return set;
    }

    @Override
    protected Animator createShowAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(view, "translationY", optionList != null ? optionList.getHeight() : 0f, 0f)
        );
        set.addListener(new ViewVisibilityListener(view));
        set.setDuration(300);

        return set;
    }

    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{FrameSettings.class};
    }

    @Override
    protected int getHistoryLevel() {
        // History is kept for FrameSettings only, at level 1.
        return 1;
    }

    @Override
    protected int getLayoutResource() {
        return layoutId;
    }

    @Override
    protected void onAttached(Context context, View parentView) {
        super.onAttached(context, parentView);
        optionList = (HorizontalListView) parentView.findViewById(ly.img.android.pesdk.ui.R.id.optionList);
        transformState = getStateHandler().getStateModel(TransformSettings.class).getTransformState();

        this.itemList.setSource(uiConfig.getFrameList());
        // An item stays in the list when it is empty or fits the transform state, which
        // depends on transformState, so the filter must be rebuilt whenever the transform changes.
        itemList.setFilter(item -> {
            FrameAsset asset = item.resolve(frameAssets);
            return asset.isEmpty()
                    || asset.isCompatible(transformState);
        });
        OptionAdapter adapter = new OptionAdapter();
        adapter.setData(itemList);
        // This preselects the item whose id matches the frame currently in the settings.
        adapter.setSelection(itemList.getByName(frameSettings.getFrameConfig().getIdentifier()));
        adapter.setOnItemClickListener(this);
        if (optionList != null) {
            optionList.setAdapter(adapter);
        }
        // The default frame scale is only applied when no frame was set on attach.
        frameSelected = !"imgly_frame_none".equals(frameSettings.getFrameConfig().getIdentifier());
    }

    @Override
    protected void onDetached() {
    }

    @Override
    protected int onBeforeDetach(View parentView, boolean backPressed) {
        return super.onBeforeDetach(parentView, backPressed);
    }

    @Override
    public void onDetach() {
        // Leaving with no frame selected deactivates the frame layer. Any other frame leaves that flag
        // untouched.
        if ("imgly_frame_none".equals(frameSettings.getFrameConfig().getIdentifier())) {
            frameSettings.setActive(false);
        }
    }

    /**
     * This reapplies the same filter as onAttached, because the compatibility can change with the new
     * transform state.
     */
    protected void onTransformSettingsChanged(TransformSettings settings) {
        transformState = settings.getTransformState();
        itemList.setFilter(item -> {
            FrameAsset asset = item.resolve(frameAssets);
            return asset.isEmpty()
                    || asset.isCompatible(transformState);
        });
    }

    /**
     * Applies the frame of the clicked option to the frame settings.
     *
     * @param option the clicked on option
     */
    @Override
    public void onItemClick(FrameItem option) {
        FrameAsset asset = option.resolve(assetConfig.getAssetList(FrameAsset.class));
        frameSettings.setFrameConfig(asset);
        // frameSelected is never changed here, so repeated clicks keep applying the default scale until the panel
        // is attached again.
        if (!frameSelected) {
            frameSettings.setFrameScale(asset.getDefaultScale());
        }
        // A chosen frame opens its options, from which "replace" brings this list back.
        if (!asset.isEmpty()) {
            getStateHandler().getStateModel(UiStateMenu.class).switchToolById("imgly_tool_frame_options");
        }
    }
}
