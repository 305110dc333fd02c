/*
 * Builds a fixed table that pairs twenty-two classes from the layer, state, operation, view and
 * feature packages with one second class each. The table is filled once, when the class is first
 * initialized. Only the public static map is exposed, and there are no methods, so callers read it
 * directly by key. The map holds only the pairs written in the static block.
 */
package ly.img.android.events;

import java.util.HashMap;

import ly.img.android.focus.CropStateListener;
import ly.img.android.focus.CropStateManager;
import ly.img.android.focus.EditorShowStateManager;
import ly.img.android.focus.EventTarget;
import ly.img.android.focus.FocusLayer;
import ly.img.android.focus.FocusStateManager;
import ly.img.android.focus.LayerCancelListener;
import ly.img.android.focus.LayerCancelStateManager;
import ly.img.android.focus.OverlayLayer;
import ly.img.android.focus.OverlayStateManager;
import ly.img.android.focus.ShowStateWatcherManager;
import ly.img.android.focus.StickerRenderer;
import ly.img.android.focus.TextLayerRenderer;
import ly.img.android.focus.RotationAspectLayer;
import ly.img.android.pesdk.backend.layer.base.BaseLayer;
import ly.img.android.pesdk.backend.layer.base.BaseLayerAccessor;
import ly.img.android.pesdk.backend.layer.base.ConfigurableLayer;
import ly.img.android.pesdk.backend.layer.base.ConfigurableLayerAccessor;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.EditorShowStateSync;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.FrameSettingsAspectSync;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettingsSync;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.LoadStateSync;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettingsSync;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.VideoStateExportSync;
import ly.img.android.pesdk.backend.operator.preview.FilterOperator;
import ly.img.android.pesdk.backend.operator.rox.CropMaskOperationAccessor;
import ly.img.android.pesdk.backend.operator.rox.LayerCombineOperationAccessor;
import ly.img.android.pesdk.backend.operator.rox.LoadOperationAccessor;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation;
import ly.img.android.pesdk.backend.operator.rox.ScreenOperationAccessor;
import ly.img.android.pesdk.backend.views.EditorEventHandlerView;
import ly.img.android.pesdk.backend.views.StageView;
import ly.img.android.ui.feature.FeatureEventTarget;
import ly.img.android.ui.feature.FeatureEventTargetAccessor;

/**
 * Declared final with no constructor, so the default public one exists; the class is just a holder
 * whose loading runs the static block below.
 */
public final class $EventAccessorMap {
  // maps each event target class to its accessor class
  public static final HashMap<Class<?>, Class<?>> accessorMap = new HashMap<>();
  
  static {
    // Java runs the field initializer before this block, so the map already exists when these puts
    // execute, and any first read of accessorMap triggers initialization and sees every entry.
    // Keys are compared with Class.equals, which is identity, so looking up a subclass of
    // BaseLayer returns null unless that exact class is a key too.
    accessorMap.put(BaseLayer.class, BaseLayerAccessor.class);
    accessorMap.put(EventTarget.class, RotationAspectLayer.class);
    accessorMap.put(TransformSettings.class, TransformSettingsSync.class);
    accessorMap.put(StageView.class, EditorEventHandlerView.class);
    accessorMap.put(ConfigurableLayer.class, ConfigurableLayerAccessor.class);
    accessorMap.put(VideoState.class, VideoStateExportSync.class);
    accessorMap.put(FeatureEventTarget.class, FeatureEventTargetAccessor.class);
    accessorMap.put(RoxCropMaskOperation.class, CropMaskOperationAccessor.class);
    accessorMap.put(RoxLoadOperation.class, LoadOperationAccessor.class);
    // Every key in this block is distinct, so no put overwrites another; a new line reusing a key
    // already present would silently replace the earlier value, since HashMap keeps one value per
    // key.
    accessorMap.put(EditorShowState.class, EditorShowStateSync.class);
    accessorMap.put(LayerListSettings.class, LayerListSettingsSync.class);
    accessorMap.put(RoxLayerCombineOperation.class, LayerCombineOperationAccessor.class);
    accessorMap.put(RoxScreenOperation.class, ScreenOperationAccessor.class);
    accessorMap.put(LoadState.class, LoadStateSync.class);
    accessorMap.put(FrameSettings.class, FrameSettingsAspectSync.class);
    accessorMap.put(FocusLayer.class, FocusStateManager.class);
    accessorMap.put(CropStateListener.class, CropStateManager.class);
    accessorMap.put(LayerCancelListener.class, LayerCancelStateManager.class);
    accessorMap.put(OverlayLayer.class, OverlayStateManager.class);
    accessorMap.put(StickerRenderer.class, EditorShowStateManager.class);
    accessorMap.put(TextLayerRenderer.class, ShowStateWatcherManager.class);
    // The map stays mutable after this block, so any code can still add or remove pairs. HashMap
    // keeps no insertion order, so iterating the map follows hash order, not this listing.
    accessorMap.put(RoxFilterOperation.class, FilterOperator.class);
  }
}
