/*
 * Drives the portrait screen of a pure live yard: a top video area with auto-hiding controls, a
 * chat/detail pager, host info and a comment box. The presenter pushes data in through the
 * PortView methods, and showLiveInfo and toggleControls post their work to the UI thread. Clicks
 * flow out either to the presenter or to PureLiveYardActivity. A Handler and this fragment's own
 * run() form a five-second timer that hides the overlay controls: showControls restarts it, and
 * hideControls and onDestroy cancel it. The root view is cached, so binding and initViews happen
 * only on the first onCreateView.
 */
package cc.zenbefen.dongjia.zoo.live.pure.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.user.view.activity.UserHomeActivity;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.zoo.auctionlive.adapter.LiveYardPagerAdapter;
import cc.zenbefen.dongjia.zoo.util.AuctionTimeFormatter;
import cc.zenbefen.dongjia.zoo.util.ControlsVisibility;
import cc.zenbefen.dongjia.zoo.util.LiveShareHelper;
import cc.zenbefen.dongjia.zoo.live.pure.LiveYardContract;
import cc.zenbefen.dongjia.zoo.live.pure.PureLiveYardActivity;
import cc.zenbefen.dongjia.zoo.model.LiveModel;
import cc.zenbefen.dongjia.zoo.widget.LiveYardTabLayout;
import cc.zenbefen.dongjia.log.event.LogHub;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements Runnable so the fragment itself is the callback posted to handler;
 * removeCallbacks(this) therefore cancels exactly the pending auto-hide.
 */
public class LiveYardPortFragment extends BaseFragment implements LiveYardContract.PortView, Runnable{

    @Bind(R.id.iv_fullscreen)
    TextView iv_fullscreen;
    @Bind(R.id.tabs)
    LiveYardTabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tv_title) TextView tv_title;
    @Bind(R.id.iv_up) TextView iv_up;
    @Bind(R.id.rl_top) RelativeLayout rl_top;
    @Bind(R.id.tv_count) TextView tv_count;
    @Bind(R.id.iv_back) ImageView iv_back;
    @Bind(R.id.iv_share) ImageView iv_share;

    @Bind(R.id.ll_before) LinearLayout ll_before;
    @Bind(R.id.tv_auctionTm) TextView tv_auctionTm;
    @Bind(R.id.ll_on) LinearLayout ll_on;
    @Bind(R.id.tv_over) TextView tv_over;

    @Bind(R.id.iv_craftsmen) ImageView iv_craftsmen;
    @Bind(R.id.tv_craftsman_name) TextView tv_craftsman_name;
    @Bind(R.id.tv_craftsman_desc) TextView tv_craftsman_desc;

    @Bind(R.id.et_input_comment) EditText et_input_comment;

    /**
     * Bound to the looper of the thread that constructs the fragment, so run() executes on that
     * thread; it is used only for the delayed auto-hide.
     */
    private Handler handler = new Handler(Looper.myLooper());

    /**
     * Set on rl_top initially and whenever controls are shown; a touch down there reshows the
     * controls and restarts the five-second timer.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN){
                showControls();
            }
            // Returning false leaves the event unconsumed, so rl_top's children and other handlers
            // still receive the full gesture.
            return false;
        }
    };
    @Bind(R.id.tv_down) TextView tv_down;
    @Bind(R.id.iv_down) ImageView iv_down;

    private PureLiveYardActivity activity;
    private LiveYardPagerAdapter pagerAdapter;

    private LiveYardContract.LandController listener;
    private LiveYardContract.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates, binds and builds the pager; later calls reuse the cached
        // rootView with its existing bindings.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_pure_liveyard_port, null);
            ButterKnife.bind(this, rootView);
            initViews();
        } else {
            // Android throws IllegalStateException when a view that already has a parent is added
            // again, so a cached root still in an old container is detached first.
            ViewGroup group = (ViewGroup) rootView.getParent();
            if (group != null){
                group.removeView(rootView);
            }
            // Only on the reuse path is portrait requested from the activity and reported to the
            // landscape controller, and only when one has been set through setListener.
            activity.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
            if (listener != null) {
                listener.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException if the fragment is attached to any other activity
        // type; every activity call below relies on this field.
        this.activity = (PureLiveYardActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending auto-hide so run() cannot touch views after the fragment is destroyed.
        handler.removeCallbacks(this);
    }

    public void setListener(LiveYardContract.LandController listener) {
        this.listener = listener;
    }

    @OnClick(R.id.iv_back) void back(){
        // Logging comes after finish(), which only schedules the activity to close, so activity is
        // still usable here.
        activity.finish();
        LogHub.live.pureYard.onBack(activity);
    }

    @OnClick(R.id.iv_fullscreen) void turn2fullscreen(){
        activity.showLandFragment();
    }

    @OnClick(R.id.iv_share) void share(){
        // presenter must have been set through setPresenter before this click arrives, or the call
        // throws a NullPointerException.
        LiveShareHelper.share(activity, presenter.getLiveModel());
    }

    /**
     * Expanded state: shows title, count, fullscreen, stop, back and share, hides the start
     * controls, and gives rl_top a fixed dp_201 height with a transparent background.
     */
    private void showControls(){
        ControlsVisibility.show(tv_title, tv_count, iv_fullscreen, iv_up, iv_back, iv_share);
        ControlsVisibility.hide(tv_down, iv_down);
        rl_top.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelSize(R.dimen.dp_201)));
        rl_top.requestLayout();
        rl_top.setBackgroundResource(R.color.transparent);

        // Removing before posting keeps at most one pending hide. For example, showing at t=0 and
        // again at t=3s hides the controls at t=8s, not at t=5s.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 5000);
        rl_top.setOnTouchListener(touchListener);
    }

    @OnClick({R.id.iv_down, R.id.tv_down}) void beginVideo(){
        // Starting playback goes through the presenter, while stopVideo below collapses the
        // controls and calls the activity directly.
        presenter.startVideo();
    }

    @OnClick(R.id.iv_up) void stopVideo(){
        hideControls();
        activity.stopPlayback();
    }

    /**
     * Collapsed state, the reverse of showControls: back and share stay visible, rl_top shrinks to
     * wrap its content on a solid background, the timer is cancelled, and touches on rl_top no
     * longer reshow the controls.
     */
    private void hideControls(){
        ControlsVisibility.hide(tv_title, tv_count, iv_fullscreen, iv_up);
        ControlsVisibility.show(tv_down, iv_down, iv_back, iv_share);
        rl_top.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rl_top.requestLayout();
        rl_top.setBackgroundResource(R.color.color_333333);

        handler.removeCallbacks(this);
        rl_top.setOnTouchListener(null);
    }

    @OnClick(R.id.tv_send_comment) void onClickComment(){
        // sendComment runs only from the onAlreadyLoggedIn callback; no other callback of the
        // adapter is overridden here, so those paths send nothing.
        LoginHelper.getInstance().login(activity, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void onAlreadyLoggedIn() {
                sendComment();
            }
        });
    }

    @OnClick({R.id.iv_craftsmen, R.id.tv_craftsman_name, R.id.tv_craftsman_desc})
    void turnUserspace(){
        // A null live model makes the tap do nothing; otherwise the host uid goes out as a string
        // extra named uid, so 42 becomes "42".
        LiveModel liveModel = presenter.getLiveModel();
        if (liveModel != null){
            ActivityRouter.with(this)
                    .to(UserHomeActivity.class)
                    .putExtra("uid", String.valueOf(liveModel.getHostUid()))
                    .start();

        }
    }

    private void sendComment() {
        // The text is read before the field is cleared, so the presenter gets the typed comment;
        // blank input keeps the text and only shows a toast.
        String comment = et_input_comment.getText().toString();
        if (StringUtils.isBlank(comment)){
            showToastRes(R.string.toast_empty_comment_chat);
        } else {
            et_input_comment.setText("");
            KeyboardUtils.hideKeyboard(activity, et_input_comment);
            presenter.sendComment(comment);
        }
    }

    private void initViews() {
        // Setting the touch listener here, before any showControls call, lets the first touch on
        // rl_top reveal the controls.
        rl_top.setOnTouchListener(touchListener);
        // The fragment list and the title list must stay in the same order: index 0 is chat, which
        // selectFirstTab relies on, and index 1 is detail.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(activity.getChatPortFragment());
        fragmentList.add(activity.getDetailFragment());

        String chat = getString(R.string.live_tab_chat);
        String detail = getString(R.string.live_tab_livedetail);

        pagerAdapter = new LiveYardPagerAdapter(getChildFragmentManager(), Arrays.asList(chat, detail), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewPager);
        // Starts the first auto-hide, five seconds after the views are built.
        handler.postDelayed(this, 5000);
    }

    @Override
    public void run() {
        ControlsVisibility.hide(tv_title, tv_count, iv_fullscreen, iv_up, iv_back, iv_share);
    }

    @Override
    public void selectFirstTab() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void showLiveInfo(final LiveModel live) {
        // All view updates go through runOnUiThread, so the presenter may call this from any
        // thread; live is final so the Runnable can capture it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Glide.with((Activity)activity).load(ImageUrlUtils.buildUrl(live.getAvatar())).into(iv_craftsmen);
                tv_craftsman_name.setText(live.getHostName());
                tv_craftsman_desc.setText(live.getHostTitle());
                // The user count is placed before a fixed text suffix, so 12 shows as 12 followed
                // by that suffix.
                tv_count.setText(live.getUserCount() + "人在看");
                tv_title.setText(live.getTitle());

                // State 1 shows ll_before with the formatted start time, 2 shows ll_on, and 3
                // shows tv_over. Only 1 and 2 change the comment hint, and any other value leaves
                // the panels and the hint as they were.
                switch (live.getState()) {
                    case 1:
                        ll_before.setVisibility(View.VISIBLE);
                        ll_on.setVisibility(View.INVISIBLE);
                        tv_over.setVisibility(View.INVISIBLE);
                        tv_auctionTm.setText(AuctionTimeFormatter.formatStartTime(activity, live.getStartTime()));
                        et_input_comment.setHint(R.string.purelive_hint_before);
                        break;
                    case 2:
                        ll_before.setVisibility(View.INVISIBLE);
                        ll_on.setVisibility(View.VISIBLE);
                        tv_over.setVisibility(View.INVISIBLE);
                        et_input_comment.setHint(R.string.purelive_hint_on);
                        break;
                    case 3:
                        ll_before.setVisibility(View.INVISIBLE);
                        ll_on.setVisibility(View.INVISIBLE);
                        tv_over.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void toggleControls(final boolean show) {
        // show is final so the posted Runnable can capture it, and the switch between the two
        // states always runs on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show){
                    showControls();
                } else {
                    hideControls();
                }
            }
        });
    }

    @Override
    public void setPresenter(LiveYardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isViewAlive() {
        // isAdded() is checked first, and && stops early, so getActivity() is called only while
        // the fragment is attached.
        return isAdded() && rootView != null && !getActivity().isFinishing();
    }

}
