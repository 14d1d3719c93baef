/*
 * Shows a scene's live video stream and its loading, retry and failure states, driving a shared
 * LivePlayManager singleton. The player's resource-ready event triggers a network check that
 * either starts playback or, on mobile data, first asks through a dialog built in initViews. The
 * player's state LiveData then decides which of the progress bar, state text and mask are visible.
 * Network changes after the first one restart playback under the same mobile-data rule, kept in
 * the static playVideoMobileStatus flag. Layout switches between three constraint sets by video
 * and screen orientation, and a guideline follows the selected index from AddressListViewModel;
 * setListeners and the lifecycle methods use the player assigned in observeViewModels.
 */
package cc.zenbefen.dongjia.scene.view.fragment;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.NetworkLiveData;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.video.LivePlayManager;
import cc.zenbefen.dongjia.scene.viewmodel.AddressListViewModel;
import cc.zenbefen.dongjia.video.VideoPlayState;
import cc.zenbefen.dongjia.video.datamodel.BroadcastResponse;

import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频画面展示界面
 */
public class VideoFragment extends BaseFragment {

    private ConstraintLayout layout;
    private TXCloudVideoView videoView;
    private ProgressBar progressBar;
    private TextView stateText;
    private View maskView;
    private ImageView stateBg;
    private Guideline guideline;

    /**
     * Cloned from the inflated layout in initViews; the other two sets come from alternative
     * layout files so updateLayout can switch between them without reinflating.
     */
    private ConstraintSet portraitSet = new ConstraintSet();
    private ConstraintSet verticalVideoSet = new ConstraintSet();
    private ConstraintSet landscapeSet = new ConstraintSet();
    private AddressListViewModel sceneViewModel;
    private LivePlayManager player;
    private AlertDialog dialog;

    /**
     * Filled from the arguments written by newInstance; with no arguments both flags stay false.
     */
    private boolean videoVertical = false;

    private boolean pureLive = false;

    private long lastActionTime = 0L;

    private Bundle savedArgs;

    public static VideoFragment newInstance(boolean videoVertical, boolean pureLive){
        VideoFragment fragment = new VideoFragment();
        Bundle data = new Bundle();
        data.putBoolean("isVideoVertical", videoVertical);
        data.putBoolean("pureLive", pureLive);
        fragment.setArguments(data);
        return fragment;
    }

    private Disposable retryDisposable;
    /**
     * Used to drop the first network event, so only later changes act on playback.
     */
    private AtomicBoolean firstNetworkEvent = new AtomicBoolean(true);
    private AtomicBoolean firstLoadDone = new AtomicBoolean(false);

    private AtomicBoolean pendingRetry = new AtomicBoolean(false);

    /**
     * One suffix per retry tick, chosen by tick count modulo 4.
     */
    private String[] retryDots = new String[]{"\t\t\t", ".\t\t", "..\t", "..."};

    @Override
    protected void readArguments(Bundle arguments) {
        if(arguments == null){
            return;
        }

        videoVertical = arguments.getBoolean("isVideoVertical");
        pureLive = arguments.getBoolean("pureLive");
    }

    @Override
    protected void bindSceneViewModel(@NonNull ViewModelProvider viewModelProvider) {
        super.bindSceneViewModel(viewModelProvider);
        sceneViewModel = viewModelProvider.get(AddressListViewModel.class);
        // The selected index drives the guideline offset; see setGuideBegin.
        sceneViewModel.getSelectedIndexLiveData().observe(this, this::onGuideBeginChanged);
    }

    private void onGuideBeginChanged(Integer out) {
        setGuideBegin(out);
    }

    @Override
    protected void observeViewModels(@NonNull ViewModelProvider viewModelProvider) {
        player = LivePlayManager.getInstance();
        // The player is a singleton, so the orientation and live-mode flags are pushed onto it
        // each time this fragment binds.
        player.initPlayer(AppContext.getApplication());
        player.setVideoVertical(videoVertical);
        player.setPureLive(pureLive);

        player.getResourceReadyLiveData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Playback starts only once the player reports its resource ready, and only
                // through the network check.
                checkNetworkAndPlay();
            }
        });

        player.getConnectedStatusLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleResponse((BroadcastResponse) o);
            }

            public void handleResponse(BroadcastResponse response) {
                // Reports the connection result to event tracking only; no view is changed here.
                EventTracker.create().setPageName("response_broadcast").addProperty("status", response.getStatus()).addProperty("code", response.getCode()).addProperty("player_log", response.getPlayerLog()).send();
            }
        });

        player.getVideoStateLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleState((VideoPlayState) o);
            }

            public void handleState(VideoPlayState state) {
                if (state == VideoPlayState.LOADING) {
                    showLoading();
                } else if (state == VideoPlayState.PLAYING) {
                    showPlaying();
                } else if (state == VideoPlayState.RETRY) {
                    showRetry();
                } else if (state == VideoPlayState.FAILED) {
                    showFailed();
                } else if (state == VideoPlayState.PREPARE) {
                    showPreparing();
                }
            }
        });

        NetworkLiveData.getInstance().observe(this, this::onNetworkChanged);


    }

    private void onNetworkChanged(final NetworkInfo networkInfo) {

        // compareAndSet flips the flag exactly once, so only the very first event is dropped, even
        // if events arrive on several threads.
        if(firstNetworkEvent.compareAndSet(true, false)){
            return;
        }

        // A null or disconnected network is ignored here.
        if (networkInfo != null && networkInfo.isConnected()) {

            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // On mobile data without prior consent the dialog asks before playing; a dialog
                // already showing is left as it is rather than shown again.
                if (LivePlayManager.playVideoMobileStatus == 0) {
                    if (dialog.isShowing()) {
                        return;
                    }
                    dialog.setMessage("已经切换到移动网络，继续观看直播将会消耗流量，是否继续？");
                    dialog.show();
                } else {
                    player.startPlay();
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || player.isPipDisable()) {

                if(dialog.isShowing()){
                    dialog.dismiss();
                }

                player.startPlay();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.scene_fragment_video;
    }

    @Override
    protected void initViews(View view) {
        videoView = view.findViewById(R.id.videoView);
        progressBar = view.findViewById(R.id.progressBar);
        stateText = view.findViewById(R.id.tv_state);
        maskView = view.findViewById(R.id.maskView);
        stateBg = view.findViewById(R.id.ivStateBg);
        guideline = view.findViewById(R.id.guide_cutout_vertical);

        layout = view.findViewById(R.id.constraintLayout);
        portraitSet.clone(layout);
        verticalVideoSet.clone(getHostActivity(), R.layout.scene_fragment_video2);
        landscapeSet.clone(getHostActivity(), R.layout.scene_fragment_video3);

        // Not cancelable, so the user must pick a button; the choice goes into the static
        // playVideoMobileStatus, shared by every instance, so later mobile connections either play
        // at once (1) or ask again (0).
        dialog = new AlertDialog.Builder(getHostActivity()).setTitle("提示").setCancelable(false).setPositiveButton("确定", (dialogInterface, i) -> {
            //播放
            LivePlayManager.playVideoMobileStatus = 1;
            player.setSupportMobile(true);
            player.startPlay();
        }).setNegativeButton("取消", (dialogInterface, i) -> {
            //暂停
            LivePlayManager.playVideoMobileStatus = 0;
            player.setSupportMobile(false);
            player.pause();
            showFailed();
        }).create();
    }

    @Override
    protected void setListeners() {
        updateLayout();
        // Needs player, so observeViewModels must already have run.
        player.setVideoView(videoView);
    }

    @Override
    public void onResume() {
        super.onResume();

        player.resume();
        // Reattaches this fragment's view to the shared player on every resume.
        player.setVideoView(videoView);

    }

    @Override
    public void onPause() {
        // In small mode playback continues while paused; otherwise it stops here.
        if(!player.isSmallMode()) {
            player.stop();
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // In small mode the shared player is kept alive; otherwise it is destroyed with the
        // fragment.
        if(!player.isSmallMode()) {
            player.destroy();
        }

        if(videoView != null){
            videoView.onDestroy();
        }

        // Stops the retry timer so it no longer writes to stateText.
        if(retryDisposable != null && !retryDisposable.isDisposed()){
            retryDisposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applying a ConstraintSet also resets the visibility of the views it covers, so
        // syncPlayState reapplies the visibility for the player's current state afterwards.
        updateLayout();
        syncPlayState();
    }

    /**
     * Joins bundle entries as key=value pairs separated by "&", trimming the trailing separator;
     * {a=1, b=2} gives "a=1&b=2" in key-set order, and a null or empty bundle gives "".
     */
    private String buildQueryString(Bundle in){
        if(in == null){
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for(String key : in.keySet()){
            builder.append(key).append("=").append(in.get(key)).append("&");
        }

        return builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
    }

    private void syncPlayState() {

        VideoPlayState state = player.getCurrentState();

        // Any state without a case leaves the views as they are.
        switch (state) {
            case LOADING:
                showLoading();
                break;
            case PLAYING:
                showPlaying();
                break;
            case RETRY:
                showRetry();
                break;
            case FAILED:
                showFailed();
                break;
            case PREPARE:
                showPreparing();
                break;
        }
    }

    /**
     * 按视频方向与屏幕方向切换布局
     */
    private void updateLayout() {
        // Vertical video takes precedence over screen orientation; the mask shows only for
        // horizontal video in portrait, the same test as shouldShowMask.
        if (videoVertical) {
            verticalVideoSet.applyTo(layout);
            layout.setBackgroundColor(Color.parseColor("#191742"));
            maskView.setVisibility(View.GONE);
            stateBg.setVisibility(View.VISIBLE);
        } else if (isPortrait()) {
            portraitSet.applyTo(layout);
            layout.setBackgroundColor(Color.parseColor("#202020"));
            maskView.setVisibility(View.VISIBLE);
            stateBg.setVisibility(View.GONE);
        } else {
            landscapeSet.applyTo(layout);
            layout.setBackgroundColor(Color.parseColor("#191742"));
            maskView.setVisibility(View.GONE);
            stateBg.setVisibility(View.VISIBLE);
        }
    }

    private boolean isPortrait(){
        // Compares the orientation the activity requested, not the current configuration.
        return getHostActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private boolean shouldShowMask(){
        return !videoVertical && isPortrait();
    }

    private void checkNetworkAndPlay() {
        // With no connection the failure text is shown and the player is not started;
        // lastActionTime records each start.
        if (NetworkUtils.isNetworkConnected(getHostActivity())) {
            if (NetworkUtils.isMobileConnected(getHostActivity())) {
                if (LivePlayManager.playVideoMobileStatus == 0) {
                    dialog.setMessage("当前处于移动网络，打开直播将会消耗流量，是否继续？");
                    dialog.show();
                } else {
                    lastActionTime = System.currentTimeMillis();
                    player.startPlay();
                }
            } else {
                lastActionTime = System.currentTimeMillis();
                player.startPlay();
            }
        } else {
            showFailed();
        }
    }

    private void showRetry() {
        progressBar.setVisibility(View.GONE);
        stateText.setVisibility(View.VISIBLE);
        if(shouldShowMask()){
            maskView.setVisibility(View.VISIBLE);
        }else{
            maskView.setVisibility(View.GONE);
        }


        // Only one timer runs at a time, so repeated RETRY states do not stack; showFailed,
        // showPlaying and onDestroy cancel it.
        if(retryDisposable == null || retryDisposable.isDisposed()){
            // Emits at once and then every 500 ms on the main thread; tick 5 gives 5 % 4 = 1 and
            // the ".\t\t" suffix, so the dots cycle every 2 s.
            retryDisposable = Observable.interval(0, 500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    aLong -> {
                        int index = aLong.intValue();
                        String text = "播放失败\n正在切换路线重试" + retryDots[index % retryDots.length];
                        AppContext.isDebug();
                        stateText.setText(text);
                    },
                    VideoFragment::ignoreError
            );
        }
    }

    private void showPreparing(){
        if(shouldShowMask()){
            maskView.setVisibility(View.VISIBLE);
        }else{
            maskView.setVisibility(View.GONE);
        }
        stateText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showFailed() {

        if(shouldShowMask()){
            maskView.setVisibility(View.VISIBLE);
        }else{
            maskView.setVisibility(View.GONE);
        }

        videoView.setVisibility(View.VISIBLE);

        cancelRetryTimer();
        // INVISIBLE rather than GONE keeps the progress bar's space in the layout.
        progressBar.setVisibility(View.INVISIBLE);
        stateText.setVisibility(View.VISIBLE);

        // Pure live mode shows only the busy message; otherwise a second line says the auction
        // goes on.
        stateText.setText(pureLive ? "主播正忙哟，请稍候…" : "主播正忙哟，请稍候…\n拍卖持续进行中，快来参与吧!");
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.GONE);
    }

    private void showPlaying() {
        maskView.setVisibility(View.GONE);
        cancelRetryTimer();
        progressBar.setVisibility(View.INVISIBLE);
        stateText.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
    }

    private void cancelRetryTimer(){
        if(retryDisposable != null && !retryDisposable.isDisposed()){
            retryDisposable.dispose();
            // Clearing the field lets showRetry start a fresh timer next time.
            retryDisposable = null;
        }
    }

    private void setGuideBegin(int begin){
        // Zero or negative values are ignored; in portrait the guideline moves to begin pixels
        // (120 gives a 120-pixel offset), and in landscape it goes back to the parent edge.
        if (begin > 0) {

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();

            if (isPortrait()) {
                params.guideBegin = begin;
            } else {
                params.guideBegin = 0;
            }

            guideline.setLayoutParams(params);
        }
    }

    /**
     * Passing an error consumer keeps RxJava from sending timer errors to its global handler; they
     * are dropped here.
     */
    private static void ignoreError(Throwable e) throws Exception {
        //ignore
    }
}
