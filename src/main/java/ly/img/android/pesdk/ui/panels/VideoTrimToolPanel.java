/*
 * Panel for trimming video that shows the play position and the trimmed length and toggles
 * playback. TrimSettings and VideoState are read from the state handler once, at construction.
 * Attaching looks up two text views and a toggle, and wires the toggle to start or stop the video
 * depending on whether it is playing. updatePlayPauseToggle and updateTimeLabels refresh those
 * views from the current state and skip any view the layout lacks. The panel fades and slides by
 * its own height over 300 ms when shown or hidden.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

import ly.img.android.ToolType;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsBase;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.video_trim.R;
import ly.img.android.pesdk.ui.list.ViewVisibilityListener;

public class VideoTrimToolPanel extends AbstractToolPanel {

    private static final int layoutResourceId = R.layout.imgly_panel_tool_video_trim;

	@Keep
	public VideoTrimToolPanel(StateHandler stateHandler) {
		super(stateHandler);

		trimSettings = stateHandler.getStateModel(TrimSettings.class);
		SettingsBase stateModel = stateHandler.getStateModel(VideoState.class);
		Intrinsics.checkExpressionValueIsNotNull(stateModel, "stateHandler.getStateModel(VideoState::class.java)");
		// The not-null check throws first if the lookup returned null; the cast then narrows the
		// model to VideoState.
		videoState = (VideoState) stateModel;

	}

    @Override
    protected Animator createExitAnimator(@NonNull View panelView) {
        Intrinsics.checkParameterIsNotNull(panelView, "panelView");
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
	protected Animator createShowAnimator(@NonNull View panelView) {
		Intrinsics.checkParameterIsNotNull(panelView, "panelView");
	    AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(panelView, "translationY", panelView.getHeight(), 0f)
        );
        set.addListener(new ViewVisibilityListener(panelView));
        set.setDuration(300);
        return set;
    }

	@NonNull
	@Override
	public final ToolType feature() {
		return ToolType.TRIM;
	}

	@NonNull
	private final TrimSettings trimSettings;

	@NonNull
	private final VideoState videoState;

	@Nullable
	private TextView durationView;

	@Nullable
	private TextView currentTimeView;

	@Nullable
	private ToggleButton playPauseToggle;

	@Override
	protected Class<? extends Settings<?>>[] getHistorySettings() {
		// Only TrimSettings is recorded in history for this panel.
		return new Class[]{TrimSettings.class} ;
	}

	@Override
	protected int getLayoutResource() {
        return layoutResourceId;
	}

	@Override
	protected void onAttached(@NonNull Context context, @NonNull View panelView) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(panelView, "panelView");
		super.onAttached(context, panelView);
        this.durationView = (TextView) panelView.findViewById(R.id.duration);
        this.currentTimeView = (TextView) panelView.findViewById(R.id.currentTime);
        this.playPauseToggle = (ToggleButton) panelView.findViewById(R.id.playPauseToggle);
        ToggleButton toggle = this.playPauseToggle;
        if (toggle != null) {
            toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The click checks VideoState rather than the toggle's checked state, so it
                    // always inverts the actual playback.
                    if (getVideoState(VideoTrimToolPanel.this).isPlaying()) {
                        getVideoState(VideoTrimToolPanel.this).stopVideo();
                    } else {
                        getVideoState(VideoTrimToolPanel.this).startVideo();
                    }
                }
            });
        }
    }

    @Override
    protected void onDetached() {
    }

	protected final void updatePlayPauseToggle() {
		ToggleButton toggle = playPauseToggle;
		if(toggle != null) {
			// The toggle is checked while the video is stopped, the inverse of isPlaying.
			toggle.setChecked(!videoState.isPlaying());
		}
	}

	protected final void updateTimeLabels() {
		// Time since the trim start, clamped to zero so a position before the start shows zero.
		long currentTime = Math.max(videoState.getPresentationTime() - trimSettings
				.getStartTimeInNanoseconds(), 0);
		long endTime =
				trimSettings.getEndTimeInNanoseconds() < 0 ? videoState.getDuration() * 1000
						: trimSettings.getEndTimeInNanoseconds();
		long duration =
				Math.max(endTime - trimSettings.getStartTimeInNanoseconds(), 0);

        TextView currentTimeView = this.currentTimeView;
        if (currentTimeView != null) {
            // Nanoseconds are cut to whole seconds, then split into minutes and remaining seconds;
            // for example, 125.7e9 gives 125 s, floor(125/60) = 2 minutes, and 125 - 120 = 5
            // seconds.
            float left = (long) (currentTime / 1E9);

            float l1 = left / 60f;
            float time0 = (long) Math.floor(l1);
            float c2 = left - 60 * time0;

            currentTimeView.setText(currentTimeView.getResources().getString(R.string.vesdk_trim_current_time, (long) time0, (long) c2));
        }
        TextView durationView = this.durationView;
        if (durationView != null) {
            // Same split for the trimmed length; for example, start 10e9 and end 70.5e9 give 60
            // whole seconds, shown as 1 minute and 0 seconds.
            float left2 = (long) (duration / 1E9);

            float l2 = left2 / 60f;
            float time1 = (long) Math.floor(l2);
            float c1 = left2 - 60 * time1;

            durationView.setText(durationView.getResources().getString(R.string.vesdk_trim_duration, (long) time1, (long) c1));
        }
	}

	/**
	 * Static accessor that the toggle's click listener uses to reach videoState.
	 */
	public static final VideoState getVideoState(@NonNull VideoTrimToolPanel videoTrimToolPanel) {
		return videoTrimToolPanel.videoState;
	}
}
