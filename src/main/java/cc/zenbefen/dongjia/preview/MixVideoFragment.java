/*
 * Plays one video described by a MixMediaInfo passed in the fragment arguments, with a cover
 * image, play and mute buttons, a seek bar and a thin progress bar. onCreate reads the arguments,
 * and onCreateView builds the views and then the player once, reusing the cached root afterwards.
 * Becoming visible starts playback when the media is marked playing or Wi-Fi is connected, and
 * becoming invisible pauses it. Player callbacks drive the progress bars, the play icon and the
 * end-of-playback reset. mediaInfo carries the playing, mute and progress state shared by the
 * click handlers and the callbacks, and a tap on the container toggles the control layer, which
 * hides itself again after 3 seconds through WeakHandler.
 */
package cc.zenbefen.dongjia.preview;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.imageloader.ImageConfig;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.libmodule.ui.DJBaseFragment;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.scene.player.OnEndListener;
import cc.zenbefen.dongjia.scene.player.OnCompleteListener;
import cc.zenbefen.dongjia.scene.player.PlayStateListener;
import cc.zenbefen.dongjia.scene.player.VideoPlayer;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;

public class MixVideoFragment extends DJBaseFragment{

    public static final String KEY_MEDIA_INFO = "media_info";

    /**
     * Message code for the delayed hide; showControlsTemporarily removes any pending one before
     * sending, so at most one is queued.
     */
    private static final int MSG_HIDE_CONTROLS = 1;

    /**
     * Cached root: onCreateView inflates only while this is null, so the views and the player are
     * created once per fragment instance even when the view is requested again.
     */
    private View rootView;

    private View videoLayout;
    private View controlLayout;
    private ImageViewEx coverView;
    private ProgressBar stickyProgressBar;
    private ProgressBar loadingBar;
    private SeekBar seekBar;
    private ImageView playButton;
    private ImageView voiceButton;
    private TextView currentTimeText;
    private TextView durationText;

    private TXCloudVideoView videoView;

    private VideoPlayer player;
    private MixMediaInfo mediaInfo;

    /**
     * Starts true, so taps on the container are ignored until playback begins. It is cleared by a
     * play click, by an autoplay and by the first complete callback, and set again when playback
     * ends.
     */
    private boolean isFinished = true;

    /**
     * Holds the fragment weakly, so a pending delayed hide does not keep a destroyed fragment
     * reachable; a message arriving after collection is dropped.
     */
    private WeakHandler handler = new WeakHandler(this);

    /**
     * True while the user drags the seek bar; updateProgress returns early then, so player ticks
     * do not move the thumb under the finger.
     */
    private boolean isTracking = false;


    public static MixVideoFragment newInstance(MixMediaInfo mediaInfo) {
        MixVideoFragment mixVideoFragment = new MixVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MEDIA_INFO, mediaInfo);
        mixVideoFragment.setArguments(bundle);
        return mixVideoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mediaInfo is read only here; without arguments it stays null, and initViews, initPlayer
        // and the click handlers read it without a check.
        if(getArguments() != null){
            mediaInfo = (MixMediaInfo) getArguments().getSerializable(KEY_MEDIA_INFO);
        }
    }

    /**
     * Must run after initViews, because it binds videoView and sets icons on playButton and
     * voiceButton; the initial play and mute icons come from mediaInfo, and the mute flag is
     * copied into the player.
     */
    public void initPlayer(){
        player = new VideoPlayer(getActivity());
        player.setVideoView(videoView);
        player.setRenderMode(1);

        if(mediaInfo.isPlaying()){
            playButton.setImageResource(R.drawable.icon_goods_video_pause);
        }
        else{
            playButton.setImageResource(R.drawable.icon_goods_video_play);
        }

        updateMuteIcon(mediaInfo.isMute());
        player.setMute(mediaInfo.isMute());

        // The complete listener acts only once, since restoreProgress unregisters it on its first
        // call.
        player.setOnCompleteListener((OnCompleteListener) () -> restoreProgress());

        player.setOnProgressListener((duration, currentTimeMs, playable) -> {
            updateProgress(duration, currentTimeMs, playable);
        });
        player.setPlayStateListener((PlayStateListener) playing -> {
            updatePlayIcon(playing);
        });
        player.setOnEndListener((OnEndListener) () -> {
            resetPlayback();
        });
    }

    /**
     * On the first complete callback, clears isFinished and seeks to the saved progress, stored in
     * milliseconds and passed in seconds: 12500 becomes 12.5; a saved 0 skips the seek.
     */
    private void restoreProgress(){
        player.setOnCompleteListener((OnCompleteListener) null);
        isFinished = false;

        if(mediaInfo.getProgress() != 0) {
            player.seek(mediaInfo.getProgress() / 1000.0F);
        }
    }

    /**
     * All three values are milliseconds, and both bars use duration as their max, so progress maps
     * straight onto the bars; the labels go through formatTime.
     */
    private void updateProgress(int duration, int currentTimeMs, int playable){
        if(isTracking){
            return;
        }

        seekBar.setProgress(currentTimeMs);
        stickyProgressBar.setProgress(currentTimeMs);

        currentTimeText.setText(formatTime(currentTimeMs));

        seekBar.setSecondaryProgress(playable);
        stickyProgressBar.setSecondaryProgress(playable);

        seekBar.setMax(duration);
        stickyProgressBar.setMax(duration);

        durationText.setText(formatTime(duration));
    }

    private void updatePlayIcon(boolean playing) {
        if (playing) {
            playButton.setImageResource(R.drawable.icon_goods_video_pause);
        } else {
            playButton.setImageResource(R.drawable.icon_goods_video_play);
        }
    }

    /**
     * Runs when playback ends: isFinished makes taps ignored again, playing=false means the next
     * visibility change autoplays only on Wi-Fi, and both bars and the time label go back to zero
     * before resetUi brings the cover back.
     */
    private void resetPlayback(){
        isFinished = true;
        mediaInfo.setPlaying(false);
        loadingBar.setVisibility(View.GONE);
        stickyProgressBar.setProgress(0);
        seekBar.setProgress(0);
        currentTimeText.setText(formatTime(0));
        playButton.setImageResource(R.drawable.btn_video_play);
        resetUi();
    }

    private void updateMuteIcon(boolean mute){
        if(mute){
            voiceButton.setImageResource(R.drawable.icon_goods_video_close_mute);
        }
        else{
            voiceButton.setImageResource(R.drawable.icon_goods_video_mute);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mix_video, container, false);
            dispatchVisibility(true);
            initViews();
            initPlayer();
        }
        else{
            // A view that still has a parent cannot be added to another one, so the cached root is
            // detached from its old container before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();

            if(parent != null){
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();

        // Autoplay happens only when mediaInfo is already marked playing or on Wi-Fi; otherwise
        // the cover stays up until the play button is pressed.
        if(mediaInfo.isPlaying() || NetworkUtils.isWifiConnected(getContext())) {
            isFinished = false;
            player.play(mediaInfo.getVideoUrl());
            hideCover();
        }
    }

    @Override
    public void onFragmentInvisible() {
        super.onFragmentInvisible();
        if(player != null){
            player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native view and the player; both are null only if the view was never
        // created.
        if(videoView != null){
            videoView.onDestroy();
        }
        if(player != null){
            player.release();
        }
    }

    private void initViews(){
        videoLayout = rootView.findViewById(R.id.layout_video);
        controlLayout = rootView.findViewById(R.id.layout_video_ctrl);
        stickyProgressBar = rootView.findViewById(R.id.progress_bar_sticky);
        seekBar = rootView.findViewById(R.id.seek_bar);
        playButton = rootView.findViewById(R.id.iv_play);
        voiceButton = rootView.findViewById(R.id.iv_voice);
        currentTimeText = rootView.findViewById(R.id.tv_current_time);
        durationText = rootView.findViewById(R.id.tv_duration);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        coverView = rootView.findViewById(R.id.iv_cover);

        // The whole root takes taps; onContainerClick decides whether to show or hide the
        // controls.
        rootView.setOnClickListener(view -> onContainerClick(view));

        videoView = rootView.findViewById(R.id.video_view);

        controlLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(view -> onPlayClick(view));
        voiceButton.setOnClickListener(view -> onMuteClick(view));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = false;
                // Seek bar units are milliseconds, since its max is the duration, while seek takes
                // seconds: 65000 becomes 65.0.
                player.seek(seekBar.getProgress() / 1000.0F);
            }
        });

        ImageConfig imageConfig = ImageConfig.builder()
                .url(ImageUrlUtils.toImageUrl(mediaInfo.getCover()))
                .centerCrop()
                .build();

        coverView.setImageWithConfig(imageConfig);
    }

    /**
     * Taps do nothing while isFinished is set. isShown also needs every ancestor to be visible, so
     * controls in a hidden parent count as not shown.
     */
    private void onContainerClick(View view){
        if(isFinished){
            return;
        }
        if(controlLayout.isShown()){
            hideControls();
        }
        else{
            showControlsTemporarily();
        }
    }

    /**
     * Pausing keeps isFinished false so taps still toggle controls; starting clears isFinished,
     * hides the cover and marks mediaInfo playing so later visibility changes resume it.
     */
    private void onPlayClick(View view){
        if(player != null) {
            if(player.isPlaying()){
                mediaInfo.setPlaying(false);
                player.pause();
            }
            else{
                isFinished = false ;
                hideCover();
                mediaInfo.setPlaying(true);
                player.play(mediaInfo.getVideoUrl());
            }
        }
    }

    /**
     * The new state is stored in mediaInfo first, then copied to the player and the icon, so it
     * survives the player being rebuilt from mediaInfo.
     */
    private void onMuteClick(View view){
        mediaInfo.setMute(!mediaInfo.isMute());
        player.setMute(mediaInfo.isMute());
        updateMuteIcon(mediaInfo.isMute());
    }

    private void showControlsTemporarily(){
        showControls();
        handler.removeMessages(MSG_HIDE_CONTROLS);
        // The controls stay for 3000 ms unless another tap restarts the delay.
        handler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, 3000);
    }

    /**
     * Hiding the controls reuses the loading layout: the video stays visible, the play button and
     * controls are hidden, and the thin progress bar shows.
     */
    private void hideControls(){
        showLoading();
    }

    /**
     * Removing the pending hide matters, since hideControls would otherwise make videoLayout
     * visible again after playback ended.
     */
    private void resetUi(){
        coverView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        videoLayout.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        handler.removeMessages(MSG_HIDE_CONTROLS);
    }

    /**
     * Shows the video area in place of the cover, with the controls hidden.
     */
    private void hideCover(){
        coverView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        showLoading();
    }

    private void showLoading(){
        videoLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        controlLayout.setVisibility(View.GONE);
        stickyProgressBar.setVisibility(View.VISIBLE);
    }

    private void showControls(){
        videoLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        controlLayout.setVisibility(View.VISIBLE);
        stickyProgressBar.setVisibility(View.GONE);
    }

    /**
     * Whole seconds only, and minutes are not wrapped into hours: 125000 gives "02:05" and 3600000
     * gives "60:00".
     */
    private String formatTime(int millis){
        int seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public void onHideMessage(Message msg){
        if(msg.what == MSG_HIDE_CONTROLS){
            hideControls();
        }
    }

    /**
     * Static so it holds no implicit reference to the fragment; the no-argument Handler
     * constructor binds it to the looper of the thread that builds the fragment.
     */
    static class WeakHandler extends Handler{

        private WeakReference<MixVideoFragment> fragmentRef;

        public WeakHandler(MixVideoFragment fragment){
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MixVideoFragment fragment = fragmentRef.get();
            if(fragment != null){
                fragment.onHideMessage(msg);
            }
        }
    }
}
