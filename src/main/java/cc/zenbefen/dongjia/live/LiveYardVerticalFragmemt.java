/*
 * Runs the vertical live-auction screen: a two-page ViewPager (chat and auction detail) under a
 * header, a status layout and a bottom bar for comments and price offers. onCreateView builds it
 * in a fixed order: views are bound, the pager fragments created, and the host's
 * LiveChatController handed to both pages and to the observer layouts. sync then fetches the
 * current auction, and its success path attaches the pager adapter and starts the controller. The
 * host activity must implement LiveHost; onAttach casts and stores it before onCreateView runs. A
 * Handler message with what == 1 hides the rl_views overlay five seconds after it is scheduled,
 * and touches reschedule it.
 */
package cc.zenbefen.dongjia.live;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.InputUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.adapter.FragmentListAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.network.RequestParams;
import cc.zenbefen.dongjia.network.api.AuctionApi;
import cc.zenbefen.dongjia.network.response.AuctionLiveResponse;
import cc.zenbefen.dongjia.ui.activity.auction.ChatMessageFactory;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.ui.util.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LiveYardVerticalFragmemt extends BaseFragment {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.iv_up)
    ImageView iv_up;
    @Bind(R.id.rl_vertical_box)
    RelativeLayout rl_vertical_box;
    @Bind(R.id.rl_top)
    RelativeLayout rl_top;
    @Bind(R.id.iv_down)
    ImageView iv_down;
    @Bind(R.id.layout_auction_status)
    LiveYardStatusLayout mAuctionStatusLayout;
    @Bind(R.id.layout_auction_control)
    LiveYardBottomLayout mAuctionControlLayout;
    @Bind(R.id.ll_Expansion)
    View ll_Expansion;
    @Bind(R.id.tv_chat)
    TextView tv_chat;
    @Bind(R.id.tv_detail)
    TextView tv_detail;
    @Bind(R.id.view_block)
    View view_block;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.rl_views)
    RelativeLayout rl_views;
    public ChatFragment chatFragment;
    private AuctionLiveDetailFragment detailFragment;
    private LiveChatController liveController;
    private LiveHost liveHost;
    private AuctionLive auctionLive;
    private FragmentListAdapter pagerAdapter;

    /**
     * Only message what == 1 is handled, and it hides rl_views; the touch listener removes any
     * pending copy before rescheduling, which restarts the countdown.
     */
    Handler hideHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                rl_views.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Registered with the controller in bindLiveController; each count change is written to
     * tv_count.
     */
    private UIModelObserver<Integer> countObserver = new UIModelObserver<Integer>() {

        @Override
        public void onUIChanged(Integer model) {
            updateCount(model);
        }

    };

    private void updateCount(Integer model) {
        // String concatenation turns the Integer into text, so a null count would display as
        // "null".
        tv_count.setText(model + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_live_yard_vertical, container, false);
        // Binding must come first because every following setup step reads the @Bind fields.
        ButterKnife.bind(this, mView);
        setupTouchListener();
        // createFragments must precede bindLiveController, which passes the controller into
        // chatFragment and detailFragment; bindLiveController in turn must precede setupControls,
        // which registers observers on liveController.
        createFragments();
        setupPageListeners();
        bindLiveController();
        setupControls();
        // The pager adapter is not set here: bindAuction attaches it on sync's success path, so
        // the pages stay empty until the auction loads.
        sync();
        // Starts the first auto-hide countdown, so the overlay disappears 5000 ms after the screen
        // opens unless a touch restarts it.
        hideHandler.sendEmptyMessageDelayed(1, 5000);
        return mView;
    }

    private void setupTouchListener() {
        rl_vertical_box.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                rl_views.setVisibility(View.VISIBLE);
                rl_views.requestLayout();
                rl_views.invalidate();
                hideHandler.removeMessages(1);
                hideHandler.sendEmptyMessageDelayed(1, 5000);
                // Returning false leaves the event unconsumed, so normal touch handling of
                // rl_vertical_box continues; the listener only reveals the overlay and restarts
                // the countdown.
                return false;
            }
        });

    }

    private void setupPageListeners() {
        // Posted so it runs after layout, when tv_chat and view_block report real widths; during
        // onCreateView both would still read 0.
        view_block.post(new Runnable() {

            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_block.getLayoutParams();
                // Offsets view_block to sit centred within tv_chat's width: with tv_chat 540 px
                // and view_block 100 px, leftMargin = (540 - 100) / 2 = 220.
                layoutParams.leftMargin = (tv_chat.getWidth() - view_block.getWidth()) / 2;
                view_block.setLayoutParams(layoutParams);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Moves the indicator half a screen width per page: on a 1080 px screen, position
                // 0 with offset 0.5 gives 1080 * 0.5 / 2 = 270 px, and resting on page 1 gives 540
                // px.
                view_block.setTranslationX(ScreenUtils.getScreenWidth(getActivity()) * (position + positionOffset) / 2);
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is chatFragment and page 1 detailFragment, matching the list order in
                // createFragments; the selected tab gets the white background.
                if (position == 0) {
                    tv_chat.setTextColor(Color.parseColor(""));
                    tv_chat.setBackgroundColor(Color.WHITE);
                    tv_detail.setTextColor(Color.parseColor(""));
                    tv_detail.setBackgroundColor(Color.parseColor(""));
                } else {
                    tv_detail.setTextColor(Color.parseColor(""));
                    tv_detail.setBackgroundColor(Color.WHITE);
                    tv_chat.setTextColor(Color.parseColor(""));
                    tv_chat.setBackgroundColor(Color.parseColor(""));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement LiveHost;
        // bindLiveController and most click handlers depend on this reference.
        liveHost = (LiveHost) activity;
    }

    private void createFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        chatFragment = new ChatFragment();
        detailFragment = new AuctionLiveDetailFragment();
        fragments.add(chatFragment);
        fragments.add(detailFragment);
        // Uses the activity's support FragmentManager, and the list order fixes page indices 0
        // (chat) and 1 (detail) used by the tab handlers.
        pagerAdapter = new FragmentListAdapter(((FragmentActivity) activity).getSupportFragmentManager(), fragments);
    }

    private void bindLiveController() {
        liveController = liveHost.getChatController();
        chatFragment.setLiveSession(liveController);
        detailFragment.setLiveSession(liveController);
        liveController.addCountObserver(countObserver);
    }

    private void setupControls() {
        mAuctionControlLayout = (LiveYardBottomLayout) findView(R.id.layout_auction_control);
        //输入区域相关点击事件
        View.OnClickListener controlCommentClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping either the comment or price input switches the pager to page 0, the chat
                // page.
                showChatPage();
            }
        };
        mAuctionControlLayout.commentInput.setOnClickListener(controlCommentClickListener);
        mAuctionControlLayout.priceInput.setOnClickListener(controlCommentClickListener);

        //输入区域相关焦点事件
        View.OnFocusChangeListener controlOnFocusChangeListener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus without a tap also switches to chat; losing focus does nothing.
                if (hasFocus) {
                    showChatPage();
                }
            }
        };

        mAuctionControlLayout.commentInput.setOnFocusChangeListener(controlOnFocusChangeListener);
        mAuctionControlLayout.priceInput.setOnFocusChangeListener(controlOnFocusChangeListener);

        // if in test , attach simulate comment method for test
        if (ZenbeFenApplication.isTestMode(activity)) {
            mAuctionControlLayout.sendCommentButton.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {

                    try {
                        // In test mode a long press on send posts a message built by
                        // ChatMessageFactory for the current user, ignoring the input text; the
                        // encoding exception it can throw is only printed.
                        chatFragment.sendComment(ChatMessageFactory.create(UserManager.getInstance().getUser(), "", "", "", false));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    return true;
                }
            });
        }
        mAuctionControlLayout.setSendListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showChatPage();
                // The price text is read before the field is cleared; reversing these two lines
                // would send the emptied input.
                String priceStr = mAuctionControlLayout.getInputPriceStr();
                mAuctionControlLayout.clearPriceInput();
                chatFragment.sendOffer(priceStr);
            }
        });
        mAuctionControlLayout.sendCommentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = mAuctionControlLayout.commentInput.getText().toString();
                // Empty comments are rejected with a toast and the input is left as it was.
                if (StringUtils.isEmpty(text)) {
                    showShortToast(R.string.toast_empty_comment);
                } else {
                    mAuctionControlLayout.clearCommentInput();
                    chatFragment.sendComment(text);
                    InputUtils.hideSoftInput(activity, mAuctionControlLayout.commentInput);
                    // After sending, the input is cleared, the keyboard hidden and commentToggle
                    // clicked programmatically, so its own click handling runs as if tapped.
                    mAuctionControlLayout.commentToggle.performClick();
                }
            }
        });

        // The control layout observes auction and offer changes from here on; the status layout's
        // observers are added later, in bindAuction.
        liveController.addAuctionObserver(mAuctionControlLayout.getAuctionObserver());
        liveController.addOfferObserver(mAuctionControlLayout.getOfferObserver());
    }

    public void showChatPage() {
        viewPager.setCurrentItem(0);
    }

    @Override
    public void sync() {
        super.sync();
        // On Android, Retrofit delivers these callbacks on the main thread, which is why the
        // handlers below touch views and toasts directly.
        AuctionApi.getAuctionLive(null, UserManager.getInstance().getUser().uid, new Callback<AuctionLiveResponse>() {

            @Override
            public void success(AuctionLiveResponse auctionLiveResponse, Response response) {
                handleResponse(auctionLiveResponse, response);
            }

            public void handleResponse(AuctionLiveResponse auctionLiveResponse, Response response) {
                // Three outcomes: code 0 with a non-null res binds the auction; code 0 with a null
                // res shows text_auction_off and finishes the activity; any other code shows the
                // server message and marks the refresh failed.
                if (auctionLiveResponse.code == 0) {
                    if (auctionLiveResponse.res != null) {
                        AuctionLive auctionLive = auctionLiveResponse.res;
                        auctionLive = resolveCurrentItem(auctionLive);
                        bindAuction(auctionLive);
                        refreshSuccess();
                    } else {
                        showShortToast(R.string.text_auction_off);
                        activity.finish();
                    }
                } else {
                    showShortToast(auctionLiveResponse.msg);
                    refreshFailed(R.string.text_get_auction_failure);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                refreshFailed(R.string.text_get_auction_failure);
                showShortToast(R.string.network_error);
            }
        });
    }

    /**
     * Sets curitem to the index of the first liveItems entry whose iid equals the auction's iid;
     * for example a match at liveItems[2] gives curitem = 2. With no match, curitem keeps the
     * value the response carried.
     */
    private AuctionLive resolveCurrentItem(AuctionLive auctionLive) {
        for (int i = 0; i < auctionLive.liveItems.size(); i++) {
            if (auctionLive.liveItems.get(i).iid.equals(auctionLive.iid)) {
                auctionLive.curitem = i;
                break;
            }
        }
        return auctionLive;
    }

    /**
     * Stores the auction for share(), publishes it to the host and controller, attaches the pager
     * adapter and adds the status observers. Only after all of that does it start the controller,
     * so every observer is registered before it starts.
     */
    public void bindAuction(AuctionLive auctionLive) {
        this.auctionLive = auctionLive;
        tv_title.setText(auctionLive.title);
        liveHost.setCurrentAuction(auctionLive);
        liveController.setAuctionLive(auctionLive);
        viewPager.setAdapter(pagerAdapter);
        bindStatusObserver();
        liveController.start();
    }

    private void bindStatusObserver() {
        liveController.addAuctionObserver(mAuctionStatusLayout.getAuctionObserver());
        liveController.addOfferObserver(mAuctionStatusLayout.getOfferObserver());
    }

    //收起
    @OnClick(R.id.iv_up)
    void animateUP() {
        // Collapses the panel: the host hides the video and rl_vertical_box is swapped for
        // ll_Expansion; showPanel and animateDOWN reverse exactly these three steps.
        liveHost.hideVideoView();
        rl_vertical_box.setVisibility(View.GONE);
        ll_Expansion.setVisibility(View.VISIBLE);
    }

    void showPanel() {
        liveHost.showVideoView();
        rl_vertical_box.setVisibility(View.VISIBLE);
        ll_Expansion.setVisibility(View.GONE);
    }

    //展开
    @OnClick(R.id.iv_down)
    void animateDOWN() {
        // On a mobile network, expanding waits for confirmation in a non-cancelable dialog; the
        // negative button's handler is empty, so the panel simply stays collapsed.
        final boolean isMobileNet = LiveYardActivity.isMobileNetwork(getActivity());
        if (isMobileNet) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity);
            AlertDialog.Builder dialogBuilder = builder.setMessage("当前处于移动网络，打开直播将会消耗流量，是否继续?").setCancelable(
                    false);
            dialogBuilder = dialogBuilder.setNegativeButton(
                    "",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            dialogBuilder = dialogBuilder.setPositiveButton(
                    "",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            liveHost.showVideoView();
                            rl_vertical_box.setVisibility(View.VISIBLE);
                            ll_Expansion.setVisibility(View.GONE);
                        }
                    });
            dialogBuilder.create().show();
        } else {
            // Off mobile networks, the panel expands at once, with the same steps as showPanel.
            liveHost.showVideoView();
            rl_vertical_box.setVisibility(View.VISIBLE);
            ll_Expansion.setVisibility(View.GONE);
        }
    }

    //全屏
    @OnClick(R.id.iv_fullscreen)
    void changeDerection() {
        liveHost.enterFullScreen();
        // Removes any pending hide message, leaving rl_views in its current state until something
        // schedules a new one, such as restartHideTimer or a touch.
        hideHandler.removeMessages(1);
    }

    @OnClick(R.id.tv_chat)
    void setToChat() {
        // Tab taps map to page indices 0 and 1; onPageSelected then restyles the tabs.
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_detail)
    void setToDetail() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.iv_back)
    void back() {
        getActivity().finish();
    }

    @OnClick({R.id.iv_share, R.id.iv_share_})
    void share() {
        // Nothing to share until the auction has loaded.
        if (auctionLive == null) {
            return;
        }
        // curitem picks the item chosen by resolveCurrentItem. The share image is IMAGE_HOST
        // joined with the first entry returned by parsePics, and an empty share_desc is passed on
        // as an empty description.
        LiveItem currentItem = auctionLive.liveItems.get(auctionLive.curitem);
        ShareContent shareContent = new ShareContent(currentItem.title, StringUtils.isEmpty(currentItem.share_desc) ? "" : currentItem.share_desc, AppConfig.IMAGE_HOST + RequestParams.parsePics(currentItem.pic)[0], currentItem.iid);
        liveHost.showSharePanel(shareContent);
    }

    public void restartHideTimer() {
        // Schedules a hide 5000 ms from now; unlike the touch listener, it does not first remove a
        // message that may already be pending.
        hideHandler.sendEmptyMessageDelayed(1, 5000);
    }
}
