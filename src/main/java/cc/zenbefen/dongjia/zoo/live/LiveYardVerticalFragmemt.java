/*
 * Shows a live auction in portrait layout: a two-page ViewPager with chat and detail pages, a
 * status bar, a bottom bar for comments and bids, and overlay controls that hide after idle time.
 * onCreateView binds views, builds the pages, takes the shared AuctionManager from the host
 * activity, wires the bottom bar, then requests the auction. A successful response goes through
 * showAuction, which gives the auction to the host and the manager and then starts the manager.
 * The host, set in onAttach, also handles the video box, full screen and sharing. Handler message
 * 1 hides the overlay, and touches or scheduleHide schedule it again.
 */
package cc.zenbefen.dongjia.zoo.live;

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
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.adapter.FragmentListAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;
import cc.zenbefen.dongjia.model.ShareContent;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.network.RequestParams;
import cc.zenbefen.dongjia.network.api.AuctionApi;
import cc.zenbefen.dongjia.network.response.AuctionLiveResponse;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import cc.zenbefen.dongjia.ui.activity.auction.ChatMessageFactory;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.ui.util.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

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
    @Bind(R.id.iv_back)
    View ivBack;
    final int hideDelay = 5 * 1000; // 5 seconds

    /**
     * Dispatches on the looper of the thread that creates the fragment. Message what 1 is posted
     * hideDelay ms after view creation and after each touch on rl_vertical_box. GONE lets ivBack's
     * space collapse, while INVISIBLE keeps the space of rl_views.
     */
    Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) { // 隐藏系列控件
                rl_views.setVisibility(View.INVISIBLE);
                ivBack.setVisibility(View.GONE);
            }
        }
    };

    private FragmentListAdapter pagerAdapter;

    /**
     * Page 0 of the pager, created in initPagerAdapter; the bottom bar's send actions pass
     * comments and prices to it.
     */
    public ChatFragment chatFragment;
    private AuctionLiveDetailFragment detailFragment;
    /**
     * Set by showAuction and null until the first successful load, which share() checks before
     * reading it.
     */
    private AuctionLive auctionLive;

    /**
     * The attached activity, cast in onAttach. initAuctionManager and showAuction call it, so it
     * must be set before onCreateView runs.
     */
    private LiveYardHost host;

    private AuctionManager auctionManager;

    /**
     * Registered with the AuctionManager in initAuctionManager; each value it reports is written
     * into tv_count as text.
     */
    private UIModelObserver<Integer> countObserver = new UIModelObserver<Integer>() {
        @Override
        public void onUIChanged(Integer o) {
            updateCount(o);
        }
    };

    private void updateCount(Integer o) {
        tv_count.setText(o + "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_yard_vertical, container, false);
        ButterKnife.bind(this, rootView);

        // Order matters here. The two pages must exist before initAuctionManager hands them the
        // presenter, and the manager must be set before initControlLayout registers observers on
        // it. loadAuction is asynchronous, so the pager adapter is attached only later, in
        // showAuction.
        initTouchListener();
        initPagerAdapter();
        initViewPagerBlock();
        initAuctionManager();
        initControlLayout();
        loadAuction();
        // Starts the first idle timer, so the overlay hides five seconds after the view is created
        // unless a touch resets it.
        hideHandler.sendEmptyMessageDelayed(1, hideDelay);
        return rootView;
    }

    private void initTouchListener() {
        // Each touch on the box shows the overlay again and restarts the timer. Removing pending
        // message 1 first keeps an older timer from hiding the controls early, and returning false
        // leaves the event to other handlers.
        rl_vertical_box.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                rl_views.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.VISIBLE);
                rl_views.requestLayout();
                rl_views.invalidate();
                hideHandler.removeMessages(1);
                hideHandler.sendEmptyMessageDelayed(1, hideDelay);
                return false;
            }
        });
    }

    private void initViewPagerBlock() {
        // Posted so it runs after layout, when widths are known. It centers the tab indicator
        // under tv_chat: for example, tv_chat 180 px wide and view_block 60 px wide gives a
        // leftMargin of 60.
        view_block.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view_block.getLayoutParams();
                params.leftMargin = (tv_chat.getWidth() - view_block.getWidth()) / 2;
                view_block.setLayoutParams(params);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Moves the indicator half the screen width per page. On a 1080 px screen, halfway
                // from page 0 to page 1 (i 0, v 0.5) gives 270 px, and page 1 settled gives 540
                // px.
                view_block.setTranslationX((i + v) * ScreenUtils.getScreenWidth(getHostActivity()) / 2);
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 gives tv_chat the white background, and any other page gives it to
                // tv_detail, marking the selected tab.
                if (i == 0) {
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
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the activity implements LiveYardHost. onAttach
        // runs before onCreateView, so host is ready when initAuctionManager reads it.
        host = (LiveYardHost) activity;
    }

    private void initPagerAdapter() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        chatFragment = new ChatFragment();
        detailFragment = new AuctionLiveDetailFragment();

        fragments.add(chatFragment);
        fragments.add(detailFragment);

        // The adapter uses the activity's support FragmentManager and holds chat at index 0 and
        // detail at index 1, which setToChat, setToDetail and showChatTab rely on. It is built
        // here but set on viewPager only in showAuction.
        pagerAdapter = new FragmentListAdapter(((FragmentActivity) activity).getSupportFragmentManager(), fragments);
    }

    private void initAuctionManager() {
        // The manager comes from the host; both pages and the count observer share this one
        // instance.
        auctionManager = host.getPresenter();
        chatFragment.setPresenter(auctionManager);
        detailFragment.setPresenter(auctionManager);

        auctionManager.setCountObserver(countObserver);
    }

    private void initControlLayout() {
        // Looks the bottom bar up again through findView, under the same id the binder used.
        mAuctionControlLayout = (LiveYardBottomLayout) findView(R.id.layout_auction_control);

        // Comment input handlers require login. Both onLoginResume and onLoginSuccess switch to
        // the chat tab, and onLoginCancel does nothing.
        View.OnClickListener commentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginHelper.getInstance().login(getHostActivity(), new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginResume() {
                        showChatTab();
                    }

                    @Override
                    public void onLoginCancel() {

                    }

                    @Override
                    public void onLoginSuccess() {
                        showChatTab();
                    }
                });
            }
        };


        // Price input handlers add a step after login: an unverified address starts verifyAddress
        // instead of switching tabs, and only a verified address leads to the chat tab.
        final View.OnClickListener priceClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                LoginHelper.getInstance().login(getHostActivity(), new LoginHelper.LoginCallback() {

                    @Override
                    public void onLoginResume() {

                        if (!UserManager.getInstance().isAddressVerified()) {
                            UserManager.getInstance().verifyAddress(getHostActivity());
                        } else {
                            showChatTab();
                        }
                    }

                    @Override
                    public void onLoginCancel() {

                    }

                    @Override
                    public void onLoginSuccess() {
                        if (!UserManager.getInstance().isAddressVerified()) {
                            UserManager.getInstance().verifyAddress(getHostActivity());
                        } else {
                            showChatTab();
                        }
                    }
                });

            }
        };


        // Acts only when focus is gained, so leaving the field does not prompt for login.
        View.OnFocusChangeListener commentFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LoginHelper.getInstance().login(getHostActivity(), new LoginHelper.LoginCallback() {
                        @Override
                        public void onLoginResume() {
                            showChatTab();
                        }

                        @Override
                        public void onLoginCancel() {

                        }

                        @Override
                        public void onLoginSuccess() {
                            showChatTab();
                        }
                    });
                }
            }
        };

        View.OnFocusChangeListener priceFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LoginHelper.getInstance().login(getHostActivity(), new LoginHelper.LoginCallback() {
                        @Override
                        public void onLoginResume() {
                            if (!UserManager.getInstance().isAddressVerified()) {
                                UserManager.getInstance().verifyAddress(getHostActivity());
                            } else {
                                showChatTab();
                            }
                        }

                        @Override
                        public void onLoginCancel() {

                        }

                        @Override
                        public void onLoginSuccess() {
                            if (!UserManager.getInstance().isAddressVerified()) {
                                UserManager.getInstance().verifyAddress(getHostActivity());
                            } else {
                                showChatTab();
                            }
                        }
                    });
                }
            }
        };

        // Runs for every touch event of a gesture, not only the first. Returning false lets the
        // price field still handle the touch as usual.
        View.OnTouchListener priceTouchListener = new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LoginHelper.getInstance().login(getHostActivity(), new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginResume() {
                        if (!UserManager.getInstance().isAddressVerified()) {
                            UserManager.getInstance().verifyAddress(getHostActivity());
                        } else {
                            showChatTab();
                        }

                    }

                    @Override
                    public void onLoginCancel() {

                    }

                    @Override
                    public void onLoginSuccess() {
                        if (!UserManager.getInstance().isAddressVerified()) {
                            UserManager.getInstance().verifyAddress(getHostActivity());
                        } else {
                            showChatTab();
                        }
                    }
                });
                return false;
            }
        };



        // commentInput gets both click and focus handling, and priceInput gets click and touch
        // handling.
        mAuctionControlLayout.commentInput.setOnClickListener(commentClickListener);

        mAuctionControlLayout.priceInput.setOnClickListener(priceClickListener);

        mAuctionControlLayout.commentInput.setOnFocusChangeListener(commentFocusListener);

        mAuctionControlLayout.priceInput.setOnTouchListener(priceTouchListener);

        // The long-press handler on the send button is registered only when
        // ZenbeFenApplication.isDebug returns true.
        if (ZenbeFenApplication.isDebug(activity)) {
            mAuctionControlLayout.sendCommentButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        chatFragment.sendMessage(ChatMessageFactory.create(UserManager.getInstance().getUser(), "", "", "", false));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }

        // Switches to the chat page first, then reads the price text before clearing the field so
        // the value is kept, and sends it through chatFragment.
        mAuctionControlLayout.setSendListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showChatTab();
                String price = mAuctionControlLayout.getInputPriceStr();
                mAuctionControlLayout.clearPriceInput();
                chatFragment.sendPrice(price);
            }
        });
        mAuctionControlLayout.sendCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String text = mAuctionControlLayout.commentInput.getText().toString();
                // An empty comment stops here with a toast and leaves the input untouched.
                // Otherwise the field is cleared, the text is sent, the keyboard is hidden and
                // commentToggle's click is triggered programmatically.
                if (StringUtils.isEmpty(text)) {
                    showMessage(R.string.toast_empty_comment_chat);
                    return;
                }
                mAuctionControlLayout.clearCommentInput();
                chatFragment.sendComment(text);
                KeyboardUtils.hideKeyboard(activity, mAuctionControlLayout.commentInput);
                mAuctionControlLayout.commentToggle.performClick();
            }
        });

        // The bottom bar follows auction and offer updates from the manager; its observers are
        // added here, before showAuction starts the manager.
        auctionManager.addAuctionObserver(mAuctionControlLayout.getAuctionObserver());
        auctionManager.addOfferObserver(mAuctionControlLayout.getOfferObserver());
    }

    public void showChatTab(){
        viewPager.setCurrentItem(0);
    }

    @Override
    public void loadAuction() {
        super.loadAuction();

        // The auction id comes from the host intent's "alid" extra, and a logged-out user sends an
        // empty uid.
        AuctionApi.getAuctionLive(getHostActivity().getIntent().getStringExtra("alid"),
                UserManager.getInstance().isLoggedIn() ? String.valueOf(UserManager.getInstance().getUser().uid) : "", new Callback<AuctionLiveResponse>() {
                    @Override
                    public void success(AuctionLiveResponse auctionLiveResponse, Response response) {
                        // Code 0 with a result shows the auction. Code 0 with a null res shows the
                        // off message and finishes the activity. Any other code shows the server's
                        // msg and the failure state.
                        if (auctionLiveResponse.code == 0) {
                            if (auctionLiveResponse.res != null) {
                                // Runs before showAuction so that curitem already names the chosen
                                // item when the auction is shown, logged and later shared.
                                auctionLiveResponse.res = resolveCurrentItem(auctionLiveResponse.res);
                                showAuction(auctionLiveResponse.res);
                                ((LiveYardActivity) getHostActivity()).logLiveEnter(auctionLiveResponse.res);
                                auctionManager.reload();
                                showContent();
                            } else {
                                showMessage(R.string.text_auction_off);
                                activity.finish();
                            }
                        } else {
                            showMessage(auctionLiveResponse.msg);
                            showErrorMessage(R.string.text_get_auction_failure);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showErrorMessage(R.string.text_get_auction_failure);
                        showMessage(R.string.network_error);
                    }
                });
    }

    // Uses the live's own item unless it is missing or in state 2; then falls back to the
    // first item in state 1, then the first in state 0, then the last item.
    private AuctionLive resolveCurrentItem(AuctionLive auctionLive) {
        final List<LiveItem> liveItems = auctionLive.liveItems;

        int currentItem = -1;

        for (int i = 0; i < liveItems.size(); i++) {
            if (liveItems.get(i).iid.equals(auctionLive.iid)) {
                currentItem = i;
                break;
            }
        }

        // Only a missing or state-2 own item starts the search. If the own item was found in state
        // 2 and no item has state 1, currentItem still holds that index, so the state-0 and
        // last-item steps are skipped. For example, states [0, 2] with the own iid at index 1 keep
        // index 1, while states [2, 0, 1] with the own iid at index 0 pick index 2.
        if (currentItem == -1 || liveItems.get(currentItem).state == 2) {
            for (int i = 0; i < liveItems.size(); i++) {
                if (liveItems.get(i).state == 1) {
                    currentItem = i;
                    break;
                }
            }

            if (currentItem == -1) {
                for (int i = 0; i < liveItems.size(); i++) {
                    if (liveItems.get(i).state == 0) {
                        currentItem = i;
                        break;
                    }
                }
            }

            if (currentItem == -1) {
                // Reached only when the own iid was absent and no item is in state 1 or 0. For
                // example, states [2, 2] give index 1, and an empty list gives -1.
                currentItem = liveItems.size() - 1;
            }
        }

        auctionLive.curitem = currentItem;
        return auctionLive;
    }

    public void showAuction(AuctionLive auctionLive) {
        // Stores the auction first so share() can use it. setAuction runs before the adapter is
        // attached and before start(), and the status observers are added just before start().
        this.auctionLive = auctionLive;
        tv_title.setText(auctionLive.title);

        host.startLive(auctionLive);

        auctionManager.setAuction(auctionLive);

        viewPager.setAdapter(pagerAdapter);
        bindStatusObservers();
        auctionManager.start();
    }

    private void bindStatusObservers() {
        auctionManager.addAuctionObserver(mAuctionStatusLayout.getAuctionObserver());
        auctionManager.addOfferObserver(mAuctionStatusLayout.getOfferObserver());
    }

    @OnClick(R.id.iv_up)
    void animateUP() {
        // Collapses the view: the host hides its live box and this fragment swaps its vertical box
        // for ll_Expansion. restoreLayout and animateDOWN do the reverse.
        host.hideLiveBox();

        rl_vertical_box.setVisibility(View.GONE);
        ll_Expansion.setVisibility(View.VISIBLE);
    }

    void restoreLayout() {
        host.showLiveBox();
        rl_vertical_box.setVisibility(View.VISIBLE);
        ll_Expansion.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_down)
    void animateDOWN() {
        // On a mobile network, restoring waits for the dialog's positive button. The negative
        // button, together with the non-cancelable dialog, keeps the collapsed layout. Otherwise
        // the layout is restored at once.
        if (LiveYardActivity.isMobileNetwork(getHostActivity())) {
            new androidx.appcompat.app.AlertDialog.Builder(activity)
                    .setMessage("当前处于移动网络，打开直播将会消耗流量，是否继续?")
                    .setCancelable(false)
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            host.showLiveBox();
                            rl_vertical_box.setVisibility(View.VISIBLE);
                            ll_Expansion.setVisibility(View.GONE);
                        }
                    }).create().show();
        } else {
            host.showLiveBox();
            rl_vertical_box.setVisibility(View.VISIBLE);
            ll_Expansion.setVisibility(View.GONE);
        }

    }

    @OnClick(R.id.iv_fullscreen)
    void changeDerection(){
        // Removes the pending hide message, so the overlay stays as it is while the host enters
        // full screen; scheduleHide can start the timer again.
        host.enterFullScreen();
        hideHandler.removeMessages(1);
    }

    @OnClick(R.id.tv_chat)
    void setToChat() {
        viewPager.setCurrentItem(0);
    }

    @OnClick(R.id.tv_detail)
    void setToDetail() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.iv_back)
    void back(){
        LogHub.LiveYard.events.onBack(getHostActivity());
        // Finishes the host activity, and when it was opened with is_from_splash set true, also
        // opens MainActivity.
        getHostActivity().finish();
        if(getHostActivity().getIntent().getBooleanExtra("is_from_splash",false))
            openActivity(MainActivity.class,null);
    }

    @OnClick({R.id.iv_share,R.id.iv_share_})
    void share(){
        // Nothing to share until the auction has loaded.
        if (auctionLive == null) {
            return;
        }
        // Shares the item chosen by resolveCurrentItem. The content uses its title, its share_desc
        // or empty text, the first picture parsed from pic on IMAGE_HOST, and the auction page
        // under H5_BASE_URL for its iid.
        LiveItem item = auctionLive.liveItems.get(auctionLive.curitem);
        ShareContent content = new ShareContent(item.title, StringUtils.isEmpty(item.share_desc) ? "" : item.share_desc, AppConfig.IMAGE_HOST + RequestParams.parsePics(item.pic)[0], AppConfig.H5_BASE_URL + "v1/html/auction/" + item.iid);
        host.showSharePanel(content);
    }

    public void scheduleHide(){
        // Adds a hide message without removing pending ones, so an earlier timer can still fire
        // first.
        hideHandler.sendEmptyMessageDelayed(1,hideDelay);
    }
}
