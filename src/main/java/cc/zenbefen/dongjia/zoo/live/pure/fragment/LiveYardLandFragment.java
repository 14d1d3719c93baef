/*
 * Landscape fullscreen overlay for a live yard: it shows the host's avatar, name and title, embeds
 * the landscape chat fragment, and lets the user send comments, share, toggle the chat or leave
 * fullscreen. The fragment is itself the Runnable that hides the overlay controls; a Handler posts
 * it 5000 ms after each view creation and after every touch-down, each time cancelling any pending
 * post first. setPresenter must run before onCreateView, and the host must be a
 * PureLiveYardActivity whose getChatLandFragment supplies the chat child. Comments go through
 * LoginHelper and then the presenter; leaving fullscreen and sharing both call the activity's
 * hideLandFragment.
 */
package cc.zenbefen.dongjia.zoo.live.pure.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.zoo.util.ControlsVisibility;
import cc.zenbefen.dongjia.zoo.util.LiveShareHelper;
import cc.zenbefen.dongjia.zoo.live.pure.LiveYardContract;
import cc.zenbefen.dongjia.zoo.live.pure.PureLiveYardActivity;
import cc.zenbefen.dongjia.zoo.model.LiveModel;

import com.bumptech.glide.Glide;

public class LiveYardLandFragment extends BaseFragment implements TextView.OnEditorActionListener
        , LiveYardContract.LandView, Runnable {

    private PureLiveYardActivity activity;
    private LiveYardContract.Presenter presenter;
    /**
     * Optional; onAttach tells it about the landscape orientation only if it was set before
     * attaching.
     */
    private LiveYardContract.LandController controller;
    /**
     * Taken from the activity in initViews and placed into R.id.fl_chat on every onCreateView.
     */
    private LiveYardChatLandFragment chatFragment;

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.iv_share)
    ImageView iv_share;
    @Bind(R.id.iv_quite_fullscreen)
    ImageView iv_quite_fullscreen;
    @Bind(R.id.iv_switchVisible)
    ImageView iv_switchVisible;

    @Bind(R.id.ll_before)
    LinearLayout ll_before;
    @Bind(R.id.tv_auctionTm)
    TextView tv_auctionTm;
    @Bind(R.id.ll_on)
    LinearLayout ll_on;
    @Bind(R.id.tv_curPrice)
    TextView tv_curPrice;
    @Bind(R.id.tv_bidName)
    TextView tv_bidName;
    @Bind(R.id.tv_over)
    TextView tv_over;


    @Bind(R.id.iv_craftsmen)
    ImageView iv_craftsmen;
    @Bind(R.id.tv_craftsman_name)
    TextView tv_craftsman_name;
    @Bind(R.id.tv_craftsman_desc)
    TextView tv_craftsman_desc;

    @Bind(R.id.et_input_comment)
    EditText et_input_comment;

    /**
     * Tied to the looper of the thread that builds the fragment; it both posts and cancels the
     * hide runnable.
     */
    private Handler handler = new Handler(Looper.myLooper());

    public void setController(LiveYardContract.LandController controller) {
        this.controller = controller;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pure_liveyard_land, null);
            ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // the cached view is reused, so detach it from its previous parent first
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (null != p) {
                p.removeView(rootView);
            }
        }
        // Runs on every view creation, including reuse of the cached view, so the host info is
        // refreshed each time.
        updateCraftsman(presenter.getLiveModel());
        // replace, rather than add, puts chatFragment back into fl_chat without stacking a second
        // copy when the view is created again.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_chat, chatFragment).commit();

        // hide the overlay controls after five seconds
        handler.removeCallbacks(this);
        handler.postDelayed(this, 5000);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PureLiveYardActivity) activity;
        // Forces landscape on the host activity as soon as the fragment attaches.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (controller != null) {
            controller.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending hide so run does not touch the views after the fragment is destroyed.
        handler.removeCallbacks(this);
    }

    private void initViews() {
        // Must run before the replace transaction in onCreateView, which needs chatFragment to be
        // non-null.
        chatFragment = activity.getChatLandFragment();

        et_input_comment.setOnEditorActionListener(this);

        // a touch shows the overlay controls again and restarts the hide timer
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    handler.removeCallbacks(LiveYardLandFragment.this);
                    ControlsVisibility.show(iv_craftsmen, tv_craftsman_name, tv_craftsman_desc, iv_quite_fullscreen, iv_back, iv_share);
                    handler.postDelayed(LiveYardLandFragment.this, 5000);
                }
                // Returning false leaves the touch unconsumed, so the root view's normal touch
                // handling goes on.
                return false;
            }
        });
    }

    @Override
    public void run() {
        // Hides the same six views that the touch listener shows again.
        ControlsVisibility.hide(iv_craftsmen, tv_craftsman_name, tv_craftsman_desc, iv_quite_fullscreen, iv_back, iv_share);
    }

    private void sendComment(String comment) {
        // Sending always makes the chat visible and resets the eye icon to its shown state.
        getChildFragmentManager().beginTransaction().show(chatFragment).commit();
        iv_switchVisible.setImageResource(R.drawable.icon_eye_show_chat);

        // The input is cleared and the keyboard closed before the text goes to the presenter.
        et_input_comment.setText("");
        KeyboardUtils.hideKeyboard(activity, et_input_comment);

        presenter.sendComment(comment);
    }

    @OnClick(R.id.iv_switchVisible)
    void switchVisible() {
        // The icon tracks the new state: show-chat icon once visible, hide-chat icon once hidden.
        if (chatFragment.isHidden()) {
            getChildFragmentManager().beginTransaction().show(chatFragment).commit();
            iv_switchVisible.setImageResource(R.drawable.icon_eye_show_chat);
        } else {
            getChildFragmentManager().beginTransaction().hide(chatFragment).commit();
            iv_switchVisible.setImageResource(R.drawable.icon_eye_hide_chat);
        }
    }

    @OnClick({
            R.id.iv_back,
            R.id.iv_quite_fullscreen
    })
    void quiteFullScreen() {
        activity.hideLandFragment();
    }

    @OnClick(R.id.iv_share)
    void share() {
        // Leaves fullscreen before the share starts.
        activity.hideLandFragment();
        LiveShareHelper.share(activity, presenter.getLiveModel());
    }

    @Override
    public boolean isViewActive() {
        return isAdded() && rootView != null && !getActivity().isFinishing();
    }

    @Override
    public void updateCraftsman(final LiveModel liveModel) {
        // activity is only used while added. Null models are ignored.
        if (liveModel == null || !isAdded()) {
            return;
        }
        // Posted to the UI thread so callers on other threads can use it; Glide.with(activity)
        // ties the image request to the activity's lifecycle.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with((Activity) activity)
                        .load(ImageUrlUtils.getUrl(liveModel.getAvatar()))
                        .into(iv_craftsmen);

                tv_craftsman_name.setText(liveModel.getHostName());
                tv_craftsman_desc.setText(liveModel.getHostTitle());
            }
        });
    }


    @Override
    public void setPresenter(LiveYardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the send action is handled; returning false leaves the event unconsumed in every
        // case.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            final String comment = et_input_comment.getText().toString();
            if (StringUtils.isEmpty(comment)) {
                showToastRes(R.string.toast_empty_comment_chat);
            } else {
                // Only onAlreadyLoggedIn is overridden here, so that callback is the one path that
                // sends the captured text.
                LoginHelper.getInstance().login(activity, new LoginHelper.LoginListenerAdapter() {
                    @Override
                    public void onAlreadyLoggedIn() {
                        sendComment(comment);
                    }
                });
            }
        }
        return false;
    }

}
