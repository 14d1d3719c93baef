/*
 * Previews a local video file and returns the user's choice to the caller. readIntent reads the
 * file path, the flags and the type from the intent, and initViews then attaches the buttons. In
 * hidden mode only a finish button is shown. Otherwise the play, choose and cancel buttons are
 * wired, and TYPE_DELETE turns choose into a delete that returns RESULT_OK. Players are released
 * in onPause.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

import com.bumptech.glide.Glide;
import com.zenbefen.dongjia.playmanager.AudioPlayerHelper;
import com.zenbefen.dongjia.playmanager.JCVideoPlayerRichPreview;

import java.io.File;

public class VideoPreviewActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_IS_LANDSCAPE = "isLandscape";
    public static final String EXTRA_IS_HIDDEN = "isHidden";
    public static final String EXTRA_TYPE = "type";

    /**
     * Values of EXTRA_TYPE; only TYPE_DELETE changes behaviour.
     */
    public static final int TYPE_PREVIEW = 0;
    public static final int TYPE_DELETE = 1;

    private String videoUrl;
    private boolean landscape;
    private boolean hidden;
    private ImageView coverView;
    private JCVideoPlayerRichPreview videoPlayer;
    private ImageView playButton;
    private int type = TYPE_PREVIEW;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        readIntent();
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra(EXTRA_URL);
        landscape = intent.getBooleanExtra(EXTRA_IS_LANDSCAPE, false);
        hidden = intent.getBooleanExtra(EXTRA_IS_HIDDEN, false);
        // The default 0 is TYPE_PREVIEW.
        type = intent.getIntExtra(EXTRA_TYPE, 0);
    }

    private void initViews() {
        // Hidden mode hides choose and cancel and shows a plain finish icon, which sets no result,
        // so the caller gets Activity's default RESULT_CANCELED.
        if (hidden) {
            findView(R.id.tv_video_choose).setVisibility(View.INVISIBLE);
            findView(R.id.iv_video_finish).setVisibility(View.VISIBLE);
            findView(R.id.tv_video_cancel).setVisibility(View.INVISIBLE);
            findView(R.id.iv_video_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            findView(R.id.app_video_play).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // videoPlayer is assigned further down, but this runs only on a click after
                    // initViews has returned, so it is set by then.
                    videoPlayer.startPlaying();
                }
            });
            findView(R.id.tv_video_choose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult(true);
                }
            });
            findView(R.id.tv_video_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishWithResult(false);
                }
            });
        }

        videoPlayer = (JCVideoPlayerRichPreview) findView(R.id.video_view);
        coverView = (ImageView) findView(R.id.iv_cover);
        playButton = (ImageView) findView(R.id.app_video_play);
        if (videoUrl != null) {
            // videoUrl is treated as a local file path; Glide loads that file into the player's
            // thumbnail view.
            Glide.with(this).load(Uri.fromFile(new File(videoUrl))).into(videoPlayer.thumbView);
            videoPlayer.setUp(videoUrl, 2, "", playButton);
        }

        // setOnClickListener replaces the choose listener set above, so in delete mode choose
        // returns RESULT_OK and nothing else.
        if (type == TYPE_DELETE) {
            ((TextView) findView(R.id.tv_video_choose)).setText(R.string.text_delete);
            findView(R.id.tv_video_choose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }
    }


    /**
     * true gives RESULT_OK and false gives RESULT_CANCELED; neither attaches data.
     */
    private void finishWithResult(boolean result) {
        if (result) {
            setResult(RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released whenever the screen leaves the foreground.
        AudioPlayerHelper.releaseAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If the helper reports that it handled the press, the activity stays open.
        if (!AudioPlayerHelper.handleBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
