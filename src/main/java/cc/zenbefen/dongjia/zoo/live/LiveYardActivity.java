/*
 * Runs a live auction screen. onCreate binds views, builds an AuctionManager and shows the
 * vertical fragment; the manager's live-URL callback wraps the fetched URL in an AuctionLive with
 * state 2. startLive stores that live and fakes a tap on the space view, whose bound click handler
 * resumeLive passes it to updateLiveState. State 2 then registers a connectivity receiver that
 * asks with a dialog before playing over mobile data. Player errors push retryRunnable ten seconds
 * out, and onDestroy cancels it and unregisters the receiver.
 */
package cc.zenbefen.dongjia.zoo.live;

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
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ShareUtils;
import cc.zenbefen.dongjia.Utils.ListDialogUtils;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.util.LogUtils;
import cc.zenbefen.dongjia.eventbus.CommonEvent;
import cc.zenbefen.dongjia.eventbus.ReloadEvent;
import cc.zenbefen.dongjia.http.api.auction.LiveUrlCallback;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.ui.activity.base.BaseFragmentActivity;
import cc.zenbefen.dongjia.widget.WebVideoFrameContainer;

import com.netease.neliveplayer.NELivePlayer;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import privafen.auction.Auction;

public class LiveYardActivity extends BaseFragmentActivity implements LiveYardHost, NELivePlayer.OnErrorListener {
    public static final String ALID_EXTRA = "alid";
    private static final int PRIORITY = 1000;
    /**
     * Same action string as the platform's connectivity-change broadcast. It is the only action
     * the network receiver listens for.
     */
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Stays null until a live first starts. registerNetworkReceiver treats non-null as already
     * registered, and onDestroy unregisters only when it is non-null.
     */
    private NetworkReceiver networkReceiver;
    /**
     * Highest position that shareTo handles; position 4 maps to QZONE.
     */
    private static final int MAX_SHARE_INDEX = 4;
    private static final int SHARE_PANEL_COLUMNS = 5;
    /**
     * scheduleRetry and cancelRetry post and remove this same instance, so removeCallbacks always
     * matches the pending post.
     */
    Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };

    public static final int REQUEST_CODE = 201;

    @Bind(R.id.layout_video)
    WebVideoFrameContainer layout_video;
    @Bind(R.id.rl_liveBox)
    RelativeLayout rl_liveBox;
    @Bind(R.id.tv_liveState)
    TextView tv_liveState;
    @Bind(R.id.space)
    View space;

    private AuctionManager presenter;

    private LiveYardVerticalFragmemt verticalFragment;
    private LiveYardHorizontalFragment horizontalFragment;
    /**
     * Pull URL of the latest live passed to updateLiveState; showLiveBox starts playback only when
     * it is non-empty.
     */
    private String rtmpUrl;
    /**
     * Created on the main thread that constructs the activity, so retryRunnable runs on that
     * thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_live_yard);
        // Views must be bound before anything below can reach them; the presenter receives this
        // activity as its host.
        ButterKnife.bind(this);
        initPresenter();
        initFragments();
        // Only the vertical fragment is attached here; the horizontal one is created but not
        // added.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, verticalFragment).commit();
    }


    private void registerNetworkReceiver() {
        // Idempotent: a second live start keeps the existing receiver instead of registering
        // another.
        if (networkReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(CONNECTIVITY_ACTION);
        filter.setPriority(PRIORITY);
        networkReceiver = new NetworkReceiver(this);
        registerReceiver(networkReceiver, filter);

    }

    private void initPresenter() {
        presenter = new AuctionManager(this);
        presenter.setLiveUrlCallback(new LiveUrlCallback() {
            @Override
            public void onSuccess(Auction.AuctionLiveUrl url) {
                // Example: a fetched URL becomes an AuctionLive with rtmppullurl set and state 2.
                // That is the started branch of updateLiveState, which the live reaches through
                // startLive and resumeLive.
                AuctionLive al = new AuctionLive();
                al.rtmppullurl = url.getUrl();
                al.state = 2;
                startLive(al);
            }

            @Override
            public void onFailure(Exception e, Auction.Response response) {
                // Either of these two response codes sends the user to the login screen and posts
                // CommonEvent.LOGIN; any other code can at most show a toast.
                if (response.getCode().equals("104000203") || response.getCode().equals("-9907")) {
                    LogUtils.d("处理响应 重新登录");
                    Intent intent = new Intent("cc.zenbefen.dongjia.ui.activity.ACTION_LOGIN");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Started from the application context, which is why FLAG_ACTIVITY_NEW_TASK is
                    // set. CLEAR_TOP drops any activities above an existing login screen.
                    ZenbeFenApplication.getIns().startActivity(intent);
                    EventBus.getDefault().post(CommonEvent.LOGIN);
                } else {
                    // No toast is shown for code "0" or when the info text is empty.
                    if (!response.getCode().equals("0") && !StringUtils.isEmpty(response.getInfo()) && !StringUtils.isEmpty(response.getInfo())) {
                        showShortToast(response.getInfo());
                    }
                }
            }
        });
    }

    private void initFragments() {
        verticalFragment = new LiveYardVerticalFragmemt();
        horizontalFragment = new LiveYardHorizontalFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending retry keeps it from firing after destroy. The null check matters
        // because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        cancelRetry();
        if (null != networkReceiver) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, back leaves full screen rather than closing the activity.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void showLiveBox() {
        rl_liveBox.setVisibility(View.VISIBLE);
        rl_liveBox.invalidate();
        // When a URL is known, the state text is hidden and playback starts; otherwise the box
        // shows whatever tv_liveState currently holds.
        if (!TextUtils.isEmpty(rtmpUrl)) {
            tv_liveState.setVisibility(View.GONE);
            startPlayback();
        }
    }

    @Override
    public void hideLiveBox() {
        rl_liveBox.setVisibility(View.GONE);
    }

    @Override
    public void enterFullScreen() {

    }

    @Override
    public void exitFullScreen() {

    }
    public WebVideoFrameContainer getVideoContainer(){
        return layout_video;
    }
    @Override
    public AuctionManager getPresenter() {
        return presenter;
    }

    @Override
    public void updateLiveState(AuctionLive al) {

        // The URL is recorded first, even for states 1 and 3, so a later showLiveBox can start
        // playback. States 1 and 3 show their message and state 2 hides it and starts the live;
        // any other value leaves the text view untouched. Each handled branch clears the text
        // view's click listener.
        rtmpUrl = al.rtmppullurl;
        int state = al.state;
        if (state == 1) {//未开始
            tv_liveState.setVisibility(View.VISIBLE);
            tv_liveState.setText("本次直播还未开始,\n先看看拍品介绍,参与一下讨论吧");
            tv_liveState.setOnClickListener(null);
            tv_liveState.requestLayout();
            tv_liveState.invalidate();
        } else if (state == 2) {//已开始
            tv_liveState.setVisibility(View.GONE);
            tv_liveState.setOnClickListener(null);
            tv_liveState.requestLayout();
            tv_liveState.invalidate();
            onLiveStarted();
        } else if (state == 3) {//已经结束
            tv_liveState.setVisibility(View.VISIBLE);
            tv_liveState.setText("直播已经结束了");
            tv_liveState.setOnClickListener(null);
            tv_liveState.requestLayout();
            tv_liveState.invalidate();
        }
    }

    @OnClick(R.id.space)
    void resumeLive() {
        if (currentLive != null) updateLiveState(currentLive);
    }

    /**
     * Feeds a down event and an up event at the same point straight into the view's onTouchEvent;
     * for a clickable view the up completes a click, so its OnClickListener runs. Both events are
     * recycled afterwards and must not be used again.
     */
    private void simulateTouch(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent downEvent = MotionEvent.obtain(
                downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0
        );
        MotionEvent upEvent = MotionEvent.obtain(
                downTime + 1000, downTime + 1000, MotionEvent.ACTION_UP, x, y, 0
        );
        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }


    private void onLiveStarted() {
        // Registering here rather than in onCreate means the mobile-data dialog can only appear
        // once a live has started.
        registerNetworkReceiver();
        releasePlayer();
    }

    private void startPlayback() {
        releasePlayer();
    }


    private void releasePlayer() {

    }

    @Override
    public boolean onError(NELivePlayer nelivePlayer, int what, int extra) {
        scheduleRetry();
        return true;
    }

    /**
     * Removing before posting keeps at most one retry pending. Each new error pushes that retry
     * back to 10000 ms (10 s) from now.
     */
    public void scheduleRetry() {
        handler.removeCallbacks(retryRunnable);
        handler.postDelayed(retryRunnable, 10000);
    }

    public void cancelRetry() {
        handler.removeCallbacks(retryRunnable);
    }

    /**
     * Last live passed to startLive; resumeLive reads it.
     */
    private AuctionLive currentLive;

    @Override
    public void startLive(AuctionLive al) {
        // Stored before the synthetic tap because the click it produces makes resumeLive read
        // currentLive.
        currentLive = al;
        // a synthetic tap on the space view triggers resumeLive()
        simulateTouch(space, 10, 10);

    }

    @Override
    public void showSharePanel(final ShareContent content) {
        // Each item tap dismisses the dialog and passes the item's position to shareTo.
        ListDialogUtils.createListDialog(this, getResources().getStringArray(R.array.share_panel_report_5), 7, new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialogPlus, Object item, View view, int i) {
                dialogPlus.dismiss();
                shareTo(i, content);
            }
        }).show();
    }

    private void shareTo(int which, ShareContent content) {
        // Positions 0 to 4 pick WEIXIN, WEIXIN_CIRCLE, QQ, SINA and QZONE, and any other position
        // shares nothing. Example: position 4 equals MAX_SHARE_INDEX, so it goes to QZONE.
        if (which == 0) {
            ShareUtils.share(this, null, SHARE_MEDIA.WEIXIN, content);
        } else if (which == 1) {
            ShareUtils.share(this, null, SHARE_MEDIA.WEIXIN_CIRCLE, content);
        } else if (which == 2) {
            ShareUtils.share(this, null, SHARE_MEDIA.QQ, content);
        } else if (which == 3) {
            ShareUtils.share(this, null, SHARE_MEDIA.SINA, content);
        } else if (which == MAX_SHARE_INDEX) {
            ShareUtils.share(this, null, SHARE_MEDIA.QZONE, content);
        }

    }


    public static boolean isMobileNetwork(Context context) {
        // True only when the active network is of mobile type. No active network, Wi-Fi and every
        // other type give false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        boolean isMobileWifi;
        if (activeNetInfo == null) {
            isMobileWifi = false;
        } else {
            switch (activeNetInfo.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    isMobileWifi = true;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    isMobileWifi = false;
                    break;
                default:
                    isMobileWifi = false;
            }
        }
        return isMobileWifi;
    }

    public static boolean isNetworkConnected(Context context) {
        // Counts a network that is still connecting as connected; no active network gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnectedOrConnecting();
    }

    /**
     * Static, so it reaches the activity only through the explicit field. dialogShowing blocks new
     * dialogs while one is open, and firstSwitch separates the first broadcast received from later
     * ones.
     */
    private static class NetworkReceiver extends BroadcastReceiver {
        private AlertDialog dialog;
        private LiveYardActivity activity;
        boolean dialogShowing = false;
        boolean firstSwitch = true;

        NetworkReceiver(LiveYardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The first broadcast clears firstSwitch whatever the network is, and on mobile it
            // asks before opening the live. Later broadcasts ask only when the new network is
            // mobile. Non-mobile broadcasts show nothing.
            if (!dialogShowing) {
                if (!dialogShowing && firstSwitch) {
                    firstSwitch = false;
                    if (isMobileNetwork(context))

                    {
                        // Both dialogs animate the vertical fragment up before showing. Only the
                        // positive button restores its layout, while either button clears
                        // dialogShowing; setCancelable(false) leaves the buttons as the only way
                        // to close the dialog.
                        activity.verticalFragment.animateUP();
                        new AlertDialog.Builder(activity)
                                .setMessage("当前处于移动网络，打开直播将会消耗流量，是否继续?")
                                .setCancelable(false)
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogShowing = false;
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        activity.verticalFragment.restoreLayout();
                                        dialogShowing = false;
                                    }
                                }).create().show();
                        // Set after show, so every later broadcast is ignored until a button is
                        // pressed.
                        dialogShowing = true;
                    }
                } else {
                    if (isMobileNetwork(context))
                    {
                        activity.verticalFragment.animateUP();
                        dialog = new AlertDialog.Builder(activity)
                                .setMessage("已经切换到移动网络，继续观看直播将会消耗流量，是否继续？")
                                .setCancelable(false)
                                .setNegativeButton("取消观看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogShowing = false;
                                    }
                                })
                                .setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        activity.verticalFragment.restoreLayout();
                                        dialogShowing = false;
                                    }
                                }).create();
                        dialog.show();
                        dialogShowing = true;
                    }
                }
            }
        }
    }

    public void logLiveEnter(AuctionLive auctionLive) {
        // Skipped while finishing and when the presenter has no live yet, so no entry is sent
        // without a live.
        if (!isFinishing()) {
            if (auctionLive != null) {
                LogHub.LiveYard.INSTANCE.setAlid(auctionLive.alid);
                LogHub.LiveYard.INSTANCE.send(this);
            }
        }
    }

    @Override
    protected void onResume() {
        // Logs on every resume, so coming back from another screen is sent as a new entry.
        super.onResume();
        if (presenter != null) {
            logLiveEnter(presenter.getAuctionLive());
        }
    }

    public void onEvent(ReloadEvent event) {
        // Clears the presenter's live before asking for it again; nothing happens if the presenter
        // was never built.
        if (this.presenter != null) {
            this.presenter.resetLive();
            this.presenter.loadLive();
        }
    }
}
