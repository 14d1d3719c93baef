/*
 * Plays an auction's live stream through the Tencent live player and hosts the fragments around
 * it. onCreate builds the fragments, registers them and this activity with an AuctionLoader for
 * the given asid, adds the video-state and portrait fragments, configures the player and then
 * calls controller.init(), which relies on setPresenter having already supplied the controller.
 * Playback restarts from the stored liveUrl on each resume and stops in onStop. Player events
 * drive the video-state fragment, and a network drop schedules a restart ten seconds later.
 * Landscape mode swaps in a back-stacked fragment and tells the presenter.
 */
package cc.zenbefen.dongjia.zoo.auctionlive;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.auction.data.AuctionDataSource;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.WebVideoFrameContainer;
import cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardChatLandFragment;
import cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardChatPortFragment;
import cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardDetailFragment;
import cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardLandFragment;
import cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardPortFragment;
import cc.zenbefen.dongjia.zoo.auctionlive.fragment.AuctionLiveYardVideoStateFragment;
import cc.zenbefen.dongjia.zoo.util.ControlsVisibility;

import com.zenbefen.snakbar.SnackbarEnabled;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

@SnackbarEnabled
public class AuctionLiveYardActivity extends BaseActivity implements
        AuctionLiveContract.LandPresenter, AuctionLiveContract.PlayerView,
        AuctionLiveContract.AuctionLiveView, ITXLivePlayListener {
    private static final String TAG = "AuctionLiveYardActivity";

    /**
     * Intent extra key; its value must be a decimal string, because onCreate passes it to
     * Long.parseLong, which throws on null or non-numeric input.
     */
    public static final String EXTRA_ASID = "asid";

    @Bind(R.id.txVideoView)
    TXCloudVideoView txVideoView;
    @Bind(R.id.fl_video)
    FrameLayout flVideo;
    @Bind(R.id.webVideo)
    WebVideoFrameContainer webVideo;

    private TXLivePlayer player;
    private AuctionLiveYardVideoStateFragment videoStateFragment;
    private AuctionLiveYardPortFragment portFragment;
    private AuctionLiveYardLandFragment landFragment;
    private AuctionLiveYardChatPortFragment chatPortFragment;
    private AuctionLiveYardChatLandFragment chatLandFragment;
    private AuctionLiveYardDetailFragment detailFragment;
    private AuctionLiveContract.AuctionLivePresenter controller;

    /**
     * Last URL handed to startPlayback, which onResume and the reconnect task replay; while it is
     * null or empty, startPlayback plays nothing.
     */
    private String liveUrl;

    /**
     * Reconnect tasks are posted here, so onStop can drop every pending one with a single call.
     */
    private final Handler reconnectHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //应用运行时，保持屏幕高亮，不锁屏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_liveyard);

        String asid =  getIntent().getStringExtra(EXTRA_ASID);

        // Must follow setContentView so the ids exist, and precede setupPlayer, which hands
        // txVideoView to the player.
        ButterKnife.bind(this);

        // The fragments have to exist before loadAuction registers them and before the transaction
        // adds them.
        initFragments();
        loadAuction(Long.parseLong(asid));
        showVideoAndPortFragments();
        setupPlayer();
        controller.init();
    }

    /**
     * Because super is not called, the bundle receives none of the activity's fragment or view
     * state, so a recreated activity is rebuilt only by onCreate's own setup.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //do nothing
    }

    @Override
    protected void onResume() {
        super.onResume();

        txVideoView.onResume();

        // On the first resume liveUrl may still be null, in which case nothing plays until
        // startPlayback is called with a URL.
        startPlayback(liveUrl);
        controller.refresh();
        controller.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing pending reconnects before stopping keeps a delayed task from restarting the
        // stream after this stop.
        reconnectHandler.removeCallbacksAndMessages(null);
        player.stopPlay(true);
        txVideoView.onStop(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.stopPlay(true);
        txVideoView.onDestroy();
        controller.destroy();
    }

    private void initFragments() {
        videoStateFragment = new AuctionLiveYardVideoStateFragment();
        portFragment = new AuctionLiveYardPortFragment();
        landFragment = new AuctionLiveYardLandFragment();
        chatPortFragment = new AuctionLiveYardChatPortFragment();
        chatLandFragment = new AuctionLiveYardChatLandFragment();
        detailFragment = new AuctionLiveYardDetailFragment();

        // Both fragments receive this activity as their landscape presenter, so their controls can
        // call methods such as popLandFragment.
        portFragment.setListener((AuctionLiveContract.LandPresenter) this);
        landFragment.setPresenter((AuctionLiveContract.LandPresenter) this);
    }

    private void showVideoAndPortFragments() {
        // The video-state fragment is layered into the video frame, while replace puts the
        // portrait fragment into fl_container in place of whatever fragment was there.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_video, videoStateFragment)
                .replace(R.id.fl_container, portFragment)
                .commit();
    }

    private void loadAuction(long asid) {
        // The casts pick the register overload, so this activity is registered twice, once as
        // AuctionLiveView and once as PlayerView, alongside every fragment.
        new AuctionLoader(asid, AuctionDataSource.getInstance())
                .register((AuctionLiveContract.AuctionLiveView) this)
                .register(videoStateFragment)
                .register(portFragment)
                .register(landFragment)
                .register(chatPortFragment)
                .register(chatLandFragment)
                .register(detailFragment)
                .register((AuctionLiveContract.PlayerView) this)
                .start((Activity) this);
    }

    private void setupPlayer() {
        // player model
        player = new TXLivePlayer(this);
        player.setPlayerView(txVideoView);
        // realize display-mode
        player.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        player.setPlayListener(this);
        player.enableHardwareDecode(false);

        TXLivePlayConfig config = new TXLivePlayConfig();
        // The buffer time adapts between 1 and 5 seconds instead of staying fixed.
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1f);
        config.setMaxAutoAdjustCacheTime(5f);
        // Connection retries have no practical limit, with an interval of 5 between attempts.
        config.setConnectRetryCount(Integer.MAX_VALUE);
        config.setConnectRetryInterval(5);
        player.setConfig(config);
    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        Log.e("AuctionLiveYardActivity", "onPlayEvent-->" + i + bundle.toString());
        switch (i) {
            // A disconnect shows the busy text; 10000 ms later, if the activity is not finishing,
            // playback is stopped and restarted from liveUrl. Each disconnect event queues its own
            // retry.
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT: { // 网络断连
                videoStateFragment.hideProgress();
                videoStateFragment.showState(getString(R.string.live_busy));
                reconnectHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isViewActive()) {
                            stopPlayback();
                            startPlayback(liveUrl);
                        }
                    }
                }, 10000);
                break;
            }
            // Either the first received frame or the start of playback clears the status overlay.
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME: //网络接收到首个视频数据包(IDR)；
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN: { // 视频播放开始，如果有转菊花什么的这个时候该停了
                videoStateFragment.hideStatus();
                break;
            }
            // While buffering, the spinner is shown and any hint text is hidden.
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING: {
                videoStateFragment.showProgress();
                videoStateFragment.hideHint();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        Log.e("AuctionLiveYardActivity", "onNetStatus-->" + bundle.toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is reported to onTouchDown; every event still goes on to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchDown();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to the portrait layout instead of leaving the activity.
        if (landFragment.isViewActive()) {
            popLandFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The back-stack entry lets popLandFragment restore the portrait fragment. The isFinishing
     * guard skips the commit and the presenter update once the activity is closing.
     */
    public void showLandFragment() {
        if(!isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, landFragment)
                    .addToBackStack("LandFragment")
                    .commit();
            controller.setLandscape(true);
        }
    }

    @Override
    public void popLandFragment() {
        if(!isFinishing()) {
            // Posting to the UI thread lets callers on any thread use this. The pop runs only when
            // an entry exists, but setLandscape(false) is sent in either case.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FragmentManager manager = getSupportFragmentManager();
                    if (manager.getBackStackEntryCount() != 0) {
                        manager.popBackStack();
                    }

                    controller.setLandscape(false);
                }
            });
        }
    }

    public AuctionLiveYardDetailFragment getDetailFragment() {
        return detailFragment;
    }

    public AuctionLiveYardChatPortFragment getChatPortFragment() {
        return chatPortFragment;
    }

    public AuctionLiveYardChatLandFragment getChatLandFragment() {
        return chatLandFragment;
    }

    @Override
    public void switchLayout(int orientationToSwitchTo) {
        // 0 selects the landscape layout, anything else the portrait one
        if (orientationToSwitchTo == 0) {
            ControlsVisibility.applyLayout(this,
                    flVideo, R.layout.activity_auction_liveyard_land);
        } else {
            ControlsVisibility.applyLayout(this,
                    flVideo, R.layout.activity_auction_liveyard);
        }
    }

    @Override
    public void startPlayback(final String url) {
        liveUrl = url;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(url)) {
                    if (url.contains("rtmp")) {
                        player.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                    } else if (url.contains("flv")) {
                        player.startPlay(url, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
                    }
                }
            }
        });

    }

    @Override
    public void stopPlayback() {
        // Callers such as the reconnect task follow this with startPlayback to restart the stream.
        player.stopPlay(true);
        txVideoView.onStop(true);
    }

    public WebVideoFrameContainer getWebVideo() {
        return webVideo;
    }

    @Override
    public void setPresenter(AuctionLiveContract.AuctionLivePresenter presenter) {
        this.controller = presenter;
    }

    @Override
    public boolean isViewActive() {
        // Only finishing counts as inactive, so a paused or stopped activity still reports true.
        return !isFinishing();

    }


}
