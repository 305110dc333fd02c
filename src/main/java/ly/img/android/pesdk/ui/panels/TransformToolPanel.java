/*
 * Panel for rotating, flipping and choosing the crop aspect, writing every change into
 * TransformSettings. Attaching switches the settings into transform mode and wires whichever of
 * the slider, option list and two buttons the layout contains. Detaching switches transform mode
 * off again. The slider sets the rotation in degrees, and the buttons rotate counterclockwise or
 * flip horizontally. The option list applies a TransformState resolved from AssetConfig or resets
 * the transform. Only TransformSettings is recorded in history for this panel.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.OptionAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigAspect;
import ly.img.android.pesdk.ui.panels.items.CropItem;
import ly.img.android.pesdk.ui.panels.items.ItemSelection;
import ly.img.android.pesdk.ui.panels.items.NamedPanelItem;
import ly.img.android.pesdk.ui.transform.R;
import ly.img.android.pesdk.ui.widgets.AdjustSlider;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;
import ly.img.android.pesdk.ui.list.ViewVisibilityListener;
import ly.img.android.pesdk.backend.model.config.TransformState;

public class TransformToolPanel extends AbstractToolPanel
		implements OptionAdapter.ItemClickListener<NamedPanelItem>, View.OnClickListener,
		AdjustSlider.ChangeListener {
	private static final int layoutResourceId = R.layout.imgly_panel_tool_transform;


	private ImageSourceView flipButton;
	private ImageSourceView rotateButton;

	private AdjustSlider slider;

	private HorizontalListView optionList;
	private OptionAdapter optionAdapter;
	private AssetConfig assetConfig;
	private UiConfigAspect uiConfigAspect;
	private TransformSettings transformSettings;

	@Keep
	public TransformToolPanel(StateHandler stateHandler) {
		super(stateHandler);


		assetConfig = stateHandler.getStateModel(AssetConfig.class);
		uiConfigAspect = stateHandler.getStateModel(UiConfigAspect.class);
		transformSettings = stateHandler.getStateModel(TransformSettings.class);
	}

	@Override
	protected Animator createExitAnimator(final View panelView) {
		// On exit the panel fades out and slides down by its own height over 300 ms;
		// createShowAnimator plays the exact reverse.
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f),
				ObjectAnimator.ofFloat(panelView, "translationY", 0f, panelView.getHeight())
		);
		set.addListener(new ViewVisibilityListener(panelView));
		set.setDuration(300);
		return set;
	}

	@Override
	protected Animator createShowAnimator(final View panelView) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
				ObjectAnimator.ofFloat(panelView, "translationY", panelView.getHeight(), 0f)
		);
		set.addListener(new ViewVisibilityListener(panelView));
		set.setDuration(300);
		return set;
	}

	@Override
	public void onSliderChanged(AdjustSlider slider, float value, boolean fromUser) {
		// Under a horizontal flip the value is stored negated; for example, with the flip on, a
		// slider value of 10 sets -10 degrees.
		if (transformSettings.isFlipHorizontal()) {
			transformSettings.setRotationDegrees(-value);
		} else {
			transformSettings.setRotationDegrees(value);
		}
	}

	@Override
	protected void onDetached() {
	}

	@Override
	protected Class<? extends Settings>[] getHistorySettings() {
		return new Class[]{TransformSettings.class};
	}

	@Override
	protected int getLayoutResource() {
		return layoutResourceId;
	}

	protected void updateSelectedOption() {
		TransformState state = transformSettings.getTransformState();
		// Finds the list item whose name equals the identifier of the current state.
		CropItem item = (CropItem) uiConfigAspect.getCropAspects().getByName(state.getIdentifier());

		// For an item that groups several ids, the current identifier is selected inside it, and
		// the item is invalidated so the adapter redraws it.
		if(item instanceof ItemSelection) {
			((ItemSelection)item).selectId(state.getIdentifier());
			optionAdapter.invalidateItem(item);
		}

		optionAdapter.setSelection(item);

		// Scrolls to two positions before the selection, clamped at the start; for example,
		// selected index 5 scrolls to 3, and index 1 scrolls to 0.
		optionList.scrollToPosition(Math.max(optionAdapter.getSelectedIndex() - 2, 0));

	}

	protected void updateSliderValue() {
		// Uses the same sign rule as onSliderChanged: with the flip on, the negated angle is
		// shown.
		if (transformSettings.isFlipHorizontal()) {
			slider.setValue(-transformSettings.getAngle());
		} else {
			slider.setValue(transformSettings.getAngle());
		}
	}

	@Override
	protected void onAttached(Context context, View panelView) {
		super.onAttached(context, panelView);

		// Switched on before any view is wired, and switched off again in onBeforeDetach.
		transformSettings.setTransformModeActive(true);

		slider = panelView.findViewById(R.id.slider);
		optionList = panelView.findViewById(R.id.optionList);
		flipButton = panelView.findViewById(R.id.buttonHorizontalFlip);
		rotateButton = panelView.findViewById(R.id.buttonRotateCCW);

		// Each view is optional, and a missing one skips its setup; updateSliderValue and
		// updateSelectedOption need the slider and optionAdapter set up here.
		if (flipButton != null) {
			flipButton.setImageSource(ImageSource.create(R.drawable.imgly_icon_horizontal_flip_transform));
			flipButton.setOnClickListener(this);
		}
		if (rotateButton != null) {
			rotateButton.setImageSource(ImageSource.create(R.drawable.imgly_icon_rotate));
			rotateButton.setOnClickListener(this);
		}
		if (slider != null) {
			// Limits the rotation the slider can set to the range -45 to 45 degrees.
			slider.setMin(-45);
			slider.setMax(45);
			updateSliderValue();
			slider.setChangeListener(this);
		}

		if (optionList != null) {
			optionAdapter = new OptionAdapter();
			optionAdapter.setData(uiConfigAspect.getCropAspects());
			optionAdapter.setSelection(uiConfigAspect.getCropAspects().getByName(transformSettings.getTransformState().getIdentifier()));
			optionAdapter.setOnItemClickListener(TransformToolPanel.this);
			optionList.setAdapter(optionAdapter);
		}

		if (slider != null) {
			// getLocationOnScreen fills x and y, so pos[1] is the slider's top edge in screen
			// coordinates.
			int[] pos = new int[2];
			slider.getLocationOnScreen(pos);
			updateStageOverlapping(pos[1]);
		}
	}

	@Override
	protected int onBeforeDetach(View panelView, boolean keepUi) {
		transformSettings.setTransformModeActive(false);

		return super.onBeforeDetach(panelView, keepUi);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonRotateCCW) {
			transformSettings.rotateCCW();
		} else if (v.getId() == R.id.buttonHorizontalFlip) {
			transformSettings.flipHorizontal();
		}

	}

	@Override
	public void onItemClick(NamedPanelItem item) {
		// A ratio pair clicked again while its ratio is set switches to its inverse ratio.
		String current = transformSettings.getTransformState().getIdentifier();
		// The switch happens only when the clicked item is already the active one. Every id in its
		// selection other than the current one is then selected, so for a two-id pair the other
		// ratio is selected before resolve runs.
		if (item instanceof ItemSelection && item.getName().equals(current)) {
			for (String id : ((ItemSelection<?>) item).getSelection()) {
				if (!id.equals(current)) {
					((ItemSelection<?>) item).selectId(id);
				}
			}
		}
		// A null result means the item is not an aspect; of such items, only the one named
		// imgly_crop_reset acts, by resetting the transform.
		TransformState aspect = item.resolve(assetConfig.getAssetList(TransformState.class));

		if (aspect != null) {
			transformSettings.setTransformState(aspect);
		} else {
			if ("imgly_crop_reset".equals(item.getName())) {
				transformSettings.resetTransform();
			}
		}
	}
}
