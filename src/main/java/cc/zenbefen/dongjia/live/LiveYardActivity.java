/*
 * Runs the live auction screen. A video box sits above a container that swaps a portrait fragment
 * for a landscape one. The fragments drive it through LiveHost: setCurrentAuction stores an
 * auction and fakes a tap on the space view, whose bound handler resumeLive passes it to
 * updateLiveState. State 2 registers the connectivity receiver once and starts the player on the
 * auction's pull URL. A player error pauses playback, puts a message on tv_liveState and arms a
 * 10-second task; the task hides the message once playing, or restarts the player and rearms
 * itself. A bottom share panel maps grid positions to share targets.
 */
package cc.zenbefen.dongjia.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.adapter.ShareAdapter;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widget.WebVideoFrameContainer;

import com.netease.neliveplayer.NELivePlayer;
import com.orhanobut.dialogplus.DialogPlus;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

public class LiveYardActivity extends BaseActivity implements LiveHost, NELivePlayer.OnErrorListener {

    /**
     * Passed unchanged to ShareAdapter. SHARE_GRID_COLUMNS sets the share grid's column count,
     * which matches the five targets laid out in rows of four.
     */
    private static final int SHARE_ADAPTER_TYPE = 5;
    private static final int SHARE_GRID_COLUMNS = 4;

    /**
     * Portrait height of the video box in dp. exitFullScreen converts it to pixels for both the
     * box and the player.
     */
    public static final int DP_VIDEO_HEIGHT = 201;

    /**
     * Priority given to the connectivity filter.
     */
    private static final int RECEIVER_PRIORITY = 1000;
    /**
     * Both fragments are created once and reused. The portrait one is added in onCreate; the
     * landscape one is added the first time full screen is entered.
     */
    private LiveYardVerticalFragmemt verticalFragment;
    private LiveYardHorizontalFragment horizontalFragment;

    @Bind(R.id.videoView)
    NEVideoView mVideoView;

    @Bind(R.id.layout_video)
    WebVideoFrameContainer layout_video;

    @Bind(R.id.rl_liveBox)
    RelativeLayout rl_liveBox;

    @Bind(R.id.tv_liveState)
    TextView tv_liveState;

    @Bind(R.id.space)
    View space;

    /**
     * Stays null until the first state-2 update. Its non-null value both stops a second
     * registration and tells onDestroy there is something to unregister.
     */
    private NetworkChangeReceiver networkReceiver;
    public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private LiveChatController chatController;

    /**
     * Replaced on every updateLiveState, whatever the state. showVideoView and setupPlayer read
     * it.
     */
    private String pullUrl;
    /**
     * Last auction passed to setCurrentAuction. resumeLive replays it into updateLiveState.
     */
    private AuctionLive currentAuction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_yard);
        // Binding must come before any use of mVideoView or the other bound fields, including the
        // next line.
        ButterKnife.bind(this);
        // 设置不是全屏模式
        mVideoView.setIsFullScreen(false);

        // The social service stored here is the one shareToPlatform later hands to ShareUtils.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        initSocialSDK();
        initChatController();
        initFragments();

        // Only the portrait fragment is placed at creation.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, verticalFragment)
                .commit();
    }

    /**
     * Runs on every startLive; only the first state-2 update builds and registers the
     * NetworkChangeReceiver held in networkReceiver.
     */
    private void registerNetworkReceiver() {
        // startLive runs on every state-2 update, so this guard keeps one receiver registered.
        if (networkReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_CHANGE_ACTION);
        filter.setPriority(RECEIVER_PRIORITY);
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, filter);
    }


    private void initChatController() {
        chatController = new LiveChatController(this);
    }

    private void initFragments() {
        verticalFragment = new LiveYardVerticalFragmemt();
        horizontalFragment = new LiveYardHorizontalFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling first stops a pending HIDE_STATE_TASK from calling isPlaying or restartPlayer
        // on a player that is about to be released.
        cancelStateHide();
        mVideoView.stopPlayback();
        mVideoView.release();
        // The receiver exists only if a state-2 update came in, so unregistering is skipped
        // otherwise.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, Back leaves full screen instead of finishing the activity.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showVideoView() {
        rl_liveBox.setVisibility(View.VISIBLE);
        rl_liveBox.invalidate();
        // With a null or empty pull URL the box becomes visible but nothing plays.
        if (!TextUtils.isEmpty(pullUrl)) {
            tv_liveState.setVisibility(View.GONE);
            restartPlayer();
        }
    }

    @Override
    public void hideVideoView() {
        // Hiding stops and releases the player, so a later showVideoView has to rebuild it through
        // setupPlayer.
        rl_liveBox.setVisibility(View.GONE);
        cancelStateHide();
        mVideoView.stopPlayback();
        mVideoView.release();
    }


    @Override
    public void enterFullScreen() {
        mVideoView.setIsFullScreen(true);
        // 改变屏幕显示
        ViewGroup.LayoutParams lp = rl_liveBox.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 改变全屏显示
        ViewGroup.LayoutParams lp2 = mVideoView.getLayoutParams();
        lp2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置新布局参数
        rl_liveBox.setLayoutParams(lp);
        mVideoView.setLayoutParams(lp2);
        mVideoView.requestLayout();
        mVideoView.invalidate();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The first entry adds the landscape fragment. Later entries only show it again, refresh
        // its chat and restart its auto-hide.
        if (horizontalFragment == null || !horizontalFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, horizontalFragment)
                    .hide(verticalFragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .show(horizontalFragment)
                    .hide(verticalFragment)
                    .commit();
            horizontalFragment.chatFragment.refresh();
            horizontalFragment.restartAutoHide();
        }
    }

    @Override
    public LiveChatController getChatController() {
        return chatController;
    }

    @Override
    public void updateLiveState(AuctionLive auctionLive) {
        // The URL is taken before the state check, so states 1 and 3 also change what
        // showVideoView will later play.
        pullUrl = auctionLive.rtmppullurl;
        // Each branch clears any retry listener left by onError. Only state 2 starts playback;
        // states 1 and 3 show the not-started or ended message. Any other state changes only
        // pullUrl.
        if (auctionLive.state == 1) {
            tv_liveState.setVisibility(View.VISIBLE);
            tv_liveState.setText("本次直播还未开始,\n先看看拍品介绍,参与一下讨论吧");
            tv_liveState.setOnClickListener(null);
            tv_liveState.requestLayout();
            tv_liveState.invalidate();
        } else if (auctionLive.state == 2) {
            tv_liveState.setVisibility(View.GONE);
            tv_liveState.setOnClickListener(null);
            tv_liveState.requestLayout();
            tv_liveState.invalidate();
            startLive();
        } else if (auctionLive.state == 3) {
            tv_liveState.setVisibility(View.VISIBLE);
            tv_liveState.setText("直播已经结束了");
            tv_liveState.setOnClickListener(null);
            tv_liveState.requestLayout();
            tv_liveState.invalidate();
        }
    }

    /**
     * Reached through the space view, either from a real tap or from simulateTouch in
     * setCurrentAuction. Nothing happens until an auction has been set.
     */
    @OnClick(R.id.space)
    void resumeLive() {
        if (currentAuction != null) {
            updateLiveState(currentAuction);
        }
    }

    // Feeds a synthetic down/up pair to the view so its click listener fires
    private void simulateTouch(View target, float x, float y) {
        // The up event is stamped 1000 ms after the down. Both events are at the same point with
        // no meta state.
        long downTime = SystemClock.uptimeMillis();

        final MotionEvent downEvent = MotionEvent.obtain(
                downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);

        final MotionEvent upEvent = MotionEvent.obtain(
                downTime + 1000, downTime + 1000,
                MotionEvent.ACTION_UP, x, y, 0);
        // The events go straight to the view's onTouchEvent, with no dispatch through parents. The
        // click fires because the bound click listener made the view clickable.
        target.onTouchEvent(downEvent);
        target.onTouchEvent(upEvent);
        // Both events are returned to the pool; neither is used again.
        downEvent.recycle();
        upEvent.recycle();
    }


    private void startLive() {
        // The receiver is registered before playback starts, so the first connectivity broadcast
        // finds the player already being set up.
        registerNetworkReceiver();
        setupPlayer();
    }

    private void restartPlayer() {
        setupPlayer();
    }

    /**
     * Every call reapplies all player settings and then sets the path and starts. restartPlayer
     * and startLive differ only in the receiver step.
     */
    private void setupPlayer() {
        //scale
        mVideoView.setVideoScalingMode(2);
        //buffer strategy
        mVideoView.setBufferStrategy(0);
        // A new ProgressBar is created on each setup.
        mVideoView.setBufferPrompt(new ProgressBar(this));
        //media type
        mVideoView.setMediaType("livestream");
        //hardware decode
        mVideoView.setHardwareDecoder(false);
        //background
        mVideoView.setPauseInBackground(true);

        // Playback errors go to onError, which can lead back here through the retry task or the
        // retry tap.
        mVideoView.setOnErrorListener(this);
        mVideoView.setVideoPath(pullUrl);
        mVideoView.requestFocus();
        mVideoView.start();
    }


    @Override
    public void exitFullScreen() {
        mVideoView.setIsFullScreen(false);
        ViewGroup.LayoutParams lp = rl_liveBox.getLayoutParams();
        // For example, 201 dp on a screen with density 2.0 gives 402 px. The same height is used
        // for the box and the player.
        lp.height = DensityUtils.dp2px(this, DP_VIDEO_HEIGHT);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rl_liveBox.setLayoutParams(lp);
        ViewGroup.LayoutParams lp2 = mVideoView.getLayoutParams();
        lp2.height = DensityUtils.dp2px(this, DP_VIDEO_HEIGHT);
        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mVideoView.setLayoutParams(lp2);
        mVideoView.requestLayout();
        mVideoView.invalidate();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // The fullscreen bit is cleared from the window attributes directly, and the no-limits
        // layout flag is cleared as well.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        // This reverses enterFullScreen's fragment swap. It refreshes the portrait chat, restarts
        // the portrait hide timer and pauses the landscape fragment's auto-hide while it is
        // hidden.
        getSupportFragmentManager().beginTransaction() // 切换成竖屏的
                .hide(horizontalFragment)
                .show(verticalFragment)
                .commit();

        verticalFragment.chatFragment.refresh();
        verticalFragment.restartHideTimer();
        horizontalFragment.pauseAutoHide();
    }

    /**
     * Gives callers the bound web video container.
     */
    public WebVideoFrameContainer getVideoContainer() {
        return layout_video;
    }

    @Override
    public void showSharePanel(final ShareContent content) {
        // Builds a cancelable bottom sheet with a header, a footer and a four-column grid of share
        // targets, sliding in and out from the bottom.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new com.orhanobut.dialogplus.GridHolder(SHARE_GRID_COLUMNS))
                .setAdapter(new ShareAdapter(this,SHARE_ADAPTER_TYPE))
                .setInAnimation(R.anim.abc_slide_in_bottom)
                .setOutAnimation(R.anim.abc_slide_out_bottom)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setFooter(R.layout.view_bottom)
                .setHeader(R.layout.view_header)
                .setOnClickListener(new com.orhanobut.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Any click reported through this listener only closes the panel.
                        dialog.dismiss();
                    }
                })
                .setOnItemClickListener(new com.orhanobut.dialogplus.OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The share starts before the panel is dismissed, using the tapped grid
                        // position.
                        shareToPlatform(position,content);
                        dialog.dismiss();
                    }
                })
                .setContentBackgroundResource(R.color.white)
                .create();
        dialog.show();
    }


    @Override
    public void setCurrentAuction(AuctionLive auctionLive) {
        currentAuction = auctionLive;
        // The point (10, 10) lies inside the space view. The faked tap goes through its debouncing
        // listener to resumeLive, which applies the new auction's state.
        simulateTouch(space, 10, 10);
    }


    private void shareToPlatform(int position, ShareContent content) {
        // Platforms are set up again before every share.
        ShareUtils.setupPlatforms(this, mController);
        // Positions 0 to 4 map to WEIXIN, WEIXIN_CIRCLE, QQ, SINA and QZONE, all with the same
        // path prefix. Any other position shares nothing.
        if (position == 0) {
            ShareUtils.share(this, mController, SHARE_MEDIA.WEIXIN, "v1/html/auction/", content);
        } else if (position == 1) {
            ShareUtils.share(this, mController, SHARE_MEDIA.WEIXIN_CIRCLE, "v1/html/auction/", content);
        } else if (position == 2) {
            ShareUtils.share(this, mController, SHARE_MEDIA.QQ, "v1/html/auction/", content);
        } else if (position == 3) {
            ShareUtils.share(this, mController, SHARE_MEDIA.SINA, "v1/html/auction/", content);
        } else if (position == 4) {
            ShareUtils.share(this, mController, SHARE_MEDIA.QZONE, "v1/html/auction/", content);
        }
    }

    /**
     * 判断当前网络是否是移动网络
     */
    public static boolean isMobileNetwork(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isMobileNetwork = false;

        NetworkInfo info = conMan.getActiveNetworkInfo();

        // With no active network the answer is false.
        if (info == null) {
            return false;
        } else {
            // Network types other than mobile and Wi-Fi also give false.
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                isMobileNetwork = true;
            } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                isMobileNetwork = false;
            }
        }

        return isMobileNetwork;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return (info != null && info.isConnectedOrConnecting());

    }

    /**
     * The receiver holds the activity directly so that it can reach verticalFragment.
     */
    private static class NetworkChangeReceiver extends BroadcastReceiver {

        private LiveYardActivity activity;
        private androidx.appcompat.app.AlertDialog dialog;

        /**
         * dialogShowing blocks handling while a prompt is open. firstEvent picks the wording for
         * the first broadcast after registration.
         */
        boolean dialogShowing = false;
        boolean firstEvent = true;

        NetworkChangeReceiver(LiveYardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while a prompt is open are dropped, so prompts never stack.
            if (dialogShowing) return;
            if (!dialogShowing && firstEvent) {
                // firstEvent is cleared even when the network is not mobile, so a later move to
                // mobile gets the "switched" wording.
                firstEvent = false;
                if (isMobileNetwork(context)) {
                    activity.verticalFragment.animateUP();
                    new androidx.appcompat.app.AlertDialog.Builder(activity)
                            .setMessage("当前处于移动网络，打开直播将会消耗流量，是否继续?")
                            .setCancelable(false)
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialogShowing = false;
                                }
                            }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.verticalFragment.showPanel();
                            dialogShowing = false;
                        }
                    }).create().show();
                    // show() does not block, so the flag is set right after it. Both buttons reset
                    // the flag when tapped.
                    dialogShowing = true;
                }
            } else {
                if (isMobileNetwork(context)) {
                    activity.verticalFragment.animateUP();
                    // Prompts from later events are kept in the dialog field; the first-event
                    // prompt is not stored.
                    dialog = new androidx.appcompat.app.AlertDialog.Builder(activity)
                            .setMessage("已经切换到移动网络，继续观看直播将会消耗流量，是否继续？")
                            .setCancelable(false)
                            .setNegativeButton("取消观看", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialogShowing = false;
                                }
                            }).setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.verticalFragment.showPanel();
                            dialogShowing = false;
                        }
                    }).create();
                    dialog.show();
                    dialogShowing = true;
                }
            }


        }
    }


    @Override
    public boolean onError(NELivePlayer neLivePlayer, int i, int i1) {
        // The player is paused before the 10-second retry loop starts.
        if (mVideoView!=null) {
            mVideoView.pause();
        }
        scheduleStateHide();
        // With a network, a busy message appears that cannot be tapped. Without one, the message
        // offers a tap that hides it and restarts the player.
        if (isNetworkAvailable(this)) {
            tv_liveState.setVisibility(View.VISIBLE);
            tv_liveState.requestLayout();
            tv_liveState.invalidate();
            tv_liveState.setText("主播正忙哟,请稍后...\n拍卖持续进行中,快来参与吧!");
            tv_liveState.setOnClickListener(null);

        } else {
            tv_liveState.setVisibility(View.VISIBLE);
            tv_liveState.setText("网络异常,点击重试");
            tv_liveState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_liveState.setVisibility(View.GONE);
                    restartPlayer();
                }
            });
        }
        return true;
    }


    /**
     * Created with the activity, so it posts to the thread that builds the activity.
     */
    Handler uiHandler = new Handler();

    /**
     * Runs every 10 s until the player is playing or the task is cancelled. While playing it just
     * hides the state text; otherwise it restarts the player and posts itself again.
     */
    Runnable HIDE_STATE_TASK = new Runnable() {
        @Override
        public void run() {
            if (mVideoView.isPlaying()) {
                tv_liveState.setVisibility(View.GONE);
            } else {
                restartPlayer();
                scheduleStateHide();
            }
        }
    };

    public void scheduleStateHide() {
        // Removing first keeps at most one pending copy, so repeated errors do not pile up
        // retries.
        uiHandler.removeCallbacks(HIDE_STATE_TASK);
        // 10000 ms is 10 seconds.
        uiHandler.postDelayed(HIDE_STATE_TASK, 10000);
    }

    public void cancelStateHide() {
        // Stops the retry loop. onDestroy and hideVideoView call this before releasing the player.
        uiHandler.removeCallbacks(HIDE_STATE_TASK);
    }
}
