/*
 * Drives the portrait layout of the live auction screen: a top bar over the video, a comment bar,
 * and a two-page pager with a chat tab and an auction-detail tab. Touching the top bar, or calling
 * setControlsVisible(true), switches the bar to a taller transparent mode with the play controls,
 * and a Handler-posted run() brings the title row back five seconds later. stopVideo or
 * setControlsVisible(false) returns it to a compact dark bar and cancels that pending run. Clicks
 * route to the host activity, to the presenter or to login-gated actions, and the chat tab is
 * reselected after a price or comment is sent.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;
import cc.zenbefen.dongjia.zoo.auctionlive.AuctionLiveContract;
import cc.zenbefen.dongjia.zoo.auctionlive.AuctionLiveYardActivity;
import cc.zenbefen.dongjia.zoo.auctionlive.adapter.LiveYardPagerAdapter;
import cc.zenbefen.dongjia.zoo.util.ControlsVisibility;
import cc.zenbefen.dongjia.zoo.util.LiveShareHelper;
import cc.zenbefen.dongjia.zoo.model.LiveModel;
import cc.zenbefen.dongjia.zoo.widget.LiveYardTabLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class AuctionLiveYardPortFragment extends AuctionLiveYardBaseFragment implements AuctionLiveContract.PortView, Runnable {

    /**
     * Set in onAttach by casting the host; click handlers and UI-thread hops all go through it, so
     * those paths need the fragment attached.
     */
    private AuctionLiveYardActivity liveActivity;
    /**
     * Optional; when set, a reused root view asks it to switch layout on re-creation.
     */
    private AuctionLiveContract.LandPresenter listener;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.tv_down)
    TextView tvDown;
    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.iv_fullscreen)
    TextView ivFullScreen;
    @Bind(R.id.iv_up)
    TextView ivUp;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tabs)
    LiveYardTabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private LiveYardPagerAdapter pagerAdapter;
    @Bind(R.id.iv_action)
    ImageView ivAction;
    @Bind(R.id.tv_send_comment)
    TextView tvSendComment;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    /**
     * Bound to the looper of the thread that constructs the fragment; run() changes views, so that
     * thread has to be the UI thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Shared touch listener for rlTop: a press enters expanded mode, and returning false leaves
     * the event unconsumed so other handlers still see it.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setupPriceInput();
            }
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated and bound once and then kept across view re-creation, so
        // setupViewPager runs only on the first pass.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_auction_liveyard_vertical, null);
            // Binding must come before setupViewPager, which reads rlTop, viewPager and tabs.
            ButterKnife.bind(this, rootView);
            setupViewPager();
            super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // A kept root view may still sit in its previous container, and adding a view that
            // already has a parent throws, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ScreenUtil.setStatusBarStyle(getContext(), 1);
            if (listener != null) {
                listener.switchLayout(1);
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any other host type throws ClassCastException here.
        liveActivity = (AuctionLiveYardActivity) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the delayed run() so it cannot touch views after the fragment is destroyed.
        handler.removeCallbacks(this);
    }

    public void setListener(AuctionLiveContract.LandPresenter listener) {
        this.listener = listener;
    }

    @OnClick(R.id.iv_fullscreen)
    void turn2fullscreen() {
        liveActivity.showLandFragment();
    }

    @OnClick(R.id.iv_share)
    void share() {
        LiveShareHelper.share(liveActivity, presenter.getLiveModel(), presenter.getShareTitle(),presenter.getShareLink());
    }

    @OnClick(R.id.iv_back)
    void back() {
        // Logs the back tap, then finishes the whole activity rather than just leaving this
        // fragment.
        LogHub.LiveEvents.INSTANCE.onBackClick(liveActivity);

        liveActivity.finish();
    }

    /**
     * Expanded mode: title, count and side buttons are hidden, play controls are shown, and rlTop
     * takes a fixed dp_201 height on a transparent background. Removing any pending run before
     * posting restarts the 5000 ms countdown, so a touch at 0 s and another at 3 s bring the title
     * row back at 8 s.
     */
    private void setupPriceInput() {
        ControlsVisibility.hide(tvTitle, tvCount, ivFullScreen, ivUp, ivBack, ivShare);
        ControlsVisibility.show(tvDown, ivDown);
        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, liveActivity.getResources().getDimensionPixelSize(R.dimen.dp_201)));
        rlTop.requestLayout();
        rlTop.setBackgroundResource(R.color.transparent);

        handler.removeCallbacks(this);
        handler.postDelayed(this, 5000);

        // Re-applies the same touch listener, so later presses keep re-entering this mode.
        rlTop.setOnTouchListener(touchListener);
    }

    @OnClick({R.id.tv_down, R.id.iv_down})
    void beginVideo() {
        presenter.startVideo();
    }

    @OnClick(R.id.iv_up)
    void stopVideo() {
        // Compact mode is restored before the activity stops playback.
        addPriceToInput();
        liveActivity.stopPlayback();
    }

    /**
     * Compact mode, the inverse of setupPriceInput: the title row and the up and fullscreen
     * controls are shown, the play, back and share buttons are hidden, and rlTop wraps its content
     * on a dark background. The pending run() is cancelled so it cannot re-show back and share
     * afterwards.
     */
    private void addPriceToInput() {
        ControlsVisibility.show(tvTitle, tvCount, ivFullScreen, ivUp);
        ControlsVisibility.hide(tvDown, ivDown, ivBack, ivShare);

        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        rlTop.requestLayout();
        rlTop.setBackgroundResource(R.color.color_333333);

        handler.removeCallbacks(this);

        // Only the click listener is cleared; the touch listener set in setupPriceInput stays on
        // rlTop.
        rlTop.setOnClickListener(null);
    }

    @OnClick(R.id.iv_action)
    void onClickAction() {
        // The comment bar is toggled only once login finishes; the activity is passed as the
        // context.
        LoginHelper.getInstance().login(liveActivity, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                toggleComment();
            }
        });
    }

    @OnClick(R.id.tv_send_comment)
    void onClickComment() {
        LoginHelper.getInstance().login(getContext(), new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                sendComment();
            }
        });
    }

    @OnClick({R.id.iv_craftsmen, R.id.tv_craftsman_name, R.id.tv_craftsman_desc})
    void turnUserspace() {
        LiveModel liveModel = presenter.getLiveModel();
        // With no live model loaded the tap does nothing; otherwise the host's uid goes out as the
        // string extra "uid".
        if (liveModel != null) {
            ActivityRouter.from(this).to(PersonalInformationActivity.class).withExtra("uid", String.valueOf(liveModel.getHostUid())).start();
        }
    }

    private void toggleComment() {
        // Opening swaps the action icon to a back arrow and raises the keyboard on the inherited
        // comment input; closing restores the comment icon and hides the bar without touching the
        // keyboard.
        if (!ControlsVisibility.isVisible(llComment)) {
            ivAction.setImageResource(R.drawable.back);
            llComment.setVisibility(View.VISIBLE);

            KeyboardUtils.showKeyboard(liveActivity, etInputComment);
        } else {
            ivAction.setImageResource(R.drawable.icon_comment);
            llComment.setVisibility(View.GONE);
        }
    }

    @Override
    protected void submitPrice() {
        // After the base class submits, the pager returns to the chat page.
        super.submitPrice();
        selectChatTab();
    }

    @Override
    protected void sendComment() {
        super.sendComment();
        // Simulates a tap on the action button, which goes through login again and then
        // toggleComment, closing the comment bar when it is open.
        ivAction.performClick();
        selectChatTab();
    }


    private void setupViewPager() {
        rlTop.setOnTouchListener(touchListener);

        // Page order matters: chat is index 0, which selectChatTab relies on, and detail is index
        // 1, which onPageSelected checks; the titles list follows the same order.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(liveActivity.getChatPortFragment());
        fragments.add(liveActivity.getDetailFragment());

        String chat = getString(R.string.live_tab_chat);
        String detail = getString(R.string.live_tab_auctiondetail);

        // The pages are nested in this fragment, so they are managed by its child fragment
        // manager.
        pagerAdapter = new LiveYardPagerAdapter(getChildFragmentManager(), Arrays.asList(chat, detail), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabs.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the detail page notifies the presenter; returning to chat triggers nothing.
                if (position == 1) {
                    presenter.onDetailTabSelected();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts the first five-second countdown to the title row; onDestroy cancels it if the
        // fragment is destroyed first.
        handler.postDelayed(this, 5000);
    }

    @Override
    public void run() {
        // Shows the title row and the back and share buttons without hiding the play controls
        // shown by setupPriceInput, so both sets are visible afterwards.
        ControlsVisibility.show(tvTitle, tvCount, ivFullScreen, ivUp, ivBack, ivShare);
    }

    @Override
    public void selectChatTab() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void setControlsVisible(final boolean visible) {
        // The switch is posted to the UI thread so callers on other threads can use it; true
        // selects expanded mode, false compact mode.
        liveActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    setupPriceInput();
                } else {
                    addPriceToInput();
                }
            }
        });
    }

    @Override
    public void showCraftsman(final LiveModel liveModel) {
        // The base class handles its part first; the title and viewer count are then set on the UI
        // thread, with a fixed suffix on the count, so a user count of 12 shows as "12人在看".
        super.showCraftsman(liveModel);

        liveActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvTitle.setText(liveModel.getTitle());
                tvCount.setText(liveModel.getUserCount() + "人在看");
            }
        });
    }
}
