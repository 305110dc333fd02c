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
import ly.img.android.pesdk.backend.model.state.manager.j;
import ly.img.android.pesdk.ui.j.c_2;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.panels.items.q;
import ly.img.android.pesdk.ui.list.b_2;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.p;
import ly.img.android.v.b.d.g.d_2;
import ly.img.android.v.b.d.g.f_2;
import ly.img.android.v.d.a_2;

@SuppressWarnings("unused")
/**
 * This Panel lets you choose one of the available frames by clicking on it.
 *
 * <b>Note:</b> This Panel needs a {@link ly.img.android.pesdk.backend.model.state.TransformSettings} in its state handler
 */
public class FrameToolPanel extends AbstractToolPanel implements c_2.l<q> {
    /**
     * Only set on attach: true when the current frame id is anything other than
     * "imgly_frame_none". While it is false, every click in this session also calls x0 with the
     * clicked asset's n().
     */
    private boolean frameSelected = false;
    private static final int layoutId = ly.img.android.pesdk.ui.o.d_2.imgly_panel_tool_frame;
    private HorizontalListView optionList;
    /**
     * The List and Option items in it.
     */
    private b_2<q> itemList = new b_2<>();
    private FrameSettings frameSettings;
    private d_2 transformState;
    private UiConfigFrame uiConfig;
    private AssetConfig assetConfig;
    private a_2<f_2> frameAssets;

    @Keep
    public FrameToolPanel(j stateHandler) {
        super(stateHandler);
        frameSettings = stateHandler.b(FrameSettings.class);
        assetConfig = stateHandler.b(AssetConfig.class);
        frameAssets = assetConfig.K(f_2.class);
        uiConfig = stateHandler.k(UiConfigFrame.class);
    }

    @Override
    protected Animator createExitAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0, optionList != null ? optionList.getHeight() : 0f)
        );
        set.addListener(new p(view));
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
        set.addListener(new p(view));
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
        optionList = (HorizontalListView) parentView.findViewById(ly.img.android.pesdk.ui.o.c_2.optionList);
        transformState = getStateHandler().k(TransformSettings.class).s0();

        this.itemList.y(uiConfig.S());
        // An item stays in the list when any of the four asset checks passes. C depends on
        // transformState, so the filter must be rebuilt whenever the transform changes.
        itemList.x(item -> {
            f_2 asset = item.n(frameAssets);
            return asset.K()
                    || asset.F()
                    || asset.C(transformState)
                    || asset.I();
        });
        c_2 adapter = new c_2();
        adapter.e0(itemList);
        // This preselects the item whose id matches the frame currently in the settings.
        adapter.i0(itemList.p(frameSettings.o0().f()));
        adapter.g0(this);
        if (optionList != null) {
            optionList.setAdapter(adapter);
        }
        // The default frame scale is only applied when no frame was set on attach.
        frameSelected = !"imgly_frame_none".equals(frameSettings.o0().f());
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
        // Leaving with no frame selected calls m0(false). Any other frame leaves that flag
        // untouched.
        if ("imgly_frame_none".equals(frameSettings.o0().f())) {
            frameSettings.m0(false);
        }
    }

    /**
     * This reapplies the same filter as onAttached, because C's result can change with the new
     * transform state.
     */
    protected void onTransformSettingsChanged(TransformSettings settings) {
        transformState = settings.s0();
        itemList.x(item -> {
            f_2 asset = item.n(frameAssets);
            return asset.K()
                    || asset.F()
                    || asset.C(transformState)
                    || asset.I();
        });
    }

    /**
     * Applies the frame of the clicked option to the frame settings.
     *
     * @param option the clicked on option
     */
    @Override
    public void onItemClick(q option) {
        f_2 asset = option.n(assetConfig.K(f_2.class));
        frameSettings.u0(asset);
        // frameSelected is never changed here, so repeated clicks keep calling x0 until the panel
        // is attached again.
        if (!frameSelected) {
            frameSettings.x0(asset.n());
        }
    }
}
