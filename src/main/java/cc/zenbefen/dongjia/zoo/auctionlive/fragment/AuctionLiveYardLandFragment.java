/*
 * Runs the landscape full-screen layout of a live auction. It shows the craftsman header, hosts
 * the activity's landscape chat fragment in fl_chat and sends comments from the keyboard. A touch
 * hides the craftsman info and top icons, and a five-second timer on handler shows them again. The
 * fragment itself is the Runnable, so one removeCallbacks clears it. The LandPresenter field
 * switches layouts, while the base class presenter, reached as super.presenter, supplies the live
 * model and share data.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.zoo.auctionlive.AuctionLiveYardActivity;
import cc.zenbefen.dongjia.zoo.auctionlive.AuctionLiveContract;
import cc.zenbefen.dongjia.zoo.util.ControlsVisibility;
import cc.zenbefen.dongjia.zoo.util.LiveShareHelper;

public class AuctionLiveYardLandFragment extends AuctionLiveYardBaseFragment implements TextView.OnEditorActionListener, AuctionLiveContract.LandView, Runnable {
    private AuctionLiveContract.LandPresenter presenter;

    @Bind(R.id.iv_back) ImageView ivBack;
    @Bind(R.id.iv_share) ImageView ivShare;
    @Bind(R.id.iv_quite_fullscreen) ImageView ivQuiteFullscreen;
    @Bind(R.id.iv_switchVisible) ImageView ivSwitchVisible;

    private AuctionLiveYardChatLandFragment chatFragment;

    private AuctionLiveYardActivity activity;

    /**
     * The handler is bound to the looper of the thread creating the fragment. run() changes views,
     * so that thread must be the UI thread.
     */
    private Handler handler = new Handler(Looper.myLooper());

    public void setPresenter(AuctionLiveContract.LandPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_auction_liveyard_land, null);
            ButterKnife.bind(this,rootView);
            // The base onCreateView runs only after inflating and binding, so it sees rootView and
            // the bound views.
            super.onCreateView(inflater, container, savedInstanceState);
            setupPriceInput();
        }else{
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null){
                parent.removeView(rootView);
            }
        }

        // These steps run on every call, including a reused view: the input is reset, the
        // craftsman shown, the chat fragment placed again and the timer restarted.
        configurePriceInput(null);
        showCraftsman(super.presenter.getLiveModel());
        getChildFragmentManager().beginTransaction().replace(R.id.fl_chat, chatFragment).commit();

        // Removing first leaves at most one pending run.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 5000);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AuctionLiveYardActivity) activity;
        ScreenUtil.setStatusBarStyle(activity, 0);

        // If setPresenter has not run yet, no layout switch is requested.
        if(presenter != null)presenter.switchLayout(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending run() from touching views after the fragment is destroyed.
        handler.removeCallbacks(this);
    }

    private void setupPriceInput(){
        maxNameLength = 16;
        // activity must already be set by onAttach. chatFragment is read only here, so a reused
        // view keeps the first one.
        chatFragment = activity.getChatLandFragment();
        etInputComment.setOnEditorActionListener(this);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    handler.removeCallbacks(AuctionLiveYardLandFragment.this);
                    ControlsVisibility.hide(ivCraftsmen, tvCraftsmanName, tvCraftsmanDesc, ivQuiteFullscreen, ivBack, ivShare);
                    handler.postDelayed(AuctionLiveYardLandFragment.this, 5000);
                }
                // Returning false leaves the touch unconsumed, so the root view's own handling
                // still runs.
                return false;
            }
        });
    }

    @OnClick(R.id.iv_switchVisible)
    void switchVisible(){
        // Shows the chat if it is hidden and hides it otherwise, setting the eye icon to match.
        if(chatFragment.isHidden()){
            getChildFragmentManager().beginTransaction().show(chatFragment).commit();
            ivSwitchVisible.setImageResource(R.drawable.icon_eye_show_chat);
        }else{
            getChildFragmentManager().beginTransaction().hide(chatFragment).commit();
            ivSwitchVisible.setImageResource(R.drawable.icon_eye_hide_chat);
        }
    }

    @OnClick({R.id.iv_quite_fullscreen, R.id.iv_back})
    void quiteFullScreen(){
        activity.popLandFragment();
    }

    @OnClick(R.id.iv_share)
    void share(){
        activity.popLandFragment();
        LiveShareHelper.share(activity, super.presenter.getLiveModel(), super.presenter.getShareTitle(), super.presenter.getShareLink());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is handled. Empty text gives a toast; otherwise the comment is sent
        // only through onAlreadyLoggedIn.
        if(actionId == EditorInfo.IME_ACTION_SEND){
            if(StringUtils.isEmpty(etInputComment.getText().toString())){
                showToast(R.string.toast_empty_comment_chat);
            }else{
                LoginHelper.getInstance().login(hostActivity, new LoginHelper.LoginListenerAdapter() {
                    @Override
                    public void onAlreadyLoggedIn() {
                        sendComment();
                    }
                });
            }

        }
        // Returning false leaves the action to the editor's default handling.
        return false;
    }

    @Override
    public void run() {
        ControlsVisibility.show(ivCraftsmen, tvCraftsmanName, tvCraftsmanDesc, ivQuiteFullscreen, ivBack, ivShare);
    }
}
