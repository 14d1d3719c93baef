/*
 * Plays a live stream for the session id passed in the intent, with fragments for video state,
 * portrait and landscape controls, chat and details. onCreate builds the fragments, registers them
 * and the activity with a LiveYardLoader, attaches the video-state and portrait fragments,
 * configures the TXLivePlayer and starts the presenter. The presenter reaches the activity only
 * through setPlaybackController, and it must be set before start() in onCreate runs. It then
 * drives playback through startPlayback, stopPlayback and setScreenOrientation. Player events
 * update the video-state fragment, and the lifecycle callbacks stop the player and drop pending
 * retries.
 */
package cc.zenbefen.dongjia.zoo.live.pure;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.source.live.LiveYardDataSource;
import cc.zenbefen.dongjia.data.source.live.remote.LiveYardApi;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.WebVideoFrameContainer;
import cc.zenbefen.dongjia.zoo.util.ControlsVisibility;
import cc.zenbefen.dongjia.zoo.live.pure.fragment.LiveYardChatLandFragment;
import cc.zenbefen.dongjia.zoo.live.pure.fragment.LiveYardChatPortFragment;
import cc.zenbefen.dongjia.zoo.live.pure.fragment.LiveYardDetailFragment;
import cc.zenbefen.dongjia.zoo.live.pure.fragment.LiveYardLandFragment;
import cc.zenbefen.dongjia.zoo.live.pure.fragment.LiveYardPortFragment;
import cc.zenbefen.dongjia.zoo.live.pure.fragment.LiveYardVideoStateFragment;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PureLiveYardActivity extends BaseActivity implements LiveYardContract.LandController, LiveYardContract.ActivityView, ITXLivePlayListener {

    private static final String LOG_TAG = "AuctionLiveYardActivity";

    public static final String liveSessionIdKey = "lsid";

    @Bind(R.id.txVideoView)
    TXCloudVideoView txVideoView;
    @Bind(R.id.fl_video)
    FrameLayout flVideo;
    @Bind(R.id.webVideo)
    WebVideoFrameContainer webVideo;

    private LiveYardVideoStateFragment videoStateFragment;
    private LiveYardPortFragment portFragment;
    private LiveYardLandFragment landFragment;
    private LiveYardChatPortFragment chatPortFragment;
    private LiveYardChatLandFragment chatLandFragment;
    private LiveYardDetailFragment detailFragment;

    private LiveYardContract.Presenter playbackController;

    private TXLivePlayer player;
    private String playUrl;
    private final Handler retryHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flags are added before super.onCreate and setContentView, so the screen is
        // turned on and kept on while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_auction_liveyard);
        // The extra must hold a decimal long, because Long.parseLong below throws
        // NumberFormatException on anything else.
        final String liveSessionIdStr = getIntent().getStringExtra(liveSessionIdKey);
        ButterKnife.bind(this);

        // The fragments must exist before loadLive registers them as views and before
        // attachFragments adds them, which fixes the order of these three calls.
        initFragments();
        loadLive(Long.parseLong(liveSessionIdStr));
        attachFragments();

        setupPlayer();

        playbackController.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is saved; super is not called.
    }

    @Override
    protected void onResume() {
        super.onResume();
        txVideoView.onResume();
        // This replays the last url stored by startPlayback, since onStop stopped the player. An
        // empty url starts nothing.
        startPlayback(playUrl);
        playbackController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        playbackController.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing queued callbacks cancels any pending busy-retry, so it cannot restart the
        // stream after the activity has stopped.
        retryHandler.removeCallbacksAndMessages(null);
        player.stopPlay(true);
        txVideoView.onStop(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.stopPlay(true);
        txVideoView.onDestroy();
        playbackController.destroy();
    }

    private void initFragments() {
        videoStateFragment = new LiveYardVideoStateFragment();
        portFragment = new LiveYardPortFragment();
        landFragment = new LiveYardLandFragment();
        chatPortFragment = new LiveYardChatPortFragment();
        chatLandFragment = new LiveYardChatLandFragment();
        detailFragment = new LiveYardDetailFragment();

        // The portrait fragment gets the activity as its listener and the landscape fragment gets
        // it as its controller, which is how they reach showLandFragment and hideLandFragment.
        portFragment.setListener(this);
        landFragment.setController(this);
    }

    private void attachFragments() {
        // The video-state fragment is laid over the video frame and the portrait fragment fills
        // the main container. The commit runs later, not at once.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_video, videoStateFragment)
                .replace(R.id.fl_container, portFragment)
                .commit();
    }

    private void loadLive(long liveSession) {
        // The loader gets the session id and a data source tied to this activity. Every registered
        // view receives its updates, and its lifecycle follows the video-state fragment.
        new LiveYardLoader(liveSession, new LiveYardDataSource(new LiveYardApi(), this))
                .bindLifecycle(videoStateFragment)
                .addView(this)
                .addView(videoStateFragment)
                .addView(portFragment)
                .addView(landFragment)
                .addView(chatPortFragment)
                .addView(chatLandFragment)
                .addView(detailFragment)
                .build(this);
    }

    private void setupPlayer() {

        player = new TXLivePlayer(this);
        player.setPlayerView(txVideoView);
        player.setRenderMode(0);
        player.setRenderRotation(0);
        player.setPlayListener(this);
        // Hardware decoding is switched off, so the stream is decoded in software.
        player.enableHardwareDecode(false);

        TXLivePlayConfig config = new TXLivePlayConfig();
        // The cache is adjusted automatically between 1 and 5. A retry count of Integer.MAX_VALUE
        // keeps the player reconnecting with an interval of 5.
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1);
        config.setMaxAutoAdjustCacheTime(5);
        config.setConnectRetryCount(Integer.MAX_VALUE);
        config.setConnectRetryInterval(5);
        player.setConfig(config);
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        Log.e(LOG_TAG, "onPlayEvent-->" + i + bundle.toString());
        // Only the event codes listed below change the UI; every other event is just logged.
        switch (i) {
            // For -2301, a busy message is shown and a retry is posted 5000 ms later. Each such
            // event posts its own retry, and the retry restarts whatever playUrl holds when it
            // runs.
            case -2301: {
                videoStateFragment.hideProgress();
                videoStateFragment.showState(getString(R.string.pur_live_busy));
                // Retry the stream after a delay
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isActivityAlive()) {
                            stopPlayback();
                            startPlayback(playUrl);
                        }
                    }
                }, 5 * 1000);
                break;
            }
            // Both event codes hide every overlay of the video-state fragment.
            case 2003:
            case 2004: {
                videoStateFragment.hideAll();
                break;
            }
            // This event shows the progress indicator and hides the hint.
            case 2007: {
                videoStateFragment.showProgress();
                videoStateFragment.hideHint();
                break;
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        Log.e(LOG_TAG, "onNetStatus-->" + bundle.toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN hides the keyboard. The superclass result is returned unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(this);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // Back closes the landscape fragment first and leaves the activity only when that fragment
        // is not active.
        if (landFragment.isViewActive()) {
            hideLandFragment();
        } else {
            super.onBackPressed();
        }
    }

    public void showLandFragment() {
        // Adding to the back stack lets popBackStack in hideLandFragment bring the portrait
        // fragment back into the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, landFragment)
                .addToBackStack("LandFragment")
                .commit();
        playbackController.setLandscape(true);
    }

    public void hideLandFragment() {
        getSupportFragmentManager().popBackStack();
        playbackController.setLandscape(false);
    }

    public LiveYardDetailFragment getDetailFragment() {
        return detailFragment;
    }

    public LiveYardChatPortFragment getChatPortFragment() {
        return chatPortFragment;
    }

    public LiveYardChatLandFragment getChatLandFragment() {
        return chatLandFragment;
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // Only 0 selects the landscape layout; every other value selects the portrait one.
        if (screenOrientation == 0) {
            ControlsVisibility.applyLayout(this, flVideo, R.layout.activity_auction_liveyard_land);
        } else {
            ControlsVisibility.applyLayout(this, flVideo, R.layout.activity_auction_liveyard);
        }
    }

    @Override
    public void startPlayback(final String url) {
        // The url is stored before the post, so onResume and the busy-retry reuse it even when it
        // is empty.
        playUrl = url;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(url)) {
                    // The rtmp check comes first, so a url containing both substrings plays as
                    // RTMP. A url ending in .flv without rtmp plays as FLV, and a url containing
                    // neither starts nothing.
                    if (url.contains("rtmp")) {
                        player.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                    } else {
                        if (url.contains("flv")) {
                            player.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void stopPlayback() {
        // Unlike startPlayback, this stops the player on the calling thread without posting to the
        // UI thread.
        player.stopPlay(true);
        txVideoView.onStop(true);
    }

    public WebVideoFrameContainer getWebVideo() {
        return webVideo;
    }

    @Override
    public void setPlaybackController(LiveYardContract.Presenter controller) {
        this.playbackController = controller;
    }

    @Override
    public boolean isActivityAlive() {
        // The activity counts as alive until it starts finishing; the busy-retry checks this
        // before restarting playback.
        return !isFinishing();
    }
}
