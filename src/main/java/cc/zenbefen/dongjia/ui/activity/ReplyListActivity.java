/*
 * Shows a paged list of replies for one product and lets the user post, answer and delete replies,
 * with a bottom bar for add-to-cart, buy and chat on that product. The product arrives in the
 * intent as JSON. onCreate binds views, reads extras, wires the views and then loads the first
 * page. Most actions are gated by LoginHelper.login. A reply the user just posted is kept in
 * pendingReply until a later page holds a reply with the same rid. The cart badge is refreshed on
 * each resume.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.adapter.ReplyAdapter;
import cc.zenbefen.dongjia.chat.ChatUserIds;
import cc.zenbefen.dongjia.data.network.api.CartApi;
import cc.zenbefen.dongjia.data.network.request.cart.CartItemRequest;
import cc.zenbefen.dongjia.data.repository.cart.CartRepository;
import cc.zenbefen.dongjia.http.ParamBuilder;
import cc.zenbefen.dongjia.http.rx.ApiSubscriber;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.im.ChatInfoFactory;
import cc.zenbefen.dongjia.im.ChatNavigator;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.log.tracker.LogHub;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.Goods;
import cc.zenbefen.dongjia.model.GoodsItem;
import cc.zenbefen.dongjia.model.Reply;
import cc.zenbefen.dongjia.model.utils.GoodsHelper;
import cc.zenbefen.dongjia.network.ApiClient2;
import cc.zenbefen.dongjia.network.NetUtils;
import cc.zenbefen.dongjia.network.response.AddReplyResponse;
import cc.zenbefen.dongjia.network.response.BaseResponse;
import cc.zenbefen.dongjia.network.response.ReplyListResponse;
import cc.zenbefen.dongjia.shopcart.anim.CartAnimator;
import cc.zenbefen.dongjia.shopcart.view.ShopCartActivity;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;
import cc.zenbefen.dongjia.ui.activity.order.PrepayActivity;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import io.reactivex.Observable;

public class ReplyListActivity extends BaseActivity {
    public static final String EXTRA_PID = "pid";
    /**
     * The key's value is upper case while the other keys are lower case; callers must use this
     * constant.
     */
    public static final String EXTRA_IID = "IID";
    public static final String EXTRA_USERNAME = "username";

    /**
     * Initial id of the reply being answered; sendReply sends it as "rid".
     */
    public static final String EXTRA_EXTID = "extid";
    /**
     * When non-empty, this text is posted automatically once the first page has loaded.
     */
    public static final String EXTRA_CONTENT = "content";
    /**
     * Goods are passed as a JSON string and parsed with Gson in loadIntentExtras.
     */
    public static final String EXTRA_GOODS = "goods";

    /**
     * Request code for BindPhoneActivity when it is started from onBuyClick; onActivityResult
     * continues to prepay when the result is RESULT_OK.
     */
    private static final int REQUEST_CODE_BIND_PHONE = 101;
    private String pid;
    /**
     * Read with a default of 0 when the extra is absent; used for page tracking and for the
     * product navigation in setSoldOutButton.
     */
    private Long iid;
    /**
     * The last page that loaded. requestFirstPage sets it to 1, and onLoadMore advances it only
     * after a non-empty page arrives.
     */
    private int currentPage;
    /**
     * Id of the reply being answered; empty means a top-level comment. It is set by item clicks
     * and the extid extra, and cleared after a successful post or when the input is hidden.
     */
    private String replyTargetId = "";
    private ListView listView;
    private EditText editContent;
    private Button sendButton;
    private String username;
    private String content = "";

    private View hideEditButton;
    private ReplyAdapter replyAdapter;
    private MaterialDialog replyDialog;
    private TextView buyButton;
    private Goods goods;
    /**
     * Locally built copy of the last posted reply. appendReplies consumes it and clears it when a
     * loaded page contains the same rid.
     */
    private Reply pendingReply;

    @Bind(R.id.title_layout)
    View mTitleLayout;

    @Bind(R.id.tv_shop_cart_quantity)
    TextView mTvQuantity;

    @Bind(R.id.container)
    RelativeLayout mContainer;

    @Bind(R.id.tv_add_shop_cart)
    TextView mTvAddShopCart;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_list);

        // The extras must be read before initViews, because initBuyButton and initChatButton
        // dereference goods. loadData runs last, so its first-page handler can apply username and
        // content.
        bindViews();
        loadIntentExtras();
        initViews();
        loadData();
    }

    private void loadIntentExtras() {
        username = getIntent().getStringExtra(EXTRA_USERNAME);
        replyTargetId = getIntent().getStringExtra(EXTRA_EXTID);
        pid = getIntent().getStringExtra(EXTRA_PID);
        iid = getIntent().getLongExtra(EXTRA_IID, 0);
        content = getIntent().getStringExtra(EXTRA_CONTENT);
        Gson gson = new Gson();
        goods = gson.fromJson(getIntent().getStringExtra(EXTRA_GOODS), Goods.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge is current again after returning from
        // ShopCartActivity or a login screen.
        refreshCartQuantity();
    }


    /**
     * When logged out, the badge is hidden without a request. When logged in, the count is fetched
     * with the schedulers from RxSchedulers and a loading transformer. Success goes to
     * showCartQuantity, and any error just hides the badge.
     */
    private void refreshCartQuantity() {
        if (!UserManager.getInstance().isLoggedIn()) {
            mTvQuantity.setVisibility(View.GONE);
        } else {
            CartApi.getInstance()
                    .with(this)
                    .getCartCount()
                    .compose(RxSchedulers.applySchedulers())
                    .compose(ActivityLoadingTransformer.<Integer>create(this))
                    .subscribe(
                            this::showCartQuantity,
                            this::hideCartQuantityOnError
                    );
        }
    }

    /**
     * A null or zero count hides the badge; a count of 3 shows "3".
     */
    void showCartQuantity(Integer count) {
        if (count == null || count == 0) {
            mTvQuantity.setVisibility(View.GONE);
        } else {
            mTvQuantity.setVisibility(View.VISIBLE);
            mTvQuantity.setText(String.valueOf(count));
        }
    }

    void hideCartQuantityOnError(Throwable e) {
        mTvQuantity.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_add_shop_cart)
    void addToShopCart() {
        LoginHelper.getInstance().login(this, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                LogHub.Actions.ActionTracker.trackAddToCart(ReplyListActivity.this);
                addGoodsToCart();
            }
        });
    }

    /**
     * Viewing your own goods returns silently. Goods with a cart ban show their forbid reason as a
     * toast. Otherwise one unit of the goods' iid is added, and flatMap swaps that result for a
     * fresh cart load. The Integer that reaches onAddToCartSuccess therefore comes from loadCart,
     * not from the add call.
     */
    private void addGoodsToCart() {
        if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().isSelf(String.valueOf(goods.getUid()))) {
            return;
        }
        if (!canAddToCart()) {
            showToast(goods.getCartForbidReason());
            return;
        }

        // The progress shown here is dismissed on both the success path and the error path.
        showLoading();
        CartRepository
                .getInstance()
                .addToCart(this, Collections.singletonList(new CartItemRequest(goods.getIid(), 1)))
                .flatMap(this::buildCartRequest)
                .compose(RxSchedulers.applySchedulers())
                .compose(ActivityLoadingTransformer.<Integer>create(this))
                .subscribe(
                        this::onAddToCartSuccess,
                        this::onAddToCartError
                );
    }

    /**
     * The list from addToCart is ignored; it only triggers the reload whose count becomes the
     * badge value.
     */
    Observable<Integer> buildCartRequest(List list) {
        return CartRepository.getInstance().loadCart(this);
    }

    void onAddToCartSuccess(Integer quantity) {
        dismissProgressDialog();
        animateAddToCart(quantity);
    }

    void onAddToCartError(Throwable e) {
        dismissProgressDialog();
        showToast(e.getMessage());
    }

    /**
     * Plays the add-to-cart animation inside mContainer from the add button to the badge. The
     * badge text is set only through the callback passed to CartAnimator.play.
     */
    private void animateAddToCart(Integer quantity) {
        CartAnimator.play(
                this,
                mContainer,
                mTvAddShopCart,
                mTvQuantity,
                () -> updateCartQuantity(quantity)
        );
    }

    /**
     * Unlike showCartQuantity, this always makes the badge visible, even for a quantity of 0.
     */
    void updateCartQuantity(Integer quantity) {
        mTvQuantity.setVisibility(View.VISIBLE);
        mTvQuantity.setText(String.valueOf(quantity));
    }


    @OnClick(R.id.iv_shop_cart)
    void toShopCart() {
        LoginHelper.getInstance().login(this, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                ShopCartActivity.launch(ReplyListActivity.this);
            }
        });
    }


    private void initViews() {
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(R.string.text_btn_comment))
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // A tap on someone else's reply makes it the reply target. A tap on your own reply offers
        // deletion.
        listView = findViewById(R.id.listview_comment);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both uids are compared as strings, with the current user's uid converted via
                // String.valueOf.
                if (replyAdapter.getReply(position).uid.equals(String.valueOf(UserManager.getInstance().getCurrentUser().uid))) {
                    // Skips opening a second delete dialog while one is still showing.
                    if (replyDialog == null || !replyDialog.isShowing()) {
                        showDeleteDialog(position);
                    }
                } else {
                    replyTargetId = replyAdapter.getReply(position).rid;
                    setReplyTarget(replyAdapter.getReply(position).username);
                }
            }
        });
        editContent = findViewById(R.id.edittext_content);
        sendButton = findViewById(R.id.btn_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the same input as editContent. Only exactly empty text is rejected, so
                // text of spaces alone is sent.
                EditText editText = findViewById(R.id.edittext_content);
                String content = editText.getText().toString();
                if (content.equals("")) {
                    showToast(getString(R.string.toast_empty_comment));
                    // Puts the send button back in its enabled look, matching what sendReply does
                    // when a request completes.
                    sendButton.setClickable(true);
                    sendButton.setBackgroundResource(R.drawable.red_btn);
                } else {
                    sendReply(content);
                }
            }
        });
        // Hooks the list into the base class's paging, which calls onLoadMore.
        setupLoadMore(listView);

        initCommentButton();
        initHideEditButton();
        // initBuyButton runs last and also wires the chat button through initChatButton.
        initBuyButton();
    }

    /**
     * Also called again after a fresh login from buyClickListener, so the button's label and
     * action reflect the new login state.
     */
    private void initBuyButton() {
        buyButton = findViewById(R.id.tv_buy);
        initChatButton();

        // && binds tighter than ||. The add-to-cart text is greyed when the cart is forbidden, or
        // when a logged-in user owns the goods.
        if (!canAddToCart()
                || UserManager.getInstance().isLoggedIn()
                && UserManager.getInstance().isSelf(String.valueOf(goods.getUid()))
                ) {
            mTvAddShopCart.setTextColor(Color.parseColor("#CCCCCC"));
        }

        // The buy action is chosen in three cases. With enablebtn it is always the buy action. For
        // the owner it is the buy action only when salestatus is 0 and status is not -1.
        // Everything else gets the sold-out button.
        if (goods.isEnablebtn()) {
            setBuyAction();
        } else if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().isSelf(String.valueOf(goods.getUid()))) {

            if (goods.getSalestatus() == 0 && goods.getStatus() != -1) {
                setBuyAction();
            } else {
                setSoldOutButton();
            }
        } else {
            setSoldOutButton();
        }

    }

    /**
     * The label is salemsg, passed through StringUtils.orDefault. A logged-out tap runs the login
     * observable and, on each emitted status, opens ProductActivity with iid and pid and closes
     * this screen. A logged-in tap only shows saledesc, when it is non-empty.
     */
    private void setSoldOutButton() {
        buyButton.setText(StringUtils.orDefault(goods.getSalemsg()));
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserManager.getInstance().isLoggedIn()) {
                    LoginHelper.getInstance().loginObservable(ReplyListActivity.this).subscribe(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            LoginHelper.LoginStatus loginStatus = (LoginHelper.LoginStatus) o;
                            navigateToProduct(loginStatus);
                        }

                        public void navigateToProduct(LoginHelper.LoginStatus loginStatus) {
                            ActivityRouter.from(ReplyListActivity.this)
                                    .to(ProductActivity.class)
                                    .withExtra("IID", String.valueOf(iid))
                                    .withExtra("pid", getIntent().getStringExtra(ReplyListActivity.EXTRA_PID))
                                    .start();
                            ReplyListActivity.this.finish();
                        }
                    });
                } else {
                    if (!StringUtils.isEmpty(goods.getSaledesc()))
                        showToast(goods.getSaledesc());
                }
            }
        });
    }

    /**
     * The owner sees the lock label when salestatus is non-zero, and the modify label when it is
     * 0. Other users see salemsg, or the default buy label when salemsg is empty. Every branch
     * ends with the same buyClickListener.
     */
    private void setBuyAction() {
        if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().isSelf(String.valueOf(goods.getUid()))) {
            if (goods.getSalestatus() != 0)
                buyButton.setText(R.string.text_goods_lock);
            else
                buyButton.setText(R.string.text_modify_product);
        } else {
            if (!StringUtils.isEmpty(goods.getSalemsg()))
                buyButton.setText(goods.getSalemsg());
            else
                buyButton.setText(R.string.text_buy);
        }
        buyButton.setOnClickListener(buyClickListener);
    }

    /**
     * Reached only after the login step. The owner is sent to edit the goods. A user without a
     * bound phone goes to BindPhoneActivity with from=3, for a result. Everyone else goes to
     * prepay.
     */
    private void onBuyClick() {
        if (UserManager.getInstance().isSelf(String.valueOf(goods.getUid()))) {
            final GoodsHelper goodsHelper = new GoodsHelper(ReplyListActivity.this);
            goodsHelper.modifyGoodsItem(String.valueOf(goods.getIid()), String.valueOf(goods.getPid()), goods.getStatus());
        } else if (!UserManager.getInstance().isPhoneBound()) {
            // 前往绑定手机界面
            ActivityRouter.from(this)
                    .to(BindPhoneActivity.class)
                    .withExtra("from", 3)
                    .forResult(REQUEST_CODE_BIND_PHONE);
        } else {
            goToPrepay();
        }
    }

    /**
     * The buy tap is tracked before login. After a fresh login the button is rebuilt first,
     * because ownership may have changed, and then the tap is handled. A failed login does
     * nothing.
     */
    View.OnClickListener buyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogHub.Events.EventTracker.trackBuy(ReplyListActivity.this);
            LoginHelper.getInstance().login(ReplyListActivity.this, new LoginHelper.LoginListener() {
                @Override
                public void onSuccess() {
                    initBuyButton();
                    onBuyClick();
                }

                @Override
                public void onFailure() {

                }

                @Override
                public void onAlreadyLoggedIn() {
                    onBuyClick();
                }
            });
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful phone binding started from onBuyClick continues to prepay; other
        // results are ignored.
        if (requestCode == REQUEST_CODE_BIND_PHONE && resultCode == RESULT_OK) {
            goToPrepay();
        }
    }

    private void goToPrepay() {
        Bundle bundle = new Bundle();
        // PrepayActivity receives the goods id as a string under "iid".
        bundle.putString("iid", String.valueOf(goods.getIid()));
        turnToActivity(PrepayActivity.class, bundle);
    }

    /**
     * A tap tracks two chat events and then requires login. After a fresh login, the owner gets
     * the self state and a toast instead of a chat, and others start a chat. When the user was
     * already logged in, startChat runs without the ownership check. The owner's chat entry is
     * hidden below anyway.
     */
    private void initChatButton() {
        findViewById(R.id.layout_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHub.Events.EventTracker.trackChatStart(ReplyListActivity.this);
                LogHub.Events.EventTracker.trackChat(ReplyListActivity.this);
                LoginHelper.getInstance().login(ReplyListActivity.this, new LoginHelper.LoginListener() {
                    @Override
                    public void onSuccess() {
                        if (UserManager.getInstance().isSelf(String.valueOf(goods.getUid()))) {
                            applySelfProductState();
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

        // Hides the chat entry when the current user owns the goods; both uids are compared as
        // strings.
        if (String.valueOf(goods.getUid()).equals(String.valueOf(UserManager.getInstance().getCurrentUser().uid))) {
            findViewById(R.id.layout_chat).setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the chat entry's visibility and the buy label; the buy click listener stays as
     * it was.
     */
    private void applySelfProductState() {
        if (UserManager.getInstance().isSelf(String.valueOf(goods.getUid()))) {
            findViewById(R.id.layout_chat).setVisibility(View.GONE);
            buyButton.setText(R.string.text_modify_product);
        }
    }

    private void startChat() {
        GoodsItem goodsItem = new GoodsItem();
        goodsItem.setTitle(goods.getTitle());
        goodsItem.setPrice(goods.getPrice());
        goodsItem.setStock(goods.getStock());
        // Takes the first entry of the picture list, so the goods need at least one picture here.
        goodsItem.setCover(NetUtils.getStringArray(goods.getPictures())[0]);
        // Without a bound phone, BindPhoneActivity gets from=1, the goods JSON and the chat user
        // id derived from the owner's uid. Otherwise the chat opens directly with the owner's uid
        // and the same JSON.
        if (!UserManager.getInstance().isPhoneBound()) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", 1);
            bundle.putString("goods_json", buildGoodsJson());
            bundle.putString("userid", ChatUserIds.fromUid(String.valueOf(goods.getUid())));
            turnToActivity(BindPhoneActivity.class, bundle);
        } else {
            ChatNavigator.open(ReplyListActivity.this, String.valueOf(goods.getUid()), buildGoodsJson());
        }
    }

    /**
     * Wraps the goods in a ChatInfoFactory and serializes it with Gson; the result is the
     * goods_json used for chat.
     */
    private String buildGoodsJson() {
        ChatInfoFactory chatInfoFactory = new ChatInfoFactory(goods);
        return new Gson().toJson(chatInfoFactory);
    }

    /**
     * Puts the answered user's name into the input hint via reply_target_title, then opens the
     * input, which needs login.
     */
    private void setReplyTarget(String username) {
        editContent.setHint(String.format(getString(R.string.reply_target_title), username));
        showReplyInput();
    }

    /**
     * The dialog is stored in replyDialog so the item click can tell whether one is already
     * showing. Confirming deletes the reply at the position captured when the dialog was built.
     */
    private void showDeleteDialog(final int position) {
        replyDialog = new MaterialDialog.Builder(this)
                .title(R.string.dialog_title)
                .content(R.string.dialog_delete_reply)
                .negativeText(R.string.dialog_cancel)
                .positiveText(R.string.dialog_ok)
                .positiveColor(getResources().getColor(R.color.app_red))
                .negativeColor(getResources().getColor(R.color.app_red))
                .titleColor(getResources().getColor(R.color.app_red))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        deleteReply(position);
                    }
                })
                .build();
        replyDialog.show();
    }

    /**
     * Deletes by the rid at the given position. The isFinishing checks keep callbacks from
     * touching the UI of a closing screen. On success the same index is removed from the adapter.
     * A server refusal shows its msg, and a transport failure shows the network error toast.
     */
    private void deleteReply(final int position) {
        ApiClient2.deleteReply(replyAdapter.getReply(position).rid, new Callback() {
            @Override
            public void success(Object o, Response response) {
                handleResponse((BaseResponse)o, response);
            }

            public void handleResponse(BaseResponse baseResponse, Response response) {

                if (isFinishing()) {
                    return;
                }
                if (baseResponse.isSuccess()) {
                    replyAdapter.removeAt(position);
                } else {
                    showToast(baseResponse.msg);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (isFinishing()) {
                    return;
                }
                showToast(R.string.network_error);

            }
        });
    }

    private void initCommentButton() {
        // Looks up the same input view that initViews already assigned to editContent.
        editContent = findViewById(R.id.edittext_content);
        findViewById(R.id.layout_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyInput();
            }
        });
    }

    private void loadData() {
        requestFirstPage();
    }


    /**
     * Resets to page 1. The handler tracks the load, shows the replies when res is present,
     * applies the username extra as the reply target, and auto-posts the content extra. A failure
     * is ignored, so no adapter is set and neither extra is applied.
     */
    private void requestFirstPage() {
        currentPage = 1;
        HashMap<String, String> params = ParamBuilder.create().addParam("page", String.valueOf(currentPage)).addParam("pid", pid).build(true);
        ApiClient2.replyApi.fetchReplies(params, new Callback<ReplyListResponse>() {
            @Override
            public void success(ReplyListResponse replyListResponse, Response response) {
                handleResponse(replyListResponse, response);
            }

            public void handleResponse(ReplyListResponse replyListResponse, Response response) {
                trackPageLoad();
                if (replyListResponse != null && replyListResponse.res != null) {
                    showReplies(replyListResponse.res);
                }
                if (!StringUtils.isEmpty(username)) {
                    setReplyTarget(username);
                }
                if (!StringUtils.isEmpty(content)) {
                    sendReply(content);
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Asks for page currentPage + 1 and advances currentPage only when that page has items. A
     * failed or empty load leaves it unchanged, so a later call requests the same page again. For
     * example, after the first page it requests page 2, and currentPage becomes 2 only if page 2
     * is non-empty.
     */
    @Override
    public void onLoadMore() {
        footerText.setText(R.string.loading_data);
        setLoadingVisible(true);
        HashMap<String, String> params = ParamBuilder.create().addParam("pid", pid).addParam("page", currentPage + 1).build(true);
        ApiClient2.replyApi.fetchReplies(params, new Callback<ReplyListResponse>() {
            @Override
            public void success(ReplyListResponse replyListResponse, Response response) {
                handleResponse(replyListResponse, response);
            }

            public void handleResponse(ReplyListResponse replyListResponse, Response response) {
                // Called before currentPage is incremented, so loading page 2 logs page 1.
                trackPageLoad();
                // Covers both a null response and a null or empty reply list; either marks the end
                // in the footer.
                if (replyListResponse != null && !StringUtils.isEmpty(replyListResponse.res)) {
                    currentPage++;
                    appendReplies(replyListResponse.res);
                    setLoadingVisible(false);
                } else {
                    footerText.setText(R.string.no_more_data);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                footerText.setText(R.string.no_more_data);
            }
        });
    }


    /**
     * A first page shorter than 20 items is treated as the last one; for example, 12 replies shows
     * the no-more-data footer at once. Each call builds a new adapter. Tapping your own avatar
     * opens your profile with no bundle, and tapping anyone else's passes their uid.
     */
    private void showReplies(List<Reply> response) {
        if (response.size() < 20) {
            footerText.setText(R.string.no_more_data);
        }

        replyAdapter = new ReplyAdapter(this, response);
        listView.setAdapter(replyAdapter);
        replyAdapter.setOnUserClickListener(new ReplyAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(String uid) {
                if (uid.equals(String.valueOf(UserManager.getInstance().getCurrentUser().uid))) {
                    turnToActivity(PersonalInformationActivity.class, null);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    turnToActivity(PersonalInformationActivity.class, bundle);
                }
            }
        });
    }

    /**
     * After a page is appended, the pending reply is looked for by rid. On a match it is given to
     * addReply, the list scrolls to the matching reply, and the pending reply is cleared, so it is
     * handled at most once.
     */
    private void appendReplies(List<Reply> replies) {
        replyAdapter.addReplies(replies);

        final boolean hasPendingReply = pendingReply != null;

        if (hasPendingReply && !StringUtils.isEmpty(replies)) {
            for (Reply reply : replies) {
                if (StringUtils.isSame(pendingReply.rid, reply.rid)) {
                    replyAdapter.addReply(pendingReply);
                    listView.setSelection(replyAdapter.positionOf(reply));
                    pendingReply = null;
                    break;
                }
            }
        }
    }

    /**
     * Sends pid, type "1", the content and, when answering, the target rid. The send button stays
     * disabled and dimmed until the request completes. A success without a non-empty rid only
     * re-enables the button and leaves the input as it is.
     */
    private void sendReply(final String content) {
        HashMap<String, String> params = NetUtils.getVersionedParams();
        params.put("pid", pid);
        params.put("type", "1");
        if (!StringUtils.isEmpty(replyTargetId))
            params.put("rid", replyTargetId);
        params.put("content", content);

        sendButton.setClickable(false);
        sendButton.setBackgroundColor(getResources().getColor(R.color.half_transparent));

        ApiClient2.addReply(ParamBuilder.create().setParams(params), new Callback<AddReplyResponse>() {
            @Override
            public void success(AddReplyResponse addReplyResponse, Response response) {
                handleResponse(addReplyResponse, response);
            }

            public void handleResponse(AddReplyResponse addReplyResponse, Response response) {
                sendButton.setClickable(true);
                sendButton.setBackgroundResource(R.drawable.red_btn);
                if (addReplyResponse.res != null && !StringUtils.isEmpty(addReplyResponse.res.getRid())) {
                    // buildReply must run before replyTargetId is cleared below, since it copies
                    // the target into the reply's extid.
                    Reply reply = buildReply(content, addReplyResponse.res.getRid());
                    showToast(getString(R.string.notice_comment_success));
                    replyTargetId = "";
                    username = "";
                    editContent.setText("");
                    editContent.setHint("");

                    editContent.requestFocus();
                    hideKeyboard();

                    // The reply is shown at the end of the list right away and also kept as
                    // pending for the page-matching step in appendReplies.
                    pendingReply = reply;
                    replyAdapter.appendReply(reply);
                    listView.setSelection(replyAdapter.getCount() - 1);

                }
            }

            @Override
            public void failure(RetrofitError error) {
                handleFailure(error);
            }

            public void handleFailure(RetrofitError error) {
                showToast(getString(R.string.network_error));
                sendButton.setClickable(true);
                sendButton.setBackgroundResource(R.drawable.red_btn);
            }
        });
    }

    /**
     * Builds a local copy of the posted reply from the current user's profile and the server rid.
     * createtm is in whole seconds, so 123456789 ms becomes "123456". It copies replyTargetId into
     * extid and then clears it.
     */
    private Reply buildReply(String content, String rid) {
        Reply reply = new Reply();
        reply.avatar = UserManager.getInstance().getCurrentUser().avt;
        reply.content = content;
        reply.pid = pid;

        if (!replyTargetId.equals("")) {
            reply.extid = replyTargetId;
            replyTargetId = "";
        }

        reply.rid = rid;
        reply.createtm = String.valueOf(System.currentTimeMillis() / 1000);
        reply.uid = String.valueOf(UserManager.getInstance().getCurrentUser().uid);
        reply.username = UserManager.getInstance().getCurrentUser().un;

        return reply;
    }

    /**
     * Hides the input, closes the keyboard and drops any reply target; the now-empty target id
     * also clears the hint.
     */
    private void initHideEditButton() {
        hideEditButton = findViewById(R.id.btn_hide_edit);
        hideEditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.layout_edittext).setVisibility(View.GONE);
                hideKeyboard();
                replyTargetId = "";
                editContent.setHint(replyTargetId);
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the input field's window token, so it acts on the window holding editContent.
        imm.hideSoftInputFromWindow(editContent.getWindowToken(), 0);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles the keyboard rather than only showing it.
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Shows the input and focuses it both after a fresh login and when the user was already logged
     * in; a failed login leaves it hidden.
     */
    private void showReplyInput() {
        LoginHelper.getInstance().login(this, new LoginHelper.LoginListener() {
            @Override
            public void onSuccess() {
                findViewById(R.id.layout_edittext).setVisibility(View.VISIBLE);
                editContent.requestFocus();
                showKeyboard();
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onAlreadyLoggedIn() {
                findViewById(R.id.layout_edittext).setVisibility(View.VISIBLE);
                editContent.requestFocus();
                showKeyboard();
            }
        });
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        // The page tracker is reset before the show event is reported with the product iid.
        LogHub.Pages.PageTracker.init();
        LogHub.Pages.PageTracker.pageShow(this, iid);
    }

    private void trackPageLoad() {
        LogHub.Pages.PageTracker.pageLoad(this, currentPage, iid);
    }

    /**
     * A null cartForbid counts as allowed; only an explicit true forbids adding to the cart.
     */
    private boolean canAddToCart() {
        return goods.getCartForbid() == null || !goods.getCartForbid();
    }


}
