/*
 * Playback controls for a replayed video: a play/pause button, a seek bar with current and total
 * times, and a sales-bag button with a count. Player state and progress come from LiveData on the
 * LivePlayManager singleton. The bag count and goods list come from the PureLiveViewModel owned by
 * the fragment tagged "PureLiveFragment". If the activity or that fragment is absent,
 * initViewModel returns before any of these observers are registered. The tracking flag is shared
 * between the seek listener and the progress observer, so ticks do not move the thumb while the
 * user drags. The bag button's start margin follows the selected index from AddressListViewModel.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.video.LivePlayManager;
import cc.zenbefen.dongjia.scene.viewmodel.AddressListViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.PureLiveViewModel;
import cc.zenbefen.dongjia.video.VideoPlayState;
import cc.zenbefen.dongjia.video.datamodel.PlayProgress;

import java.util.Locale;

public class PlaybackControlFragment extends BaseFragment {

    private SeekBar seekBar;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private TextView saleBagsCountView;
    private ImageView controlButton;
    private ImageView saleBagsButton;
    private LivePlayManager playerManager;

    private PureLiveViewModel bagViewModel;
    private AddressListViewModel playbackViewModel;

    /**
     * Registers the selected-index observer that repositions the bag button.
     */
    @Override
    protected void initPlaybackViewModel(ViewModelProvider viewModelProvider) {
        super.initPlaybackViewModel(viewModelProvider);
        playbackViewModel = viewModelProvider.get(AddressListViewModel.class);
        playbackViewModel.getSelectedIndexLiveData().observe(this, index -> {
            updateBagMargin(index);
        });
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {
        if (getActivity() == null) {
            return;
        }
        playerManager = LivePlayManager.getInstance();
        // Looked up by tag so this fragment reads the same PureLiveViewModel instance as that
        // fragment, not a new one.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("PureLiveFragment");
        if (fragment == null) {
            return;
        }

        // Scoped to the found fragment rather than to this one, so both share the goods count and
        // list.
        bagViewModel = new ViewModelProvider(fragment).get(PureLiveViewModel.class);
        bagViewModel.goodsCount.observe(this, this::updateBagCount);
        playerManager.getVideoStateLiveData().observe(this, new Observer<VideoPlayState>() {
            @Override
            public void onChanged(VideoPlayState videoPlayState) {
                onStateChanged(videoPlayState);
            }

            public void onStateChanged(VideoPlayState videoPlayState) {
                // Loading, failed and prepare disable the button; the other listed states enable
                // it, with selected meaning playing.
                if (videoPlayState == VideoPlayState.LOADING || videoPlayState == VideoPlayState.FAILED || videoPlayState == VideoPlayState.PREPARE) {
                    controlButton.setEnabled(false);
                } else if (videoPlayState == VideoPlayState.PAUSE) {
                    controlButton.setEnabled(true);
                    controlButton.setSelected(false);
                } else if (videoPlayState == VideoPlayState.PLAYING) {
                    controlButton.setEnabled(true);
                    controlButton.setSelected(true);
                } else if (videoPlayState == VideoPlayState.ENDED) {
                    controlButton.setEnabled(true);
                    controlButton.setSelected(false);
                }
            }
        });

        playerManager.getProgressLiveData().observe(this, new Observer<PlayProgress>() {
            @Override
            public void onChanged(PlayProgress playProgress) {
                onProgressUpdated(playProgress);
            }

            public void onProgressUpdated(PlayProgress progress) {
                // The maximum is refreshed on every tick, so a changing duration stays in range
                // even while dragging.
                seekBar.setMax(progress.getDuration());
                // While the user drags, only the total time is updated; the thumb and the
                // current-time text are left to the seek listener.
                if (tracking) {
                    // Splits the value into minutes and seconds, e.g. 125 gives "02:05"; minutes
                    // are not capped, so 3725 gives "62:05".
                    totalTimeView.setText(String.format(Locale.CHINA, "%02d:%02d", progress.getDuration() / 60, progress.getDuration() % 60));
                    return;
                }
                seekBar.setProgress(progress.getPosition());

                totalTimeView.setText(String.format(Locale.CHINA, "%02d:%02d", progress.getDuration() / 60, progress.getDuration() % 60));
                currentTimeView.setText(String.format(Locale.CHINA, "%02d:%02d", progress.getPosition() / 60, progress.getPosition() % 60));

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_playback_control;
    }

    @Override
    protected void initViews(View view) {
        seekBar = view.findViewById(R.id.seekBar);
        currentTimeView = view.findViewById(R.id.tvCurrentTime);
        totalTimeView = view.findViewById(R.id.tvTotalTime);
        controlButton = view.findViewById(R.id.ivControl);
        saleBagsCountView = view.findViewById(R.id.tv_sale_bags_count);
        saleBagsButton = view.findViewById(R.id.iv_sale_bags);
    }

    @Override
    protected void bindListeners() {
        // Toggles on the manager's current state rather than the button's selected flag.
        controlButton.setOnClickListener(view -> onControlClick(view));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the text here; ticks set it in the progress observer, which
                // would otherwise write it twice.
                if (fromUser) {
                    currentTimeView.setText(String.format(Locale.CHINA, "%02d:%02d", progress / 60, progress % 60));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the progress observer from moving the thumb under the user's finger.
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Tracking is cleared first, and then the player seeks to where the thumb was
                // released.
                tracking = false;
                int progress = seekBar.getProgress();
                playerManager.seekTo(progress);
            }
        });

        saleBagsButton.setOnClickListener(view -> onBagClick(view));

        // When playing, the bag button is clicked once on its own: the click logs an event, loads
        // the goods list and opens the list dialog.
        if (bagViewModel != null && bagViewModel.isPlaying()) {
            // 默认点击一次,拉取数据
            saleBagsButton.performClick();
        }
    }

    private void onControlClick(View view) {
        if (playerManager.isPlaying()) {
            playerManager.pause();
        } else {
            playerManager.resume();
        }
    }

    private void onBagClick(View view) {
        // Every click logs an event, reloads the goods list and shows a new dialog instance.
        EventTracker.create().setPageName("click_bag").send();
        bagViewModel.loadGoodsList();
        PureLiveResourceListDialogFragment fragment = new PureLiveResourceListDialogFragment();
        fragment.show(getChildFragmentManager(), "LiveResourceListDialogFragment");
    }

    private boolean tracking = false;


    private void updateBagCount(int count) {
        // A zero or negative count hides both the button and its badge.
        if (count > 0) {
            saleBagsButton.setVisibility(View.VISIBLE);
            saleBagsCountView.setVisibility(View.VISIBLE);
            saleBagsCountView.setText(String.valueOf(count));
        } else {
            saleBagsButton.setVisibility(View.GONE);
            saleBagsCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新购物车的位置
     */
    private void updateBagMargin(int index) {
        // An index of 0 or less leaves the margin as it is.
        if (index > 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) saleBagsButton.getLayoutParams();
            // With a notch the margin is a fixed 12dp; otherwise the index is added in pixels,
            // e.g. if 12dp is 36px, index 30 gives 66px.
            if (ScreenUtil.hasNotch()) {
                layoutParams.setMarginStart(DensityUtils.dp2px(12.0F));
            } else {
                layoutParams.setMarginStart(DensityUtils.dp2px(12.0F) + index);
            }
            saleBagsButton.setLayoutParams(layoutParams);
        }
    }
}
