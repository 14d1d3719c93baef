/*
 * Drives the co-streaming floating window by linking a small video player controller, the float
 * window content and the FloatViewModel, and follows the host lifecycle. The player's loading,
 * waiting and overlay states are forwarded to the float content. The float window's show and hide
 * attach and detach the player view. bind supplies the stream and click target and starts playback
 * if the host is already resumed. While bound, ON_START reloads and shows the float, ON_STOP
 * pauses, and unbind or ON_DESTROY stop playback.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.scene.datamodel.LianmaiInfo;
import cc.zenbefen.dongjia.scene.viewmodel.lianmai.FloatViewModel;
import cc.zenbefen.dongjia.scene.viewmodel.lianmai.LianMaiFloatContent;
import cc.zenbefen.dongjia.scene.viewmodel.lianmai.LianMaiSmallVideoViewModel;

/**
 *  连麦相关的viewModel
 */
public class LianMaiViewModel extends ViewModel implements LifecycleObserver {
    private LianmaiInfo liveData;
    /** 当前是否已绑定连麦信息 */
    private boolean bound = false;
    private final LifecycleOwner lifecycleOwner;
    private Activity activity;

    private FloatViewModel floatViewModel;  // 浮窗连麦

    // 连麦浮窗
    private LianMaiFloatContent lianMaiStateListener;

    private LianMaiSmallVideoViewModel lianMaiController;

    public LianMaiViewModel(Activity activity, LifecycleOwner lifecycleOwner, FloatViewModel floatViewModel) {
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;

        // This content object is both the float window's provider and the target of the player's
        // state callbacks, so it is created before either is wired.
        lianMaiStateListener = new LianMaiFloatContent();
        lianMaiController = new LianMaiSmallVideoViewModel();
        lianMaiController.setListener(new LianMaiSmallVideoViewModel.PlayStateListener() {
            @Override
            public void showLoading() {
                lianMaiStateListener.showLoading();
            }

            @Override
            public void hideOverlay() {
                lianMaiStateListener.hideOverlay();
            }

            @Override
            public void showWaiting() {
                lianMaiStateListener.showWaiting();
            }
        });


        this.floatViewModel = floatViewModel;
        this.floatViewModel.setProvider(lianMaiStateListener);
        // The player only has a view while the float window is shown; onHide takes it away again.
        this.floatViewModel.setListener(new FloatViewModel.FloatViewListener() {
            @Override
            public void onShow() {
                lianMaiController.setPlayerView(lianMaiStateListener.getVideoView());

            }

            @Override
            public void onHide() {

                lianMaiController.detachPlayerView();

            }
        });

        // From here on, start, stop and onDestroy run on the owner's lifecycle events.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    /**
     *  绑定连麦的浮窗界面
     */
    public void bind(LianmaiInfo liveData) {
        bound = true;
        this.liveData = liveData;

        this.lianMaiStateListener.setAnchor(liveData);

        this.lianMaiController.setPlayInfo(liveData.getUrls(), false);

        this.floatViewModel.setEnabled(true);

        // A click opens the bound room: type 1 goes to the live room by live ID, and any other
        // type goes to the session by session ID.
        this.floatViewModel.setClickListener(view -> openLiveRoom(liveData, view));

        // ON_START may already have fired before bind, so playback starts here if the owner is
        // resumed instead of waiting for the next start.
        resumeIfBound();
    }

    private void openLiveRoom(LianmaiInfo liveData, View videoView) {
        // Navigation is skipped when the activity is missing or already finishing.
        if (liveData != null && activity != null && !activity.isFinishing()) {
            if (liveData.getType() == 1) {
                Router.getInstance().toLiveRoom(liveData.getLiveId()).navigate(activity);
            } else  {
                Router.getInstance().toSession(liveData.getSessionId()).navigate(activity);
            }
        }
    }

    /**
     * 解除绑定
     */
    public void unbind() {
        this.liveData = null;
        this.lianMaiStateListener.setAnchor((LianmaiInfo) null);
        this.bound = false;

        // Playback stops and the float is disabled and closed. start will not show it again while
        // bound is false.
        this.lianMaiController.stop();
        this.floatViewModel.setEnabled(false);
        this.floatViewModel.close();
    }

    /**
     * 已绑定且处于RESUMED状态时恢复播放并显示浮窗
     */
    private void resumeIfBound() {
        // Needs both a binding and a RESUMED owner, so a bind made while the host is in the
        // background only stores data.
        if (bound && this.lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            this.lianMaiController.reload();
            this.floatViewModel.show();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void start() {
        if (bound) {
            this.lianMaiController.reload();
            this.floatViewModel.show();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void stop() {
        // Only pauses. start restarts through reload().
        this.lianMaiController.pause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        this.bound = false;
        this.liveData = null;
        this.lianMaiController.stop();
        // Removes itself so that no further lifecycle events reach this object.
        this.lifecycleOwner.getLifecycle().removeObserver(this);
    }
}
