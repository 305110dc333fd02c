/*
 * Lets the user browse sticker categories in a horizontal option list, show the stickers of a
 * picked category in a grid inside an expandable view, and place the picked sticker on the image.
 * onAttached builds both adapters, registers the panel as a listener on the category list and
 * restores the last selected category; onDetached removes that listener. Clicks from both adapters
 * arrive in onItemClick, which fills the grid for a category, applies a sticker, or opens the
 * gallery picker for the upload item. applySticker either changes the image sticker layer that was
 * selected at attach time or adds a new selected layer. A gallery image is registered as an asset
 * and as a sticker item before it is applied.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ly.img.android.MediaSourceType;
import ly.img.android.AppResourceHolder;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.editor.EditorActivity;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.adapter.OptionViewHolder;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiStateSticker;
import ly.img.android.pesdk.ui.panels.items.NamedPanelItem;
import ly.img.android.pesdk.ui.panels.items.StickerCategory;
import ly.img.android.pesdk.ui.panels.items.StickerItem;
import ly.img.android.pesdk.ui.panels.items.StickerUploadItem;
import ly.img.android.pesdk.ui.sticker.StickerIds;
import ly.img.android.pesdk.ui.sticker.StickerLayouts;
import ly.img.android.pesdk.ui.sticker.StickerStrings;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.ui.list.ViewVisibilityListener;

/**
 * Serves as the click listener for both the category adapter and the grid adapter, and as the
 * change listener of the sticker category list.
 */
@SuppressWarnings("unused")
public class StickerToolPanel extends AbstractToolPanel implements OptionAdapter.ItemClickListener<NamedPanelItem>, DataSourceArrayList.ListChangeListener {
    @LayoutRes
    private static final int layoutResource = StickerLayouts.imgly_panel_tool_sticker;
    /**
     * Holds the category list shown in the option list; the grid adapter starts empty and receives
     * the options of a category when that category is clicked.
     */
    private OptionAdapter stickerAdapter;
    private OptionAdapter gridAdapter;

    /**
     * Static and shared by every instance; onAttached sets its data, type and MIME filter each
     * time, and openGalleryPicker launches a copy of it.
     */
    public static Intent PICK_IMAGE_INTENT = new Intent(Intent.ACTION_PICK);
    /**
     * The selected layer at attach time if it is an image sticker layer, otherwise null;
     * applySticker uses it to choose between replacing that layer's sticker and adding a new
     * layer.
     */
    private ImageStickerLayerSettings imageLayerSettings;
    private AssetConfig assetConfig;
    private LayerListSettings layerListSettings;
    private UiConfigSticker uiConfigSticker;
    private UiStateSticker uiStateSticker;
    private DraggableExpandView expandView;
    private HorizontalListView optionList;
    private RecyclerView gridView;

    @Keep
    public StickerToolPanel(StateHandler stateHandler) {
        super(stateHandler);
        assetConfig = stateHandler.getStateModel(AssetConfig.class);
        layerListSettings = stateHandler.getStateModel(LayerListSettings.class);
        uiConfigSticker = stateHandler.getStateModel(UiConfigSticker.class);
        uiStateSticker = stateHandler.getState(UiStateSticker.class);
    }

    @Override
    protected void onDetached() {
        // Undoes the addListener call in onAttached, so later changes to the category list stop
        // reaching this panel once it is detached.
        uiConfigSticker.getStickerCategories().removeListener(this);
    }

    @Override
    protected int onBeforeDetach(View toolsView, boolean forceRemove) {
        // Only a forced removal clears the layer selection; a normal detach leaves the current
        // sticker layer selected.
        if (forceRemove) {
            layerListSettings.setSelectedLayer(null);
        }

        return super.onBeforeDetach(toolsView, forceRemove);
    }

    /**
     * The new layer is selected right after it is added, and saveLocalState records both steps
     * together as one local history state.
     */
    public void addSticker(ImageStickerAsset sticker) {
        ImageStickerLayerSettings stickerLayer = new ImageStickerLayerSettings(sticker);
        layerListSettings.addLayer(stickerLayer);
        layerListSettings.setSelectedLayer(stickerLayer);
        saveLocalState();
    }

    /**
     * With no image sticker layer selected at attach, a new layer is created; otherwise the
     * existing layer gets the new sticker config. For a sticker whose option type is NO_OPTIONS,
     * both its solid and colorize colors are reset to transparent. In either case the expandable
     * grid collapses after the pick.
     */
    public void applySticker(ImageStickerAsset config) {
        if (imageLayerSettings == null) {
            addSticker(config);
        } else {
            imageLayerSettings.setStickerConfig(config);
            if (ImageStickerAsset.OptionType.NO_OPTIONS.equals(config.getOptionType())) {
                imageLayerSettings.setSolidColor(Color.TRANSPARENT);
                imageLayerSettings.setColorizeColor(Color.TRANSPARENT);
            }
        }
        if (expandView != null) {
            expandView.collapse();
        }
    }

    /**
     * Fades the whole panel out while sliding it down by the height of the option list, over 300
     * ms.
     */
    @Override
    protected Animator createExitAnimator(View root) {
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(root, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(root, "translationY", 0f, optionList.getHeight())
        );

        animatorSet.addListener(new ViewVisibilityListener(root));
        animatorSet.setDuration(300L);

        return animatorSet;
    }

    /**
     * Fades in the option list and the expand view; the list slides up from its full height and
     * the expand view from half of its height, both over 300 ms.
     */
    @Override
    protected Animator createShowAnimator(View root) {
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(optionList, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(expandView, "alpha", 0f, 1f),

                ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0f),
                ObjectAnimator.ofFloat(expandView, "translationY", expandView.getHeight() / 2f, 0f)
        );

        animatorSet.addListener(new ViewVisibilityListener(optionList, expandView));
        animatorSet.setDuration(300L);

        return animatorSet;
    }

    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        // LayerListSettings is the only settings class returned for this panel's undo and redo.
        return new Class[]{LayerListSettings.class};
    }

    @Override
    protected int getLayoutResource() {
        return layoutResource;
    }

    @Override
    protected void onAttached(Context context, @NonNull View toolsView) {
        super.onAttached(context, toolsView);

        // Limits the picker to images in external media storage; the extra MIME filter below is
        // only added on newer platform versions.
        PICK_IMAGE_INTENT.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if(Build.VERSION.SDK_INT >= 19) {
            // On Android >= 4.4 EXTRA_MIME_TYPES is needed to provide more filter to mime types
            String[] mimeTypes = {"image/*"};
            PICK_IMAGE_INTENT.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }

        // Read once per attach, so the choice between replacing a sticker and adding one is fixed
        // for the whole time the panel stays attached.
        imageLayerSettings = getImageLayerSettings();

        gridView = toolsView.findViewById(StickerIds.grid);
        optionList = toolsView.findViewById(StickerIds.optionList);
        expandView = toolsView.findViewById(StickerIds.expandView);

        DataSourceArrayList categoryList = uiConfigSticker.getStickerCategories();
        categoryList.addListener(this);

        // Each view is optional in the layout, so an adapter is only created when its view is
        // present.
        if (optionList != null) {
            stickerAdapter = new OptionAdapter();
            stickerAdapter.setData(categoryList);
            stickerAdapter.setOnItemClickListener(this);
            optionList.setAdapter(stickerAdapter);
        }

        if (gridView != null) {
            gridAdapter = new OptionAdapter();
            gridAdapter.setOnItemClickListener(this);
            gridView.setAdapter(gridAdapter);
        }

        // Restore the selected category.
        OptionViewHolder currentSelect = stickerAdapter.getItemAt(uiStateSticker.getSelectedCategory());

        // Starting from the item at the stored index, walks the items from index 0 until it
        // reaches a StickerCategory, a null lookup or the end of the list. Example: the stored
        // index 0 holds the upload item and index 1 holds a category; the loop fetches item 0
        // again, then item 1, and stops on that category.
        int i = 0;
        while (true) {
            if (currentSelect == null || currentSelect instanceof StickerCategory || i >= stickerAdapter.getItemCount()) {
                break;
            }
            currentSelect = stickerAdapter.getItemAt(i);
            i++;
        }

        // If the search produced an item, it is marked as selected and focused in the option list.
        if (currentSelect != null) {
            stickerAdapter.setSelection(currentSelect);
            stickerAdapter.focusItem(currentSelect);
        }
    }

    /**
     * Returns null when no layer is selected or when the selected layer is of another type.
     */
    private ImageStickerLayerSettings getImageLayerSettings() {
        LayerListSettings.LayerSettings layer = layerListSettings.getSelectedLayer();
        return layer instanceof ImageStickerLayerSettings ? (ImageStickerLayerSettings) layer : null;
    }

    @Override
    public void onItemClick(NamedPanelItem item) {
        if (item instanceof StickerItem) {
            // Turns the item into its ImageStickerAsset by resolving it against the registered sticker
            // assets.
            applySticker(((StickerItem) item).resolve(assetConfig.getAssetList(ImageStickerAsset.class)));
        } else if (item instanceof StickerCategory) {
            // The adapter position is stored as the selected category, which is the index that
            // onAttached and the change callbacks read back.
            int index = stickerAdapter.indexOf(item);

            uiStateSticker.setSelectedCategory(index);

            // Scrolls the grid back to the top before it receives the options of the newly clicked
            // category.
            gridView.scrollToPosition(0);
            gridAdapter.setData(((StickerCategory) item).getOptions());

            if (expandView != null) {
                // Posted to the view's message queue, so expanding runs on a later pass of the
                // main loop, after the grid has been given its new data.
                expandView.post(new Runnable() {
                    @Override
                    public void run() {
                        expandView.expand();
                    }
                });
            }
        } else if (item instanceof StickerUploadItem) {
            openGalleryPicker();
        }
    }

    /**
     * Only changes to existing items trigger work here; this callback and every other add, remove,
     * move and whole-list callback below are empty.
     */
    @Override
    public void onItemAdded(List range, int position) {

    }

    @Override
    public void onItemChanged(List range, final int position) {
        // After a 100 ms delay, refreshes and reselects the changed item only when it is the
        // selected category. Example: with category 2 selected, a change at position 2 refreshes
        // it, while a change at position 3 does nothing.
        optionList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (uiStateSticker.getSelectedCategory() == position) {

                    stickerAdapter.notifyItemChanged(position);
                    stickerAdapter.selectItemAt(position);

                }
            }
        }, 100);
    }

    public void onItemRangeChanged(List range, final int startIndex, final int endIndex) {
        optionList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // endIndex is treated as exclusive. Example: a change from 1 to 3 refreshes the
                // selected category when it is 1 or 2, but not when it is 3.
                if (uiStateSticker.getSelectedCategory() >= startIndex && uiStateSticker.getSelectedCategory() < endIndex) {

                    stickerAdapter.notifyItemChanged(uiStateSticker.getSelectedCategory());
                    stickerAdapter.selectItemAt(uiStateSticker.getSelectedCategory());

                }
            }
        }, 100);
    }

    @Override
    public void onItemRemoved(List range, int position) {

    }

    @Override
    public void onItemToBeRemoved(List range, int index) {

    }

    @Override
    public void onItemRangeAdded(List range, int index, int count) {

    }

    @Override
    public void onItemRangeToBeRemoved(List range, int fromIndex, int toIndex) {
    }

    @Override
    public void onItemRangeRemoved(List range, int fromIndex, int toIndex) {
    }

    public void onItemMoved(List range, int oldIndex, int moveIndex) {

    }

    @Override
    public void onListChanged(List range) {

    }

    protected void openGalleryPicker() {
        EditorActivity editorActivity = getActivity();
        // A copy of the shared intent is launched, so the callback setup below never changes the
        // static template.
        Intent intent = new Intent(PICK_IMAGE_INTENT);

        PackageManager packageManager = editorActivity.getPackageManager();
        // resolveActivity checks that some installed app can handle the pick; if none can, the
        // user only sees a toast.
        if (intent.resolveActivity(packageManager) != null) {
            editorActivity.startActivityWithCallback(intent, (resultCode, data) -> {
                // A result code other than RESULT_OK, such as a cancelled pick, is ignored without
                // any message.
                if(resultCode == Activity.RESULT_OK) {
                    MediaSourceType type = MediaSourceType.getSourceType(data.getData());
                    // Only a URI that MediaSourceType classifies as IMAGE becomes a sticker; any
                    // other source shows a toast instead.
                    if(type == MediaSourceType.IMAGE) {
                        ImageStickerAsset stickerConfig = ImageStickerAsset.fromUri(data.getData());
                        StateHandler state = getStateHandler();
                        // The sticker is registered as an asset and added to the sticker list
                        // before it is applied. This lets the new item resolve to its
                        // ImageStickerAsset when it is clicked later.
                        state.getStateModel(AssetConfig.class).addAssets(stickerConfig);
                        state.getStateModel(UiConfigSticker.class).addImageSticker(StickerItem.fromModel(stickerConfig));
                        applySticker(stickerConfig); // Sticker loaded, apply it.
                    } else {
                        Toast.makeText(AppResourceHolder.getApplicationContext(), StickerStrings.imgly_unknown_source_from_gallery, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            Toast.makeText(AppResourceHolder.getApplicationContext(), StickerStrings.imgly_no_gallery_found, Toast.LENGTH_LONG).show();
        }
    }
}
