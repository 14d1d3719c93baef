/*
 * Shows a full-screen preview of one video path, played by a TXVodPlayer, with play/pause, mute, a
 * seek bar, a left button, an optional cancel icon and an optional choose button. The player and
 * its event listener are created in onCreate, before any view exists. onCreateView binds the
 * player to the new video view and starts playback only the first time. The listener feeds
 * progress, time and the play icon from player events. The path, listeners and cancel icon have to
 * be set before the view is created, because onCreateView reads them then. The flags started,
 * ended, userPaused and muted coordinate playback across lifecycle calls and clicks.
 */
package cc.zenbefen.dongjia.preview;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.libmodule.ui.DJBaseFragment;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class OldVideoPreviewFragment extends DJBaseFragment {

    private TXVodPlayer player;
    private TXCloudVideoView videoView;
    private ProgressBar progressBar;
    private ImageView playButton;
    private TextView timeText;
    private SeekBar seekBar;

    private ImageView cancelButton;

    /**
     * When null at view creation, the choose button is hidden.
     */
    private View.OnClickListener chooseListener;

    private View.OnClickListener leftListener;

    private String videoPath;

    private ImageView muteButton;

    private boolean muted;

    /**
     * Guards startPlay so a recreated view rebinds to the running player instead of starting over.
     */
    private boolean started;

    /**
     * Set by the end event; the next play click starts the path again instead of resuming.
     */
    private boolean ended;

    /**
     * Keeps onResume from restarting a video the user paused.
     */
    private boolean userPaused;

    /**
     * Can be called before the view exists; the id is kept in cancelIconRes and applied in
     * onCreateView. The value -1 hides the button.
     */
    public void setCancelIcon(@DrawableRes int cancelIcon){
        this.cancelIconRes = cancelIcon;
        if(cancelButton != null){
            if(cancelIconRes == -1){
                cancelButton.setVisibility(View.GONE);
            }
            else{
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setImageResource(cancelIcon);
            }
        }
    }

    private int cancelIconRes = -1;

    /**
     * Adds the preview over android.R.id.content, and its left button removes the same fragment.
     * Both commits allow state loss, so they do not throw after the activity has saved its state.
     */
    public static OldVideoPreviewFragment showIn(FragmentManager manager, String videoPath){
        OldVideoPreviewFragment fragment = new OldVideoPreviewFragment();
        fragment.setVideoPath(videoPath);
        fragment.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager
                        .beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
        });
        manager.beginTransaction()
                .add(android.R.id.content, fragment)
                .commitAllowingStateLoss();
        return fragment;
    }

    public void setChooseListener(View.OnClickListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void setLeftListener(View.OnClickListener leftListener) {
        this.leftListener = leftListener;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_preview_old, container, false);

        muteButton = view.findViewById(R.id.btn_mute);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muted = !muted;
                player.setMute(muted);
                updateMuteIcon();
            }
        });

        View leftButton = view.findViewById(R.id.btn_left);
        // The listener is read once here; setLeftListener after this does not reach the button.
        leftButton.setOnClickListener(leftListener);

        updateMuteIcon();

        cancelButton = view.findViewById(R.id.tv_video_cancel);
        // Applies an icon set before the view existed.
        setCancelIcon(cancelIconRes);

        View chooseButton = view.findViewById(R.id.tv_video_choose);

        if(chooseListener == null){
            chooseButton.setVisibility(View.GONE);
        }

        else {
            chooseButton.setVisibility(View.VISIBLE);
            chooseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pauses playback before handing control to the caller's choose action.
                    if (player.isPlaying()) {
                        player.pause();
                    }
                    chooseListener.onClick(v);
                }
            });
        }

        playButton = view.findViewById(R.id.app_video_play);
        timeText = view.findViewById(R.id.video_time);
        seekBar = view.findViewById(R.id.app_video_seekBar);
        progressBar = view.findViewById(R.id.progressbar);
        // When the view is recreated, the previous native video view is destroyed before the new
        // one is bound.
        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
        videoView = view.findViewById(R.id.video_view);

        // player is always set here, since onCreate runs before onCreateView.
        player.setPlayerView(videoView);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar works in milliseconds (its max is the duration), while seek takes
                // seconds.
                player.seek(seekBar.getProgress() / 1000.0F);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: a playing video pauses; an ended one restarts from videoPath; a
                // paused one resumes.
                if (player.isPlaying()) {
                    player.pause();
                    userPaused = true;
                    playButton.setImageResource(R.drawable.ic_video_play);
                } else if (ended) {
                    ended = false;
                    userPaused = false;
                    player.startPlay(videoPath);
                    playButton.setImageResource(R.drawable.ic_video_pause);
                } else {
                    player.resume();
                    userPaused = false;
                    playButton.setImageResource(R.drawable.ic_video_pause);
                }
            }
        });

        if (!started) {
            started = true;
            player.startPlay(videoPath);
        }
        return view;
    }

    private void updateMuteIcon(){
        if(muted){
            muteButton.setImageResource(R.drawable.ic_video_voice_close);
        }
        else{
            muteButton.setImageResource(R.drawable.ic_video_voice_open);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops events from reaching views after destruction.
        player.stopPlay(true);
        player.setVodListener(null);
        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only if the pause came from onPause and not from the play button.
        if (!userPaused) {
            player.resume();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        player = new TXVodPlayer(getActivity());
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                Log.e("onPlayEvent---->>", event + "");

                // 2004: playback began, 2005: progress, 2006: playback ended
                if (event == 2004) {
                    progressBar.setVisibility(View.GONE);
                    playButton.setImageResource(R.drawable.ic_video_pause);
                } else if (event == 2005) {
                    // All three values are milliseconds, matching the seek bar's units.
                    int progress = bundle.getInt("EVT_PLAY_PROGRESS_MS");
                    int duration = bundle.getInt("EVT_PLAY_DURATION_MS");
                    int secondary = bundle.getInt("EVT_PLAYABLE_DURATION_MS");

                    updateTime(progress, duration);
                    updateProgress(progress);
                    setDuration(duration);
                    updateSecondaryProgress(secondary);
                } else if (event == 2006) {
                    ended = true;
                    playButton.setImageResource(R.drawable.ic_video_play);
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    public void showToast(String toast) {
        ToastUtils.showToast(getContext(), toast);
    }

    /**
     * Only progress is shown, as zero-padded minutes and seconds: 75000 gives "01:15".
     */
    public void updateTime(int progress, int duration) {
        if (timeText != null) {
            int seconds = progress / 1000;
            timeText.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    public void updateProgress(int progress) {
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
    }

    public void updateSecondaryProgress(int progress) {
        if (seekBar != null)
            seekBar.setSecondaryProgress(progress);
    }

    public void setDuration(int duration) {
        if (seekBar != null) {
            seekBar.setMax(duration);
        }
    }

}
