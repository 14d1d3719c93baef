/*
 * Shows one video from a MixMediaInfo with a cover image, a play button, a mute toggle, a seek bar
 * and a thin progress bar. newInstance stores the info in the arguments. initViewModel reads it
 * back, and initView binds the views and creates the player through initPlayer, so the player
 * exists before onResume starts playback. The player's callbacks drive the progress, the play icon
 * and the completion reset. mediaInfo holds the playing and mute state, and the UI and player are
 * set from it. Tapping the root shows the controls, and a delayed message on a weakly referenced
 * handler hides them after three seconds.
 */
package cc.zenbefen.dongjia.preview.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.preview.R;
import cc.zenbefen.dongjia.preview.datamodel.MixMediaInfo;
import cc.zenbefen.dongjia.video.CompletionListener;
import cc.zenbefen.dongjia.video.PlaybackStateListener;
import cc.zenbefen.dongjia.video.PreparedListener;
import cc.zenbefen.dongjia.video.VideoPlayer2;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;

public class MixVideoFragment
    extends BaseFragmentX {

    /**
     * The only message `what` that handleHandlerMessage acts on; it is posted by
     * showControlsTemporarily and cleared by showCover.
     */
    private static final int MSG_HIDE_CONTROLS = 1;
    public static final String MEDIA_INFO_KEY = "media_info";

    private VideoPlayer2 player;
    private MixMediaInfo mediaInfo;

    /**
     * True until the first prepared callback, a play tap or an autoplay, and again after
     * completion. While it is true, tapping the root view does not toggle the controls.
     */
    private boolean stopped = true;

    /**
     * Created with the fragment, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private FragmentHandler handler = new FragmentHandler(this);

    // ui
    private TXCloudVideoView videoView;
    private ImageView coverImage;
    private ProgressBar loadingBar;
    private View layoutVideo;
    private View layoutVideoCtrl;
    private ProgressBar stickyProgressBar;
    private ImageView playButton;
    private ImageView voiceButton;
    private TextView currentTimeText;
    private TextView durationText;
    private SeekBar seekBar;

    /**
     * True while the user drags the seek bar; updateProgress stops writing to the bars so the
     * thumb stays under the finger.
     */
    private boolean tracking = false;

    /**
     * The info is put in the arguments Bundle as a Serializable, so MixMediaInfo must be
     * serializable. Fragment arguments are kept when the fragment is recreated.
     */
    public static MixVideoFragment newInstance(MixMediaInfo mediaInfo) {
        MixVideoFragment fragment = new MixVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(MEDIA_INFO_KEY, mediaInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViewModel(ViewModelProvider vmp) {
        // Without arguments mediaInfo stays null, and initView and onResume later dereference it.
        if (getArguments() != null) {
            mediaInfo = (MixMediaInfo) getArguments().getSerializable(MEDIA_INFO_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.preview_fragment_mix_video;
    }

    /**
     * Needs videoView, playButton and voiceButton bound first, which is why initView calls it
     * last. The play icon and mute state are set from mediaInfo before any callback arrives.
     */
    public void initPlayer() {

        player = new VideoPlayer2(getActivity());
        player.setVideoView(videoView);
        player.setRenderMode(1);

        if (mediaInfo.isPlaying()) {
            playButton.setImageResource(R.drawable.preview_icon_video_pause);
        } else {
            playButton.setImageResource(R.drawable.preview_icon_video_play);
        }
        updateMuteIcon(mediaInfo.isMute());
        player.setMuted(mediaInfo.isMute());

        player.setPreparedListener((PreparedListener) this::restoreProgress);
        player.setProgressListener(this::updateProgress);
        player.setPlaybackStateListener((PlaybackStateListener) this::updatePlayIcon);
        player.setCompletionListener((CompletionListener) this::onPlaybackCompleted);
    }

    /**
     * Clears its own listener, so only the first prepared callback seeks; later prepares start
     * from the player's own position. A saved progress of 90500 is divided by 1000f, giving a seek
     * to 90.5.
     */
    private void restoreProgress() {
        player.setPreparedListener(null);
        stopped = false;
        if (mediaInfo.getProgress() != 0) {
            player.seekTo(mediaInfo.getProgress() / 1000f);
        }
    }

    /**
     * Values are in the same unit as the seek bar, which formatTime treats as milliseconds. The
     * cache position goes in as secondary progress, on both the seek bar and the sticky bar.
     */
    private void updateProgress(int duration, int currentPosition, int cachePosition) {
        if (tracking) {
            return;
        }

        seekBar.setProgress(currentPosition);
        stickyProgressBar.setProgress(currentPosition);
        currentTimeText.setText(formatTime(currentPosition));
        seekBar.setSecondaryProgress(cachePosition);
        stickyProgressBar.setSecondaryProgress(cachePosition);
        seekBar.setMax(duration);
        stickyProgressBar.setMax(duration);
        durationText.setText(formatTime(duration));
    }

    private void updatePlayIcon(boolean playing) {
        if (playing) {
            playButton.setImageResource(R.drawable.preview_icon_video_pause);
        } else {
            playButton.setImageResource(R.drawable.preview_icon_video_play);
        }
    }

    /**
     * Marks the video stopped so root taps are ignored, clears mediaInfo's playing flag and resets
     * both bars and the time text to 0 before showing the cover.
     */
    private void onPlaybackCompleted() {
        stopped = true;
        mediaInfo.setPlaying(false);
        loadingBar.setVisibility(View.GONE);
        stickyProgressBar.setProgress(0);
        seekBar.setProgress(0);
        currentTimeText.setText(formatTime(0));
        playButton.setImageResource(R.drawable.preview_btn_video_play);
        showCover();
    }

    private void updateMuteIcon(boolean mute) {
        if (mute) {
            voiceButton.setImageResource(R.drawable.preview_icon_video_close_mute);
        } else {
            voiceButton.setImageResource(R.drawable.preview_icon_video_mute);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays when the item was already playing, or whenever Wi-Fi is connected, even if the
        // user never pressed play.
        if (mediaInfo.isPlaying() || NetworkUtils.isWifiConnected(getContext())) {
            stopped = false;
            player.play(mediaInfo.getVideoUrl());
            showVideoPlaying();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded because onPause can run without initView having created the player.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both videoView and player exist only if the view was created.
        if (videoView != null) {
            videoView.onDestroy();
        }
        if (player != null) {
            player.stop();
        }
    }

    @Override
    protected void initView(View rootView) {
        layoutVideo = rootView.findViewById(R.id.layout_video);
        layoutVideoCtrl = rootView.findViewById(R.id.layout_video_ctrl);
        stickyProgressBar = rootView.findViewById(R.id.progress_bar_sticky);
        seekBar = rootView.findViewById(R.id.seek_bar);
        playButton = rootView.findViewById(R.id.iv_play);
        voiceButton = rootView.findViewById(R.id.iv_voice);
        currentTimeText = rootView.findViewById(R.id.tv_current_time);
        durationText = rootView.findViewById(R.id.tv_duration);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        coverImage = rootView.findViewById(R.id.iv_cover);

        // Taps on the root toggle the controls only after playback has started; see
        // toggleControls.
        rootView.setOnClickListener(this::toggleControls);

        videoView = rootView.findViewById(R.id.video_view);
        layoutVideoCtrl.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(this::togglePlay);
        voiceButton.setOnClickListener(this::toggleMute);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in milliseconds and seekTo takes seconds, so 65000 becomes 65.0.
                tracking = false;
                player.seekTo(seekBar.getProgress() / 1000f);
            }
        });

        // The cover starts visible and stays until showVideoPlaying hides it.
        ImageLoader.with(coverImage).load(mediaInfo.getCover()).into(coverImage);

        initPlayer();
    }

    /**
     * Controls that are on screen are hidden at once. Otherwise they are shown and the
     * three-second hide timer starts.
     */
    private void toggleControls(View v) {
        if (stopped) {
            return;
        }
        if (layoutVideoCtrl.isShown()) {
            hideControls();
        } else {
            showControlsTemporarily();
        }
    }

    private void togglePlay(View v) {
        if (player == null) {
            return;
        }
        // Pausing leaves `stopped` false, so the controls still toggle while paused. Resuming
        // calls play with the URL again rather than a separate resume call.
        if (player.isPlaying()) {
            mediaInfo.setPlaying(false);
            player.pause();
        } else {
            stopped = false;
            showVideoPlaying();
            mediaInfo.setPlaying(true);
            player.play(mediaInfo.getVideoUrl());
        }
    }

    /**
     * Flips the flag in mediaInfo first and then sets both player and icon from it, so all three
     * stay in step.
     */
    private void toggleMute(View v) {
        mediaInfo.setMute(!mediaInfo.isMute());
        player.setMuted(mediaInfo.isMute());
        updateMuteIcon(mediaInfo.isMute());
    }

    private void showControlsTemporarily() {
        showAllControls();
        // Removing the pending message first restarts the timer, so rapid taps hide the controls
        // three seconds after the last tap rather than the first.
        handler.removeMessages(MSG_HIDE_CONTROLS);
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000L);
    }

    /**
     * Hiding means returning to the playing layout: controls and play button gone, sticky progress
     * bar visible.
     */
    private void hideControls() {
        showLoading();
    }

    private void showCover() {
        coverImage.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        layoutVideo.setVisibility(View.GONE);
        layoutVideoCtrl.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        // A pending hide would run showLoading and make the video layout visible again over the
        // cover, so it is dropped here.
        handler.removeMessages(MSG_HIDE_CONTROLS);
    }

    private void showVideoPlaying() {
        coverImage.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        // Leaves the video layout visible with only the sticky bar shown, the same state
        // hideControls returns to.
        showLoading();
    }

    private void showLoading() {
        layoutVideo.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        layoutVideoCtrl.setVisibility(View.GONE);
        stickyProgressBar.setVisibility(View.VISIBLE);
    }

    private void showAllControls() {
        layoutVideo.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        layoutVideoCtrl.setVisibility(View.VISIBLE);
        stickyProgressBar.setVisibility(View.GONE);
    }

    private String formatTime(int time) {
        // Minutes are not wrapped into hours, so 125000 gives "02:05" and 3725000 gives "62:05".
        return String.format("%02d:%02d", (time / 1000) / 60, (time / 1000) % 60);
    }

    public void handleHandlerMessage(Message message) {
        switch (message.what) {
            case MSG_HIDE_CONTROLS:
                hideControls();
                break;
        }
    }

    /**
     * Holds the fragment weakly so a delayed hide message does not keep a destroyed fragment
     * reachable. If the fragment has been collected, the message is dropped.
     */
    static class FragmentHandler extends Handler {

        private WeakReference<MixVideoFragment> fragmentRef;

        public FragmentHandler(MixVideoFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MixVideoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handleHandlerMessage(msg);
            }
        }
    }
}
