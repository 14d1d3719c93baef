/*
 * Shows one goods item on two pager tabs, details and comments, with a bottom bar for buying,
 * chatting, commenting and the shop cart. The pager starts with only the details fragment. A
 * GoodsLoadedEvent, received through EventBus between onResume and onDestroy, supplies goods,
 * appends the comment fragment and builds the bottom bar, so most handlers assume goods is already
 * set. Actions that need an account go through LoginHelper first, and whether the current user
 * owns the goods (isOwnGoods) decides if the buy button locks, edits or buys. currentFragment
 * tracks the visible tab so each page's onShown fires once per switch.
 */
package cc.zenbefen.dongjia.ui.GoodsDetails;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.GoodsMoreMenu;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.adapter.DetailPagerAdapter;
import cc.zenbefen.dongjia.chat.ChatUserHelper;
import cc.zenbefen.dongjia.data.cart.service.CartService;
import cc.zenbefen.dongjia.data.network.repository.CartRepository;
import cc.zenbefen.dongjia.data.network.request.cart.CartItemRequest;
import cc.zenbefen.dongjia.event.GoodsLoadedEvent;
import cc.zenbefen.dongjia.http.ParamBuilder;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.im.ChatInfoFactory;
import cc.zenbefen.dongjia.im.ChatNavigator;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.address.AddressManager;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.Goods;
import cc.zenbefen.dongjia.model.GoodsItem;
import cc.zenbefen.dongjia.model.utils.GoodsHelper;
import cc.zenbefen.dongjia.network.ApiClient2;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.api.ApiCallback;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.AddReplyResponse;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.shopcart.anim.CartAnimator;
import cc.zenbefen.dongjia.shopcart.view.GoodsInvalidFragment;
import cc.zenbefen.dongjia.shopcart.view.ShopCartActivity;
import cc.zenbefen.dongjia.tradeline.shopcart.model.GoodsInvalidModel;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.BindPhoneActivity;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import cc.zenbefen.dongjia.ui.activity.ReplyListActivity;
import cc.zenbefen.dongjia.ui.activity.ReportClassifyActivity;
import cc.zenbefen.dongjia.ui.activity.goods.GoodManagerActivity;
import cc.zenbefen.dongjia.ui.activity.order.PrepayActivity;

import com.astuetz.PagerSlidingTabStrip;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import io.reactivex.Observable;

public class ProductActivity extends BaseActivity {


    /**
     * 调用该Activity所需值：
     * iid、pid：宝贝标识
     * is_to_comment 跳转到评论框
     * is_from_splash 从闪屏页跳转到入口页面
     * editable 可以编辑宝贝
     */


    public static final String EXTRA_PID = "pid";
    /**
     * Intent extra keys; start passes the item ID under EXTRA_IID, while goBack and
     * bindSalesButton read "is_from_splash", "editable", "iid" and "pid" by literal string.
     */
    public static final String EXTRA_IID = "iid";
    public static final String EXTRA_EDITABLE = "editable";
    public static final String EXTRA_PUBLISH_SHARE_TYPE = "publishShareType";
    public static final String EXTRA_KEY_OID = "key_oid";

    public static final String EXTRA_POST = "post";
    public static final int MODE_ONE = 1;
    public static final String EXTRA_IS_TO_COMMENT = "is_to_comment";
    private static final int DEFAULT_MODE = MODE_ONE;
    /**
     * Request code for the BindPhoneActivity launched from checkAndBuy; onActivityResult goes on
     * to prepay only when this code returns with RESULT_OK.
     */
    private static final int REQUEST_BIND_PHONE = 101;
    private View hideEditButton;


    private TextView buyButton;
    /**
     * Null until onEvent stores it; the settings button checks for null, while other handlers
     * assume it is set.
     */
    private Goods goods;
    /**
     * Pager pages in tab order: the details fragment at index 0 from initFragments, and the
     * comment fragment at index 1 once onEvent adds it.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> tabTitles;
    /**
     * Last tab fragment reported as shown; set to null in onPause so that resuming announces the
     * current page again.
     */
    private Fragment currentFragment;

    /**
     * Opens this screen for the item whose ID is passed under the iid extra.
     */
    public static void start(Context context, String id) {
        ActivityRouter.with(context).to(ProductActivity.class).putExtra(EXTRA_IID, id).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product2);
        bindViews();
        // initViews builds the pager with the details fragment only; the comments page arrives
        // later through onEvent.
        initViews();
    }


    /**
     * Re-applies the pager's current page as the current fragment. The size check means nothing
     * happens until onEvent has added the comment fragment, so before goods load no page gets
     * onShown from here.
     */
    private void refreshFragment() {
        if (null != fragments && fragments.size() == 2) {
            int currentPage = viewPager.getCurrentItem();
            setCurrentFragment(fragments.get(currentPage));
        }
    }

    /**
     * Like refreshFragment but for a page chosen by the pager listener; while only one fragment
     * exists the selection is ignored.
     */
    private void selectPage(int page) {
        if (null != fragments && fragments.size() == 2) {
            setCurrentFragment(fragments.get(page));
        }
    }

    /**
     * Makes f current and calls onShown on it when it is a LogHub.VisiblePage, but only if the
     * previous fragment was null or had a different "postion" argument. Example: after onPause
     * sets null, resuming on page 1 compares against null and fires; swiping from 0 to 1 compares
     * 0 with 1 and fires; passing the same fragment returns early. Passing null only clears the
     * field.
     */
    public void setCurrentFragment(Fragment f) {
        if (f == currentFragment) {
            return;
        }
        Fragment last = currentFragment;
        currentFragment = f;

        if (null != currentFragment) {
            // Both pager fragments are created with a "postion" int in their arguments (0 for
            // details, 1 for comments), so getArguments() is expected to be non-null here.
            if ((null == last
                    || last.getArguments().getInt("postion") != currentFragment.getArguments().getInt("postion"))) {
                if (currentFragment instanceof LogHub.VisiblePage) {
                    ((LogHub.VisiblePage) currentFragment).onShown();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Refreshed on every resume, so changes made in the cart screen show up when the user
        // comes back.
        refreshCartBadge();
        // Guarded because onResume runs many times and EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Announces the visible page again after onPause cleared currentFragment.
        refreshFragment();
        super.onResume();
    }

    /**
     * Logged-out users get no badge. Otherwise the cart count is fetched, passed through
     * handleResult and shown by updateCartQuantity, and any error only hides the badge.
     */
    private void refreshCartBadge() {
        if (!UserManager.getInstance().isLoggedIn()) {
            mTvShopCartQuantity.setVisibility(View.GONE);
        } else {
            CartRepository.getInstance()
                    .with(this)
                    .cartCount()
                    .compose(RxSchedulers.applySchedulers())
                    .compose(RxSchedulers.handleResult())
                    .compose(ActivityLoadingTransformer.bind(this))
                    .subscribe(this::updateCartQuantity, this::showCartError);
        }
    }

    /**
     * A null or zero count hides the badge; a count of 3 shows "3".
     */
    void updateCartQuantity(Integer quantity) {
        if (quantity == null || quantity == 0) {
            mTvShopCartQuantity.setVisibility(View.GONE);
        } else {
            mTvShopCartQuantity.setVisibility(View.VISIBLE);
            mTvShopCartQuantity.setText(String.valueOf(quantity));
        }
    }

    /**
     * The error itself is not shown to the user; the badge is just hidden.
     */
    void showCartError(Throwable t) {
        mTvShopCartQuantity.setVisibility(View.GONE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the current fragment makes the next onResume fire onShown again for the same
        // page.
        setCurrentFragment(null);
    }

    @Override
    protected void onDestroy() {
        // Unregisters so EventBus holds no reference to the destroyed activity and sends it no
        // more events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void initViews() {
        // initTabs must run before initViewPager, because initPagerAdapter attaches the tab strip
        // to the pager.
        initTabs();
        initViewPager();
        initCommentViews();
        initBackButton();
        initSettingsButton();
    }

    private void initBackButton() {
        // Each click listener here first passes the tap to VdsAgent, then performs the real
        // action.
        findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                goBack();
            }
        });
    }

    /**
     * Swaps the content of the container view for a GoodsInvalidFragment built from the model and
     * item ID; commitAllowingStateLoss lets this run even after the activity state has been saved,
     * at the cost of losing the change if that state is restored.
     */
    public void showInvalidGoods(GoodsInvalidModel model,Long iid){
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, GoodsInvalidFragment.newInstance(model,iid))
                .commitAllowingStateLoss();
    }

    /**
     * On the comments tab, back only returns to the details tab. On the details tab the screen
     * finishes, then opens MainActivity when launched with is_from_splash, or GoodManagerActivity
     * with NEW_TASK and CLEAR_TOP when launched with editable; is_from_splash wins when both are
     * set.
     */
    private void goBack() {
        if (viewPager.getCurrentItem() == 0) {
            finish();
            boolean isFromSplash = getIntent().getBooleanExtra("is_from_splash", false);
            if (isFromSplash) {
                turnToActivity(MainActivity.class, null);
                return;
            }
            boolean editable = getIntent().getBooleanExtra("editable", false);
            if (editable) {
                ActivityRouter.with(this).to(GoodManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
            }
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    private void initSettingsButton() {
        // The more menu opens only after goods have loaded; choosing report in it leads to
        // handleSettingsAction.
        findViewById(R.id.imageview_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (null != goods) {
                    GoodsMoreMenu.with(ProductActivity.this).show(goods, new GoodsMoreMenu.OnReportListener() {
                        @Override
                        public void onReport() {
                            handleSettingsAction();
                        }
                    });
                }
            }
        });
    }

    /**
     * Reporting needs login. After a fresh login the owner UI is applied and an owner gets a toast
     * instead of a report; a user who was already logged in goes straight to reportGoods.
     */
    private void handleSettingsAction() {
        LoginHelper.getInstance().login(this, new LoginHelper.LoginListener() {
            @Override
            public void onSuccess() {
                applyOwnGoodsUi();
                if (!UserManager.getInstance().isCurrentUser(String.valueOf(goods.getUid()))) {
                    reportGoods(String.valueOf(goods.getPid()));
                } else {
                    showToast(getString(R.string.toast_report_self));
                }
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onAlreadyLoggedIn() {
                reportGoods(String.valueOf(goods.getPid()));
            }
        });
    }


    /**
     * Asks the server through checkReport whether the item (type "1") may be reported, and only on
     * a successful response opens ReportClassifyActivity with the same pid and type. Failures show
     * nothing from here.
     */
    private void reportGoods(final String pid) {
        ApiClient apiClient = new ApiClient(this);
        final String type = "1";
        apiClient.goodsApi().checkReport(pid, type, new ApiCallback<BaseResponse>() {
            @Override
            public void success(BaseResponse response, Response ori) {
                if (response.isSuccess()) {
                    ActivityRouter.with(ProductActivity.this)
                            .putExtra("pid", pid)
                            .putExtra("type", type)
                            .to(ReportClassifyActivity.class)
                            .start();
                }
            }
        });
    }

    private void initCommentViews() {
        initCommentInput();
        initHideEditButton();
        initSendButton();
    }

    private EditText commentInput;
    private Button sendButton;

    private void initCommentInput() {
        commentInput = findViewById(R.id.edittext_content);
        // Tapping the comment bar needs login; on a fresh login or when already logged in, it
        // reveals the edit layout, focuses the input and raises the keyboard.
        findViewById(R.id.layout_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LogHub.ProductDetail.EventTracker.onCommentClick(ProductActivity.this);
                LoginHelper.getInstance().login(ProductActivity.this, new LoginHelper.LoginListener() {
                    @Override
                    public void onSuccess() {
                        findViewById(R.id.layout_edittext).setVisibility(View.VISIBLE);
                        commentInput.requestFocus();
                        showKeyboard();
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onAlreadyLoggedIn() {
                        findViewById(R.id.layout_edittext).setVisibility(View.VISIBLE);
                        commentInput.requestFocus();
                        showKeyboard();
                    }
                });
            }
        });
    }

    private void initHideEditButton() {
        hideEditButton = findViewById(R.id.btn_hide_edit);
        // Closing the editor also clears replyTargetId, so the next comment is sent without a rid,
        // and resets the hint.
        hideEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                findViewById(R.id.layout_edittext).setVisibility(View.GONE);
                hideKeyboard();
                replyTargetId = "";
                commentInput.setHint(replyTargetId);
            }
        });
    }


    private void initSendButton() {
        sendButton = findViewById(R.id.btn_send);
        // Sending needs login; both the fresh-login path and the already-logged-in path end in
        // sendComment.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LogHub.ProductDetail.EventTracker.onSendCommentClick(ProductActivity.this);
                LoginHelper.getInstance().login(ProductActivity.this, new LoginHelper.LoginListener() {
                    @Override
                    public void onSuccess() {
                        sendComment();
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onAlreadyLoggedIn() {
                        sendComment();
                    }
                });
            }
        });
    }

    /**
     * Input made only of spaces is rejected: "  " becomes "" and shows the empty-comment toast.
     * Otherwise the detail fragment's sent-reply count decides: below 5 the reply is posted from
     * here; at 5 or more the input is cleared and the text is handed to ReplyListActivity together
     * with the goods as JSON.
     */
    private void sendComment() {
        String content = commentInput.getText().toString();
        String match = content.replace(" ", "");
        if (match.equals("")) {
            showToast(getString(R.string.toast_empty_comment));
            return;
        }

        int countForSendingQuickly = getDetailFragment().getSentReplyCount();
        if (countForSendingQuickly < 5) {
            // The text is posted as typed, spaces included; match only serves the emptiness test.
            submitReply(commentInput.getText().toString());
        } else {
            commentInput.setText("");
            ActivityRouter.with(this)
                    .putExtra("pid", String.valueOf(goods.getPid()))
                    .putExtra("IID", goods.getIid())
                    .putExtra("content", content)
                    .putExtra("goods", new Gson().toJson(goods))
                    .to(ReplyListActivity.class)
                    .start();
        }
    }

    /**
     * When non-empty, submitReply sends this value as the rid parameter.
     */
    private String replyTargetId = "";
    /**
     * Buy handler installed by updateBuyButton. An owner whose goods have a non-zero sale status
     * gets the lock toast; everyone else logs in first, and a fresh login rebuilds the bottom bar
     * before checkAndBuy because ownership may only now be known.
     */
    View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if (isOwnGoods() && (goods.getSalestatus() != 0)) {
                showToastRes(R.string.text_hint_goods_lock);
            } else {
                LogHub.ProductDetail.EventTracker.onBuyClick(ProductActivity.this);
                LoginHelper.getInstance().login(ProductActivity.this, new LoginHelper.LoginListener() {
                    @Override
                    public void onSuccess() {
                        refreshGoodsView();
                        checkAndBuy();
                    }

                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onAlreadyLoggedIn() {
                        checkAndBuy();
                    }
                });
            }
        }
    };

    /**
     * Uses the comment input's window token, so the keyboard closes whichever view in the window
     * has focus.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
    }

    /**
     * toggleSoftInput shows the keyboard when it is hidden, which is the state callers expect
     * here.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Posts the reply with versioned params plus type, pid, content and, when replying to someone,
     * rid. The send button is disabled and dimmed until the callback, and every outcome, network
     * failure included, restores it to clickable with the red background.
     */
    private void submitReply(final String content) {
        final HashMap<String, String> params = NetUtils.getVersionedParams();
        int type;
        if (!replyTargetId.equals("")) {
            type = 1;
            params.put("type", String.valueOf(type));
            params.put("rid", replyTargetId);
        } else {
            type = 1;
            params.put("type", String.valueOf(type));
        }
        params.put("pid", String.valueOf(goods.getPid()));
        params.put("content", content);
        if (null == sendButton) {
            sendButton = findViewById(R.id.btn_send);
        }
        sendButton.setClickable(false);
        sendButton.setBackgroundColor(getResources().getColor(R.color.half_transparent));

        ApiClient2.addReply(ParamBuilder.create().setParams(params), new Callback<AddReplyResponse>() {
            @Override
            public void success(AddReplyResponse addReplyResponse, Response response) {
                // A -107 code shows the deny_word toast and leaves the typed text in place so it
                // can be edited.
                if (addReplyResponse.code == -107) {
                    showToast(getString(R.string.deny_word));
                    sendButton.setClickable(true);
                    sendButton.setBackgroundResource(R.drawable.red_btn);
                } else if (addReplyResponse.code == 0) {
                    // Success needs code 0 and a non-empty rid; code 0 without a rid is handled
                    // like an error and shows msg.
                    if (null != addReplyResponse.res
                            && !StringUtils.isEmpty(addReplyResponse.res.getRid())) {
                        showToast(getString(R.string.notice_comment_success));

                        findViewById(R.id.layout_edittext).setVisibility(View.GONE);
                        hideKeyboard();
                        // Switches to the details tab, where detailFragment.addReply then appends
                        // the new reply with the rid the server returned.
                        viewPager.setCurrentItem(0);

                        commentInput.setText("");
                        commentInput.setHint("");
                        sendButton.setClickable(true);
                        sendButton.setBackgroundResource(R.drawable.red_btn);

                        DetailFragment detailFragment = getDetailFragment();

                        detailFragment.addReply(content, addReplyResponse.res.getRid());
                        commentInput.requestFocus();
                    } else {
                        showToast(addReplyResponse.msg);
                        sendButton.setClickable(true);
                        sendButton.setBackgroundResource(R.drawable.red_btn);
                    }
                } else {
                    showToast(addReplyResponse.msg);
                    sendButton.setClickable(true);
                    sendButton.setBackgroundResource(R.drawable.red_btn);
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {
                sendButton.setClickable(true);
                sendButton.setBackgroundResource(R.drawable.red_btn);
            }
        });
    }


    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private DetailPagerAdapter pagerAdapter;

    private void initTabs() {
        tabStrip = (PagerSlidingTabStrip) findView(R.id.tabs);
    }

    private void initViewPager() {
        viewPager = (ViewPager) findView(R.id.viewPager);
        // Clearing first leaves this listener as the only one the pager holds from initViewPager.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Opening the comments tab picks the filter: 0 when evlcnt is non-zero or oevlcnt
                // is zero, otherwise 1. For example evlcnt 0 with oevlcnt 4 gives 1, evlcnt 2
                // gives 0, and both 0 gives 0.
                if (position == 1) {
                    if (null != goods) {
                        showCommentTab(goods.getEvlcnt() != 0 || goods.getOevlcnt() == 0 ? 0 : 1);
                    }
                }
                selectPage(position);
            }
        });
        initPagerAdapter();

    }

    /**
     * The titles are fixed at two, but fragments holds only the detail fragment until onEvent. The
     * list is handed to DetailPagerAdapter, and the tab strip is attached only after the adapter
     * is set on the pager.
     */
    private void initPagerAdapter() {
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.text_tab_goods_details));
        tabTitles.add(getString(R.string.text_tab_goods_evalution));
        fragments = new ArrayList<>();
        initFragments();
        pagerAdapter = new DetailPagerAdapter(this, getSupportFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        tabStrip.setViewPager(viewPager);
        // Listener given to the tab strip; its only job is to log when the comments tab is
        // selected.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    LogHub.GoodsPage.EventTracker.onCommentTabSelected(ProductActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The comment fragment needs the item's iid, so only the details fragment, with "postion" 0,
     * is created here.
     */
    private void initFragments() {
        Bundle detailFragmentArgs = new Bundle();
        detailFragmentArgs.putInt("postion", 0);
        fragments.add(DetailFragment.newInstance(detailFragmentArgs));
    }

    /**
     * Back goes through goBack, so from the comments tab it first returns to the details tab.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }


    /**
     * EventBus calls this by the onEvent method name. It stores goods, builds a comment fragment
     * with the iid and "postion" 1, and shows the action bar. It then passes both evaluation
     * counts to the comment fragment, which it expects at index 1 of fragments after addFragment.
     * refreshFragment now sees two fragments, and the is_to_comment extra opens the comment editor
     * at once.
     */
    public void onEvent(GoodsLoadedEvent evnet) {
        goods = evnet.getGoods();
        Bundle commentFragmentArgs = new Bundle();
        commentFragmentArgs.putString("iid", String.valueOf(goods.getIid()));
        commentFragmentArgs.putInt("postion", 1);
        CommentFragment commentFragment = CommentFragment.newInstance(commentFragmentArgs);
        pagerAdapter.addFragment(commentFragment);
        findViewById(R.id.layout_action).setVisibility(View.VISIBLE);
        ((CommentFragment) fragments.get(1)).setCounts(goods.getEvlcnt(), goods.getOevlcnt());
        refreshGoodsView();
        refreshFragment();
        if (getIntent().getBooleanExtra(EXTRA_IS_TO_COMMENT, false)) {
            findViewById(R.id.layout_edittext).setVisibility(View.VISIBLE);
            commentInput.requestFocus();
            showKeyboard();
        }

    }

    /**
     * Filled by ProductActivity$$ViewBinder.bind and set back to null by its unbind.
     */
    @Bind(R.id.tv_add_shop_cart)
    TextView mTvAddShopCart;
    @Bind(R.id.iv_shop_cart)
    ImageView mIvShopCart;
    @Bind(R.id.tv_shop_cart_quantity)
    TextView mTvShopCartQuantity;

    @Bind(R.id.container)
    RelativeLayout mContainer;

    /**
     * Rebuilds the bottom bar from goods. The settings button shows for status 1. The add-to-cart
     * text turns grey when the cart is forbidden or the goods are the user's own. The buy button
     * follows updateBuyButton when enablebtn is set or when the owner views goods whose status is
     * not -1; otherwise it uses bindSalesButton.
     */
    private void refreshGoodsView() {
        // Looked up on each refresh; buyButton stays null until the first refresh after goods
        // load.
        buyButton = findViewById(R.id.tv_buy);
        if (goods.getStatus() == 1) {
            findViewById(R.id.imageview_settings).setVisibility(View.VISIBLE);
        }


        //禁止加入购物车或本人商品时，加入购物车置灰
        if (!canAddToCart() || isOwnGoods()) {
            mTvAddShopCart.setTextColor(Color.parseColor("#CCCCCC"));
        }


        initChatButton();
        if (goods.isEnablebtn()) {
            updateBuyButton();
        } else if (isOwnGoods() && -1 != goods.getStatus()) {
            updateBuyButton();
        } else {
            bindSalesButton();
        }
    }

    /**
     * Used when buying is not offered, with salemsg as the label. A logged-out tap asks for login,
     * then reopens this screen with the same iid and pid extras and finishes this instance; a
     * logged-in tap shows saledesc when there is one.
     */
    private void bindSalesButton() {
        buyButton.setText(StringUtils.toDisplayText(goods.getSalemsg()));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginHelper.getInstance()
                            .loginObservable(ProductActivity.this)
                            .subscribe(new ApiSubscriber<LoginHelper.LoginStatus>() {
                                @Override
                                public void onNext(LoginHelper.LoginStatus loginStatus) {
                                    //登录后重新打开当前页面
                                    ActivityRouter.with(ProductActivity.this)
                                            .to(ProductActivity.class)
                                            .putExtra("iid", getIntent().getStringExtra("iid"))
                                            .putExtra("pid", getIntent().getStringExtra("pid"))
                                            .start();
                                    ProductActivity.this.finish();
                                }
                            });
                    return;
                }
                if (!StringUtils.isEmpty(goods.getSaledesc())) {
                    showToast(goods.getSaledesc());
                }
            }
        });
    }

    /**
     * True only for a logged-in user whose ID matches the goods' uid, compared as strings.
     */
    private boolean isOwnGoods() {
        return UserManager.getInstance().isLoggedIn() && UserManager.getInstance().isCurrentUser(goods.getUid() + "");
    }

    // 根据商品的宝贝状态和货品状态
    private void updateBuyButton() {
        // Owner: a non-zero sale status shows the lock label and zero shows the modify label.
        // Others: salemsg when present, else the plain buy label. Every case installs
        // buyClickListener.
        if (isOwnGoods()) {
            if (goods.getSalestatus() != 0) {
                buyButton.setText(R.string.text_goods_lock);
            } else {
                buyButton.setText(R.string.text_modify_product);
            }
        } else {
            if (!StringUtils.isEmpty(goods.getSalemsg())) {
                buyButton.setText(goods.getSalemsg());
            } else {
                buyButton.setText(R.string.text_buy);
            }
        }
        buyButton.setOnClickListener(buyClickListener);
    }


    /**
     * Passes the item's iid and pid as strings, with its status, to GoodsHelper.modifyGoodsItem.
     */
    private void modifyGoodsItem2() {
        new GoodsHelper(this).modifyGoodsItem(String.valueOf(goods.getIid()), String.valueOf(goods.getPid()), goods.getStatus());
    }

    /**
     * The owner is asked for an address and then goes on to modify the item whether it succeeds or
     * fails; skipping does nothing. A buyer without a bound phone is sent to BindPhoneActivity
     * (from 3) for a result; with a bound phone the buyer goes straight to prepay.
     */
    private void checkAndBuy() {
        if (UserManager.getInstance().isCurrentUser(String.valueOf(goods.getUid()))) {
            AddressManager.getInstance().requireAddress(this, new AddressManager.AddressCallback() {
                @Override
                public void onSuccess() {
                    modifyGoodsItem2();
                }

                @Override
                public void onFailure() {
                    modifyGoodsItem2();
                }

                @Override
                public void onSkipped() {

                }
            });
        } else {
            if (!UserManager.getInstance().isPhoneBound()) {
                ActivityRouter.with(this).to(BindPhoneActivity.class).putExtra("from", 3).startForResult(REQUEST_BIND_PHONE);
            } else {
                goToPrepay();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues the purchase only when phone binding returned RESULT_OK for
        // REQUEST_BIND_PHONE; any other result leaves the user on this screen.
        if (requestCode == REQUEST_BIND_PHONE && resultCode == RESULT_OK) {
            goToPrepay();
        }
    }

    /**
     * Opens PrepayActivity with the item ID as a string under "iid".
     */
    private void goToPrepay() {
        Bundle args = new Bundle();
        args.putString("iid", String.valueOf(goods.getIid()));
        turnToActivity(PrepayActivity.class, args);
    }

    private void initChatButton() {
        // A fresh login that shows the user owns the goods switches to the owner UI and shows a
        // toast instead of chatting; a user who was already logged in goes straight to startChat.
        findViewById(R.id.layout_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LogHub.ProductDetail.EventTracker.onChatClick(ProductActivity.this);
                LoginHelper.getInstance().login(ProductActivity.this, new LoginHelper.LoginListener() {
                    @Override
                    public void onSuccess() {
                        if (UserManager.getInstance().isCurrentUser(String.valueOf(goods.getUid()))) {
                            applyOwnGoodsUi();
                            showToast(getString(R.string.chat_self_toast));
                        } else {
                            startChat();
                        }
                    }

                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onAlreadyLoggedIn() {
                        startChat();
                    }
                });

            }
        });
        // Hides the chat entry when the current user's uid equals the goods' uid; this check runs
        // on every refreshGoodsView.
        if (goods.getUid().equals(UserManager.getInstance().getCurrentUser().uid)) {
            findViewById(R.id.layout_chat).setVisibility(View.GONE);
        }

    }

    /**
     * 本人发布的货品时更新界面
     */
    private void applyOwnGoodsUi() {
        // Acts only when the current user owns the goods: it hides chat, relabels the buy button
        // to modify and tags it with 1, but leaves its click listener unchanged.
        if (UserManager.getInstance().isCurrentUser(String.valueOf(goods.getUid()))) {
            findViewById(R.id.layout_chat).setVisibility(View.GONE);
            buyButton.setText(R.string.text_modify_product);
            buyButton.setTag(1);
        }
    }

    /**
     * Needs at least one picture, since the cover is element 0 of the array built from
     * getPictures. Without a bound phone, the chat target, goods JSON and seller details go to
     * BindPhoneActivity (from 1); otherwise ChatNavigator opens the chat with the seller's uid and
     * the goods JSON.
     */
    private void startChat() {
        GoodsItem goodsItem = new GoodsItem();
        goodsItem.setTitle(goods.getTitle());
        goodsItem.setPrice(goods.getPrice());
        goodsItem.setStock(goods.getStock());
        goodsItem.setCover(NetUtils.getStringArray(goods.getPictures())[0]);
        if (!UserManager.getInstance().isPhoneBound()) {
            Bundle args = new Bundle();
            args.putInt("from", 1);
            args.putString("intent_key_id", String.valueOf(goods.getIid()));
            args.putString("goods_json", getGoodsJson());
            args.putString("userid", ChatUserHelper.toChatUserId(String.valueOf(goods.getUid())));
            args.putString("username", goods.getUsername());
            args.putString("avatar", goods.getAvatar());
            turnToActivity(BindPhoneActivity.class, args);
        } else {
            ChatNavigator.openChat(this, String.valueOf(goods.getUid()), getGoodsJson());
        }
    }

    /**
     * Serializes a ChatInfoFactory built from goods with Gson; both chat paths in startChat send
     * this JSON.
     */
    private String getGoodsJson() {
        ChatInfoFactory chatInfoFactory = new ChatInfoFactory(goods);
        return new Gson().toJson(chatInfoFactory);
    }

    /**
     * Moves to the comments tab, sets the filter (0 stays 0, any other value becomes 1) and calls
     * onShown on the comment fragment.
     */
    public void showCommentTab(int model) {
        viewPager.setCurrentItem(1);
        if (model == 0) {
            getCommentFragment().setFilter(0);
        } else {
            getCommentFragment().setFilter(1);
        }
        getCommentFragment().onShown();

    }

    /**
     * Valid only after onEvent has added the comment fragment; before that fragments has one
     * element and index 1 throws.
     */
    private CommentFragment getCommentFragment() {
        return (CommentFragment) fragments.get(1);
    }
    /**
     * Index 0 holds the DetailFragment created in initFragments.
     */
    private DetailFragment getDetailFragment(){return (DetailFragment) fragments.get(0);}

    /**
     * Writes the share type and goods into the caller's bundle under EXTRA_PUBLISH_SHARE_TYPE and
     * EXTRA_POST.
     */
    public static void putShareArgs(Bundle bundle, int shareType, Goods goods) {
        bundle.putInt(EXTRA_PUBLISH_SHARE_TYPE, shareType);
        bundle.putSerializable(EXTRA_POST, goods);
    }


    /**
     * A null cartForbid counts as allowed; only an explicit true blocks adding.
     */
    private boolean canAddToCart() {
        return goods.getCartForbid() == null || !goods.getCartForbid();
    }

    /**
     * 加入购物车
     */
    @OnClick(R.id.tv_add_shop_cart)
    void addToShopCart() {
        // Logging the click and adding to the cart both run from the login helper's finish
        // callback.
        LoginHelper.getInstance().login(this, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                LogHub.GoodsPage.EventTracker.onAddToCartClick(ProductActivity.this);
                addToCart();
            }
        });
    }

    /**
     * Own goods return silently, and forbidden goods show the reason as a toast. Otherwise one
     * unit of the item is added, then flatMap swaps the add result for a fresh cart count, which
     * reaches onAddToCartSuccess; both the success path and the error path call hideLoading.
     */
    private void addToCart() {
        if (isOwnGoods()) return;
        if (!canAddToCart()) {
            showToast(goods.getCartForbidReason());
            return;
        }
        showLoading();
        CartService.getInstance()
                .addItems(this, Collections.singletonList(new CartItemRequest(goods.getIid(), 1)))
                .flatMap(this::createCartObservable)
                .compose(RxSchedulers.applySchedulers())
                .compose(ActivityLoadingTransformer.bind(this))
                .subscribe(this::onAddToCartSuccess, this::onAddToCartError);
    }

    /**
     * The add results are ignored; only the new total cart count is fetched.
     */
    Observable<Integer> createCartObservable(List results) {
        return CartService.getInstance().fetchCartCount(this);
    }

    void onAddToCartSuccess(Integer quantity) {
        LogHub.trackAddToCart(goods);
        hideLoading();
        // The badge changes only when the animation's end callback runs showCartCount.
        animateAddToCart(quantity);
    }

    void onAddToCartError(Throwable t) {
        hideLoading();
        showToast(t.getMessage());
    }

    private void animateAddToCart(final Integer quantity) {
        // CartAnimator runs inside mContainer between the add-to-cart text and the badge, then
        // calls showCartCount with the fetched count.
        CartAnimator.animate(this, mContainer, mTvAddShopCart, mTvShopCartQuantity, () -> showCartCount(quantity));
    }

    /**
     * Unlike updateCartQuantity, this shows the badge even for a count of 0.
     */
    void showCartCount(Integer quantity) {
        mTvShopCartQuantity.setVisibility(View.VISIBLE);
        mTvShopCartQuantity.setText(String.valueOf(quantity));
    }

    /**
     * 打开购物车
     */
    @OnClick(R.id.iv_shop_cart)
    void toShopCart() {
        // Opens the cart from the login helper's finish callback.
        LoginHelper.getInstance().login(this, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                ShopCartActivity.launch(ProductActivity.this);
            }
        });

    }
}
