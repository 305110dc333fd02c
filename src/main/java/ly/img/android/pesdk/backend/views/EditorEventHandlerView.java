/*
 * Relays editor and layer-list state events to StageView instances held in this operation list.
 * Events are split into two name groups: the overlay group is reported as main-thread event names
 * and the preview group as synchrony event names. Each handler maps one event to a single
 * StageView call such as requestUpdate, refreshView or applyShowState. When a view is added, add
 * replays the current state for every matching name in eventNames, so a view that joins late
 * starts in step with the editor.
 */
package ly.img.android.pesdk.backend.views;

import ly.img.android.events.$EventCall_EditorShowState_PAUSE;
import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_EditorShowState_RESUME;
import ly.img.android.events.$EventCall_EditorShowState_STAGE_OVERLAP;
import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.events.$EventCall_EditorShowState_UI_OVERLAY_INVALID;
import ly.img.android.events.$EventCall_LayerListSettings_BACKGROUND_COLOR;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT_TRANSLATE;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.OperationList;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards editor state events to the registered {@link StageView} instances.
 */
@Deprecated
public class EditorEventHandlerView extends OperationList implements
    $EventCall_EditorShowState_UI_OVERLAY_INVALID.MainThread<StageView>,
    $EventCall_EditorShowState_TRANSFORMATION.MainThread<StageView>,
    $EventCall_EditorShowState_STAGE_OVERLAP.MainThread<StageView>,
    $EventCall_EditorShowState_TRANSFORMATION.Synchrony<StageView>,
    $EventCall_LayerListSettings_LAYER_LIST.Synchrony<StageView>,
    $EventCall_LayerListSettings_PREVIEW_DIRTY.Synchrony<StageView>,
    $EventCall_EditorShowState_RESUME.Synchrony<StageView>,
    $EventCall_LayerListSettings_BACKGROUND_COLOR.Synchrony<StageView>,
    $EventCall_EditorShowState_PREVIEW_DIRTY.Synchrony<StageView>,
    $EventCall_EditorShowState_PAUSE.Synchrony<StageView>,
    $EventCall_TransformSettings_CROP_RECT_TRANSLATE.Synchrony<StageView> {

  /**
   * Names returned by getSynchronyEventNames; EditorShowState.TRANSFORMATION appears here and in
   * the overlay group, so it is listed for both delivery kinds.
   */
  private static final String[] previewEventNames = {
      "EditorShowState.TRANSFORMATION",
      "LayerListSettings.LAYER_LIST",
      "LayerListSettings.PREVIEW_DIRTY",
      "EditorShowState.RESUME",
      "LayerListSettings.BACKGROUND_COLOR",
      "EditorShowState.PREVIEW_DIRTY",
      "EditorShowState.PAUSE",
      "TransformSettings.CROP_RECT_TRANSLATE"
  };

  /**
   * Names returned by getMainThreadEventNames, covering overlay invalidation, transformation and
   * stage overlap.
   */
  private static final String[] overlayEventNames = {
      "EditorShowState.UI_OVERLAY_INVALID",
      "EditorShowState.TRANSFORMATION",
      "EditorShowState.STAGE_OVERLAP"
  };

  @Override
  public String[] getMainThreadEventNames() {
    return overlayEventNames;
  }

  @Override
  public void onUiOverlayInvalid(StageView stageView) {
    stageView.refreshOperator();
  }

  @Override
  public void onTransformationChanged(StageView stageView) {
    stageView.requestUpdate();
  }

  @Override
  public void onStageOverlap(StageView stageView) {
    stageView.refreshView();
  }

  @Override
  public void onResumeState(StageView stageView) {
    stageView.ensureMinimumZoom();
  }

  @Override
  public void onPreviewDirty(StageView stageView) {
    stageView.requestUpdate();
  }

  @Override
  public void onShowStateChanged(StageView stageView) {
    // Pulls the current EditorShowState from this list's state and hands it to the view, instead
    // of passing along any event data.
    stageView.applyShowState(getState(EditorShowState.class));
  }

  @Override
  public void onPause(StageView stageView) {
    stageView.invalidate();
  }

  @Override
  public void onBackgroundChanged(StageView stageView) {
    stageView.applyLayerSettings(getState(LayerListSettings.class));
  }

  @Override
  public void onLayerListChanged(StageView stageView) {
    // Layer sizes are refreshed first so that the update requested next works with the new sizes.
    stageView.updateLayerSizes();
    stageView.requestUpdate();
  }

  /**
   * Registers the view, then applies the current state right away for each event name found in
   * eventNames. Main-thread work is posted through ThreadUtils.runOnMainThread, while layer
   * settings and sizes are applied on the calling thread. The method is synchronized, so two adds
   * do not interleave.
   */
  @Override
  public synchronized void add(Object stageView) {
    // An argument that is not a StageView throws ClassCastException here, before anything is
    // added.
    final StageView view = (StageView) stageView;
    super.add(view);

    if (eventNames.contains("EditorShowState.UI_OVERLAY_INVALID")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          view.invalidate();
        }
      });

    }
    if (eventNames.contains("LayerListSettings.BACKGROUND_COLOR")) {
      view.applyLayerSettings(getState(LayerListSettings.class));
    }
    if (eventNames.contains("EditorShowState.TRANSFORMATION")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          // The outer instance is named explicitly because the call runs inside the anonymous
          // task.
          view.applyShowState(EditorEventHandlerView.this.getState(EditorShowState.class));
        }
      });

    }

    if (eventNames.contains("LayerListSettings.LAYER_LIST")) {
      view.updateLayerSizes();
    }

    if (eventNames.contains("EditorShowState.STAGE_OVERLAP")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadTask() {
        @Override
        public void run() {
          view.refreshView();
        }
      });
    }

    // A single requestUpdate covers all five names; for example, with both TRANSFORMATION and
    // LAYER_LIST present, the view still gets only one call here.
    if (eventNames.contains("EditorShowState.TRANSFORMATION") || eventNames.contains("EditorShowState.PREVIEW_DIRTY")
        || eventNames.contains("LayerListSettings.LAYER_LIST") || eventNames.contains("LayerListSettings.PREVIEW_DIRTY")
        || eventNames.contains("TransformSettings.CROP_RECT_TRANSLATE")) {
      view.requestUpdate();
    }
  }

  @Override
  public void onCropRectTranslate(StageView stageView) {
    stageView.requestUpdate();
  }

  @Override
  public void onLayerListUpdated(StageView stageView) {
    stageView.requestUpdate();
  }

  @Override
  public String[] getSynchronyEventNames() {
    return previewEventNames;
  }

}
