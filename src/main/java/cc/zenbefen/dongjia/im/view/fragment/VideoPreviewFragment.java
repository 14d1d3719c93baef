/*
 * Plays one video full-screen with a play/pause overlay that hides itself, plus a close button.
 * show adds the fragment over the activity content with the URL in its arguments. The player is
 * built in createViewModels, attached to the view in setupViews and started there when a URL is
 * present. The started flag and timerDisposable link the playback callbacks and click handlers:
 * taps on the video toggle the overlay only once playback has begun, and each reveal or control
 * press restarts a three-second hide timer.
 */
package cc.zenbefen.dongjia.im.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.video.VideoPlayer2;

import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class VideoPreviewFragment extends BaseFragment {

    private static final String KEY_VIDEO = "video";

    public static void show(FragmentManager fm, String tag, String videoUrl) {
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_VIDEO, videoUrl);
        fragment.setArguments(args);
        fm.beginTransaction()
                .add(android.R.id.content, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    private String videoUrl;
    private TXCloudVideoView videoView;
    private ImageView controlButton;
    private ImageView closeButton;
    private ProgressBar progressBar;

    private VideoPlayer2 player;

    /**
     * True from onPlayStarted until onPlayEnded. It gates whether taps on the video toggle the
     * overlay.
     */
    private boolean started = false;
    /**
     * Holds at most one pending hide; it is null when none is pending.
     */
    private Disposable timerDisposable;

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        videoUrl = savedInstanceState.getString(KEY_VIDEO);
    }

    @Override
    protected void createViewModels(ViewModelProvider viewModelProvider) {
        player = new VideoPlayer2(getContext());
        player.setRenderMode(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_fragment_video_fragment;
    }

    @Override
    protected void bindViews(View view) {
        hostActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        videoView = view.findViewById(R.id.videoView);
        controlButton = view.findViewById(R.id.ivVideoControl);
        progressBar = view.findViewById(R.id.progressBar);
        closeButton = view.findViewById(R.id.ivClose);
    }

    @Override
    protected void setupViews() {
        player.setVideoView(videoView);
        player.setPlaybackListener(new VideoPlayer2.PlaybackListener() {
            @Override
            public void onPlayStarted() {
                // The progress bar is hidden once playback actually starts, not when play is
                // requested.
                started = true;
                controlButton.setImageResource(R.drawable.im_icon_video_control_pause);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPlayEnded() {
                // Cancelling here stops a pending hide from removing the play button that is shown
                // when the video ends.
                cancelHideTimer();

                started = false;
                controlButton.setImageResource(R.drawable.im_icon_video_control_play);
                controlButton.setVisibility(View.VISIBLE);
            }
        });

        // With an empty URL nothing plays, started stays false and taps on the video are ignored.
        if (!TextUtils.isEmpty(videoUrl)) {
            player.play(videoUrl);
        }

        videoView.setOnClickListener(this::onVideoClick);
        controlButton.setOnClickListener(this::onControlClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    private void onVideoClick(View v) {
        if (!started) {
            return;
        }

        if (controlButton.isShown()) {
            cancelHideTimer();

            controlButton.setVisibility(View.GONE);
        } else {
            controlButton.setVisibility(View.VISIBLE);

            scheduleHide();
        }
    }

    private void onControlClick(View v) {
        // The hide is rescheduled before toggling, so the overlay disappears three seconds after
        // any press, whether it paused or resumed.
        scheduleHide();
        if (player.isPlaying()) {
            player.pause();

            controlButton.setImageResource(R.drawable.im_icon_video_control_play);
        } else {
            player.resume();

            controlButton.setImageResource(R.drawable.im_icon_video_control_pause);
        }
    }

    private void onCloseClick(View v) {
        close();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        hostActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing here stops a pending timer from touching controlButton after the fragment is
        // destroyed.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }


    private void scheduleHide() {
        // The previous timer is cancelled first, so repeated reveals restart the countdown instead
        // of stacking hides.
        cancelHideTimer();

        // The timer emits once on the main thread, which is required because hideControls changes
        // a view.
        timerDisposable = Observable.timer(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::hideControls);
    }

    /**
     * The emitted tick value is not used.
     */
    private void hideControls(Long i) throws Exception {
        controlButton.setVisibility(View.GONE);
    }

    private void cancelHideTimer() {
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            // Setting the field to null marks that no hide is pending.
            timerDisposable = null;
        }
    }
}
