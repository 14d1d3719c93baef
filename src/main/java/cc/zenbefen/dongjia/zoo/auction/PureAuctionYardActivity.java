/*
 * Runs the auction-yard screen: a video area, a detail pane, a chat drawer that slides in from the
 * end edge, and a bottom bar for chat and bids. onCreate binds views, subscribes to pay-reminder
 * events and builds the chat and detail fragments. It then hands those fragments and itself to an
 * AuctionPresenterImpl, adds the fragments, wires the tab, drawer and keyboard listeners, and only
 * then starts the presenter. The presenter calls back into the view methods, most of which move
 * their work onto the UI thread themselves. A bid goes through login, a time check, an address
 * check, a deposit check, PriceHelper validation and, for large jumps, a confirmation dialog
 * before it reaches the presenter.
 */
package cc.zenbefen.dongjia.zoo.auction;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.Utils.KeyboardVisibilityHelper;
import cc.zenbefen.dongjia.Utils.PriceUtils;
import cc.zenbefen.dongjia.auction.AuctionDialogHelper;
import cc.zenbefen.dongjia.auction.RedspotManager;
import cc.zenbefen.dongjia.auction.RxBus;
import cc.zenbefen.dongjia.auction.view.activity.MyAuctionActivity;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.event.DownloadProgressEvent;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.network.api.ApiCallback;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.AddressResponse;
import cc.zenbefen.dongjia.network.response.AppUpdateResponse;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import cc.zenbefen.dongjia.ui.activity.auction.PriceHelper;
import cc.zenbefen.dongjia.ui.activity.base.BaseFragmentActivity;
import cc.zenbefen.dongjia.ui.activity.returnaddress.EditAddressActivity;
import cc.zenbefen.dongjia.update.UpdateService;
import cc.zenbefen.dongjia.zoo.auction.fragment.AuctionDetailFragment;
import cc.zenbefen.dongjia.zoo.auction.fragment.PureAuctionYardChatFragment;
import cc.zenbefen.dongjia.zoo.auctionlive.AuctionLiveYardActivity;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;
import cc.zenbefen.dongjia.zoo.util.AuctionTimeFormatter;
import cc.zenbefen.dongjia.zoo.util.ControlsVisibility;
import cc.zenbefen.dongjia.zoo.util.LiveShareHelper;

import cn.privafen.proto.AppProto;

import com.afollestad.materialdialogs.MaterialDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zenbefen.snakbar.SnackbarEnabled;

import java.math.BigDecimal;

import retrofit.client.Response;
import rx.functions.Action1;

@SnackbarEnabled
public class PureAuctionYardActivity extends BaseFragmentActivity implements PriceHelper.PriceView, AuctionContract.ActivityView {

    public static final String EXTRA_SESSION_ID = "";

    @Bind(R.id.bottom_middle_line)
    View bottomMiddleLine;

    @Bind(R.id.et_comment)
    EditText etComment;

    @Bind(R.id.et_price)
    EditText etPrice;

    @Bind(R.id.iv_price_add)
    ImageView ivPriceAdd;

    @Bind(R.id.iv_price_clear)
    ImageView ivPriceClear;

    @Bind(R.id.iv_slide_left)
    ImageView ivSlideLeft;

    @Bind(R.id.iv_slide_right)
    ImageView ivSlideRight;

    @Bind(R.id.layout_auction_live)
    LinearLayout layoutAuctionLive;

    @Bind(R.id.layout_comment)
    View layoutComment;

    @Bind(R.id.layout_notice)
    View layoutNotice;

    @Bind(R.id.layout_price)
    View layoutPrice;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.layout_video)
    FrameLayout mLayoutVideo;

    @Bind(R.id.radio_chat)
    RadioButton radioChat;

    @Bind(R.id.radio_detail)
    RadioButton radioDetail;

    @Bind(R.id.radio_tab)
    RadioGroup radioTab;

    @Bind(R.id.rl_pay_hint)
    View rlPayHint;

    @Bind(R.id.btn_pay_hint_close)
    View btnPayHintClose;

    @Bind(R.id.tv_comment_send)
    TextView tvCommentSend;

    @Bind(R.id.tv_offer)
    TextView tvOffer;

    @Bind(R.id.tv_pay_hint)
    TextView tvPayHint;

    /**
     * Created in onCreate before setupListeners, which already reads its deposit and offer state.
     * finish() and reloadAuction clear it, and onNewIntent clears and restarts it when the session
     * changes.
     */
    private AuctionContract.AuctionPresenter presenter;

    /**
     * Read from the launching intent and replaced by onNewIntent; the presenter is restarted only
     * when the new value differs from its own.
     */
    private String sessionId;

    /**
     * Both fragments are created before the presenter so initPresenter can register them as its
     * chat and detail views.
     */
    private PureAuctionYardChatFragment chatFragment;

    private AuctionDetailFragment detailFragment;

    /**
     * The large-bid confirmation dialog, kept so dismissPriceDialog can close it if it is still
     * showing.
     */
    private AlertDialog priceDialog;

    private KeyboardVisibilityHelper keyboardHelper;

    /**
     * Created in setupListeners. It is fed the auction's prices and type in onAuctionDetailLoaded,
     * and it reports back through onPriceHelperReady.
     */
    private PriceHelper priceHelper;

    /**
     * Set to true once fetchAddress returns an address, so later offers skip the fetch. Nothing in
     * this class resets it, not even onNewIntent.
     */
    private boolean addressChecked;

    /**
     * The download-progress dialog created when the user accepts an upgrade; onEventMainThread
     * pushes percentages into it.
     */
    private AlertDialog updateDialog;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Order matters. The fragments must exist before initPresenter passes them on. The presenter
     * must exist before setupListeners asks it for deposit and offer state. start() runs last so
     * that its callbacks find everything wired. subscribeRedspot comes after bind because
     * updatePayHint writes to the pay-hint views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pure_auctionyard);

        ButterKnife.bind(this);
        this.sessionId = getIntent().getStringExtra(EXTRA_SESSION_ID);

        subscribeRedspot();
        initFragments();
        initPresenter(this.sessionId);
        addFragments();
        setupListeners();

        this.presenter.start();
    }

    /**
     * The auction is refreshed on every return to the screen, for example after the address or
     * deposit screens. The pay hint is loaded only for a logged-in user.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.presenter.resume();
        this.presenter.refreshAuction();

        if (UserManager.getInstance().isLogin()) {
            this.presenter.loadPayHint();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.presenter.pause();
    }

    /**
     * Login and the time check run before the drawer opens. The comment bar and divider are hidden
     * at once, whatever the login result, so the price bar takes the whole bottom row until the
     * keyboard listener restores them.
     */
    @OnFocusChange(R.id.et_price)
    void onEditPriceFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            focusPriceWithLogin();
            this.layoutComment.setVisibility(View.GONE);
            this.bottomMiddleLine.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of the price-focus handler: after login the chat drawer opens, and the price bar and
     * divider are hidden until the keyboard closes.
     */
    @OnFocusChange(R.id.et_comment)
    void onEditCommentFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            focusCommentWithLogin();
            this.layoutPrice.setVisibility(View.GONE);
            this.bottomMiddleLine.setVisibility(View.GONE);
        }
    }

    /**
     * The send button is shown only while the comment has text; typing "a" shows it, and deleting
     * back to an empty field hides it.
     */
    @OnTextChanged(R.id.et_comment)
    void onCommentTextChanged(CharSequence text) {
        this.tvCommentSend.setVisibility(TextUtils.isEmpty(text.toString()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Any character in the price field shows the clear icon. Clearing the field, whether by the
     * icon or after a submit, fires this again and hides it.
     */
    @OnTextChanged(value = R.id.et_price, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            ControlsVisibility.show(this.ivPriceClear);
        } else {
            ControlsVisibility.hide(this.ivPriceClear);
        }
    }

    /**
     * The text is read when login finishes, not when the tap happens. Empty text only shows a
     * toast. Otherwise the content is captured before the field is cleared and the keyboard
     * hidden, then handed to the presenter.
     */
    @OnClick(R.id.tv_comment_send)
    void sendComment() {
        LoginHelper.getInstance().login(this, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                String content = PureAuctionYardActivity.this.etComment.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    showToast(R.string.toast_empty_comment_chat);
                } else {
                    PureAuctionYardActivity.this.etComment.setText("");
                    KeyboardUtils.hideKeyboard(PureAuctionYardActivity.this, PureAuctionYardActivity.this.etComment);
                    PureAuctionYardActivity.this.presenter.sendChat(content);
                }
            }
        });
    }

    @OnClick(R.id.iv_price_clear)
    void onPriceClearClick() {
        this.etPrice.setText("");
    }

    /**
     * After login, PriceHelper computes the next step from the current input and writes it into
     * the field, then the auction-time check runs.
     */
    @OnClick(R.id.iv_price_add)
    void onPriceAddClick() {
        LoginHelper.getInstance().login(this, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                addPrice();
                AuctionTimeFormatter.checkAuctionAllowed(PureAuctionYardActivity.this);
            }
        });
    }

    /**
     * Decision chain after login: the auction-time check must pass first. With the address already
     * checked, a required deposit goes to payDeposit and anything else to checkAndSubmitPrice.
     * Without it, the address is fetched first. A missing address opens EditAddressActivity and
     * places no bid. A present address marks the check done and continues down the same
     * deposit-or-submit branch.
     */
    @OnClick(R.id.tv_offer)
    void onOfferClick() {
        LoginHelper.getInstance().login(this, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                if (AuctionTimeFormatter.checkAuctionAllowed(PureAuctionYardActivity.this)) {
                    if (PureAuctionYardActivity.this.addressChecked) {
                        if (PureAuctionYardActivity.this.presenter.isDepositRequired()) {
                            PureAuctionYardActivity.this.presenter.payDeposit();
                        } else {
                            checkAndSubmitPrice();
                        }
                    } else {
                        ApiClient client = new ApiClient(PureAuctionYardActivity.this);
                        client.fetchAddress(new ApiCallback() {
                            @Override
                            public void success(Object o, Response response) {
                                onAddressLoaded((AddressResponse) o, response);
                            }

                            // A null res means the account has no address yet; the user is sent to
                            // the address editor, and the flag stays false so the next offer
                            // fetches again.
                            public void onAddressLoaded(AddressResponse res, Response response) {
                                if (res.res != null) {
                                    PureAuctionYardActivity.this.addressChecked = true;
                                    if (PureAuctionYardActivity.this.presenter.isDepositRequired()) {
                                        PureAuctionYardActivity.this.presenter.payDeposit();
                                    } else {
                                        checkAndSubmitPrice();
                                    }
                                } else {
                                    ActivityRouter.from(PureAuctionYardActivity.this)
                                            .with("classify", 2)
                                            .to(EditAddressActivity.class)
                                            .start();
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Hides the hint until updatePayHint is called again with a positive count.
     */
    @OnClick(R.id.btn_pay_hint_close)
    void closePayHint() {
        this.rlPayHint.setVisibility(View.GONE);
    }

    /**
     * When the launching intent marks the screen as opened from the splash screen, MainActivity is
     * started before this one finishes. The page-exit log is written only on this title-bar path,
     * not in onBackPressed.
     */
    @OnClick(R.id.iv_left_title_layout)
    void back() {
        boolean isFromSplash = getIntent().getBooleanExtra("is_from_splash", false);
        if (isFromSplash) {
            turnToActivity(MainActivity.class, null);
        }
        LogHub.AuctionYardEvents.INSTANCE.onPageExit(this);
        finish();
    }

    /**
     * Does nothing until the presenter has auction detail to share.
     */
    @OnClick(R.id.iv_right_title_layout)
    void showShare() {
        AuctionDetail2 auctionDetail = this.presenter.getAuctionDetail();
        if (auctionDetail != null) {
            LiveShareHelper.share(this, auctionDetail);
        }
    }

    /**
     * Opens the live yard with the asid passed as a string and closes this screen. It does nothing
     * while the detail is missing or its asid is 0.
     */
    @OnClick(R.id.layout_auction_live)
    void onAuctionLiveClick() {
        AuctionDetail2 auctionDetail2 = this.presenter.getAuctionDetail();
        if (auctionDetail2 != null && auctionDetail2.getAsid() != 0L) {
            ActivityRouter.from(this)
                    .to(AuctionLiveYardActivity.class)
                    .with("asid", String.valueOf(auctionDetail2.getAsid()))
                    .start();
            finish();
        }
    }

    @OnClick(R.id.rl_pay_hint)
    void turn2Pay() {
        gotoMyAuction();
    }

    /**
     * Auction type 1 selects the lore strings for both the type name inside the title and the
     * body; any other type, such as 2, selects the jump strings.
     */
    @OnClick(R.id.layout_notice)
    void onNoticeClick() {
        AuctionDetail2 detail = this.presenter.getAuctionDetail();
        if (detail != null) {
            String type = detail.getAuctionType() == 1 ? getString(R.string.auction_type_lore_2) : getString(R.string.auction_type_jump_2);
            String title = getString(R.string.text_notice_title, type);

            String notice = getString(detail.getAuctionType() == 1 ? R.string.text_notice_content_lore : R.string.text_notice_content_jump);
            LiveShareHelper.showNotice(this, title, notice);
        }
    }

    public FrameLayout getVideoLayout() {
        return this.mLayoutVideo;
    }

    private void initFragments() {
        this.chatFragment = new PureAuctionYardChatFragment();
        this.detailFragment = new AuctionDetailFragment();
    }

    /**
     * The presenter is bound to this activity's lifecycle. It then gets the chat fragment, detail
     * fragment and this activity through chained setters that each return the presenter.
     */
    private void initPresenter(String sessionId) {
        this.presenter = new AuctionPresenterImpl(sessionId);
        this.presenter.bindLifecycle(this);
        this.presenter
                .setChatView(this.chatFragment)
                .setDetailView(this.detailFragment)
                .setActivityView(this)
                .setActivity(this);
    }

    /**
     * Places the chat fragment in the history container and the detail fragment in the detail
     * container in one transaction.
     */
    private void addFragments() {
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_auction_history, this.chatFragment)
                .add(R.id.fragment_auction_detail, this.detailFragment)
                .commit();
    }

    /**
     * Only MyAuctionRedspotRes events change the hint; other bus objects are ignored. The current
     * count from RedspotManager is applied right away, so the hint is correct before any event
     * arrives.
     */
    private void subscribeRedspot() {
        RxBus.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                if (object instanceof AppProto.MyAuctionRedspotRes) {
                    int count = ((AppProto.MyAuctionRedspotRes) object).getCount();
                    updatePayHint(count);
                }
            }
        });
        int count = RedspotManager.getInstance().getRedspotCount();
        updatePayHint(count);
    }

    /**
     * A repeat launch for the same session does nothing. A different session clears the presenter,
     * gives it the new id, rebinds this activity and starts it again, without recreating the
     * fragments.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.sessionId = intent.getStringExtra(EXTRA_SESSION_ID);

        if (!this.presenter.getSessionId().equals(this.sessionId)) {
            this.presenter.clear();
            this.presenter.setSessionId(this.sessionId);
            this.presenter.setActivity(this);
            this.presenter.start();
        }
    }

    /**
     * Logs the entry, then opens the user's auction list with index 1.
     */
    private void gotoMyAuction() {
        LogHub.PayHintEvents.INSTANCE.trackMyAuctionEntry(this);
        ActivityRouter.from(this)
                .to(MyAuctionActivity.class)
                .with("index", 1)
                .start();
    }

    /**
     * A count of 3 shows the hint, and 0 or less hides it. The text is the same fixed string
     * whatever the count.
     */
    private void updatePayHint(int count) {
        this.rlPayHint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        this.tvPayHint.setText(getString(R.string.text_auction_pay_hint));
    }

    /**
     * The tabs and the drawer drive each other. Checking a tab opens or closes the drawer, and
     * sliding the drawer checks a tab. The loop settles because openDrawer and closeDrawer act
     * only when the drawer state actually differs.
     */
    private void setupListeners() {
        this.radioTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_detail) {
                    closeDrawer();
                } else if (checkedId == R.id.radio_chat) {
                    openDrawer();
                }
            }
        });

        // fully transparent white scrim
        this.mDrawerLayout.setScrimColor(0x00FFFFFF);
        // Halfway is the switch point: an offset of 0.6 shows the right arrow and checks chat,
        // while 0.3 shows the left arrow and checks detail.
        this.mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                if (slideOffset > 0.5f) {
                    ivSlideLeft.setVisibility(View.GONE);
                    ivSlideRight.setVisibility(View.VISIBLE);
                    radioChat.setChecked(true);
                } else {
                    super.onDrawerClosed(drawerView);
                    ivSlideLeft.setVisibility(View.VISIBLE);
                    ivSlideRight.setVisibility(View.GONE);
                    radioDetail.setChecked(true);
                }
            }
        });

        // PriceHelper reports back through onPriceHelperReady, which sets whether the price field
        // accepts typing and what its hint is.
        this.priceHelper = new PriceHelper(this);
        priceHelper.setView(this);

        this.keyboardHelper = new KeyboardVisibilityHelper(this);
        // On hide, both bars lose focus and all three bottom views come back, undoing the focus
        // handlers. Each change, shown or hidden, switches the chat fragment's whole mode to match
        // and scrolls it to the newest message.
        this.keyboardHelper.setListener(new KeyboardVisibilityHelper.OnVisibilityChangedListener() {
            @Override
            public void onKeyboardChanged(boolean visible, int height) {
                if (!visible) {
                    PureAuctionYardActivity.this.layoutComment.clearFocus();
                    PureAuctionYardActivity.this.layoutPrice.clearFocus();

                    PureAuctionYardActivity.this.layoutComment.setVisibility(View.VISIBLE);
                    PureAuctionYardActivity.this.layoutPrice.setVisibility(View.VISIBLE);
                    PureAuctionYardActivity.this.bottomMiddleLine.setVisibility(View.VISIBLE);
                }
                PureAuctionYardActivity.this.chatFragment.setWholeMode(visible);
                PureAuctionYardActivity.this.chatFragment.scrollToLatest();
            }
        });

        // Sets the offer button from the presenter's state before any auction detail has loaded;
        // onAuctionDetailLoaded sets it again later.
        updateOfferButton(this.presenter.isDepositRequired(), this.presenter.isOfferEnabled());
    }

    private void focusCommentWithLogin() {
        LoginHelper.getInstance().login(this, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                openDrawer();
            }
        });
    }

    /**
     * Unlike the comment path, the drawer opens only if the auction-time check passes.
     */
    private void focusPriceWithLogin() {
        LoginHelper.getInstance().login(this, new LoginHelper.LoginListenerAdapter() {
            @Override
            public void finish() {
                if (AuctionTimeFormatter.checkAuctionAllowed(PureAuctionYardActivity.this)) {
                    openDrawer();
                }
            }
        });
    }

    /**
     * Shared by the direct path and the confirmation dialog. It formats the price, clears the
     * field, hides the keyboard, then submits.
     */
    private void submitOffer(String price) {
        price = PriceUtils.formatPrice(price);
        this.etPrice.setText("");
        KeyboardUtils.hideKeyboard(this, this.etPrice);
        this.presenter.submitOffer(price);
    }

    private void addPrice() {
        String input = this.etPrice.getText().toString();
        String add = this.priceHelper.calcAddPrice(input);
        ControlsVisibility.setText(this.etPrice, add);
    }

    @Override
    public void onBackPressed() {
        finish();
        boolean isFromSplash = getIntent().getBooleanExtra("is_from_splash", false);
        if (isFromSplash) {
            turnToActivity(MainActivity.class, null);
        }
    }

    /**
     * Every path that closes the screen passes through here, so the presenter is cleared and the
     * keyboard helper destroyed whether the user left by back, the title bar or the live entry.
     */
    @Override
    public void finish() {
        super.finish();
        this.presenter.clear();
        this.keyboardHelper.destroy();
    }

    /**
     * When typing is allowed, the field is made editable and loses any tap handler. Otherwise it
     * cannot take focus, and a tap shows a short toast instead. A custom hint from PriceHelper
     * replaces the default hint, and the same custom text also becomes the chat fragment's minimum
     * raise.
     */
    @Override
    public void onPriceHelperReady(PriceHelper helper) {
        if (this.priceHelper.isInputAllowed()) {
            this.etPrice.setEnabled(true);
            this.etPrice.setFocusable(true);
            this.etPrice.setFocusableInTouchMode(true);
            this.etPrice.setOnClickListener(null);
        } else {
            this.etPrice.setFocusable(false);
            this.etPrice.setFocusableInTouchMode(false);
            this.etPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast toast = Toast.makeText(PureAuctionYardActivity.this, "当前规则下仅支持点击加号进行加价", Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                    } else {
                        VdsAgent.showToast(toast);
                    }
                }
            });
        }

        String customHint = this.priceHelper.getCustomHint();
        String hint = customHint != null ? customHint : this.priceHelper.getDefaultHint(this);
        this.etPrice.setHint(hint);

        String minAddPrice = customHint == null ? this.priceHelper.getDefaultMinAddPrice(this) : customHint;
        this.chatFragment.setMinAddPrice(minAddPrice);
    }

    /**
     * Reports false as soon as finish() has been called, letting the presenter skip work for a
     * closing screen.
     */
    @Override
    public boolean isActivityAlive() {
        return !isFinishing();
    }

    @Override
    public void onRefresh() {
        dismissProgressDialog();
    }

    @Override
    public void onPayHintUpdate(int messageRes) {
        showToast(messageRes);
    }

    /**
     * Type 2 bids the auction's current price directly and ignores the price field. Other types
     * validate the typed price: codes 1 to 5 each show their toast and stop. In free-input mode, a
     * jump of five or more intervals opens a confirmation dialog instead of submitting. Everything
     * else submits at once.
     */
    protected void checkAndSubmitPrice() {
        final AuctionDetail2 detail = this.presenter.getAuctionDetail();
        if (detail != null) {
            String price;
            if (detail.getAuctionType() == 2) {
                price = detail.getCurrentPrice();
                if (StringUtils.isEmpty(price)) {
                    showToast(R.string.toast_auction_price_empty);
                    return;
                }
            } else {
                price = this.etPrice.getText().toString();
                int result = this.priceHelper.validatePrice(price);
                // Final copy so the dialog callback can submit the exact text that was validated.
                final String confirmedPrice = price;
                switch (result) {
                    case 1:
                        showToast(R.string.toast_auction_price_empty);
                        return;
                    case 2:
                        showToast(R.string.toast_auction_price_low);
                        return;
                    case 3:
                        showToast(R.string.toast_auction_price_low_interval);
                        return;
                    case 4:
                        showToast(R.string.toast_auction_add_price_low_interval);
                        return;
                    case 5:
                        showToast(R.string.toast_auction_price_zero);
                        return;
                }

                // When only the plus button may raise the price, no confirmation is asked, however
                // large the jump.
                if (this.priceHelper.isInputAllowed()) {
                    // 加价不少于5个加价幅度时弹框确认
                    if (isPriceIntervalValid(detail.getCurrentPrice(), price, detail.getIntervalPrice())) {
                        this.priceDialog = LiveShareHelper.showConfirmDialog(this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                submitOffer(confirmedPrice);
                            }
                        });
                        return;
                    }
                }
            }
            submitOffer(price);
        }
    }

    /**
     * Example: current 100, interval 10 and input 150 give 150 - 100 = 50, which is at least 10 ×
     * 5 = 50, so the result is true and the dialog appears; an input of 149 gives 49 and submits
     * directly. BigDecimal throws on non-numeric text, so this runs only after validatePrice has
     * returned a code other than 1 to 5.
     */
    private boolean isPriceIntervalValid(String currentPrice, String inputPrice, String intervalPrice) {
        BigDecimal inputPriceBigDecimal = new BigDecimal(inputPrice);
        BigDecimal currentPriceBigDecimal = new BigDecimal(currentPrice);
        return (inputPriceBigDecimal.subtract(currentPriceBigDecimal)).compareTo(new BigDecimal(intervalPrice).multiply(new BigDecimal(5))) >= 0;
    }

    /**
     * runOnUiThread lets the presenter call this from any thread and runs at once when already on
     * the UI thread; the open-state check avoids reopening the drawer.
     */
    @Override
    public void openDrawer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!PureAuctionYardActivity.this.mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    PureAuctionYardActivity.this.mDrawerLayout.openDrawer(Gravity.END);
                }
            }
        });
    }

    @Override
    public void closeDrawer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PureAuctionYardActivity.this.mDrawerLayout.isDrawerOpen(Gravity.END)) {
                    PureAuctionYardActivity.this.mDrawerLayout.closeDrawer(Gravity.END);
                }
            }
        });
    }

    /**
     * A live status of 2 shows the live entry, and any other status makes it INVISIBLE, keeping
     * its space. PriceHelper receives the current, start, interval and add limits. Type 2 hides
     * the plus button and disables the price field because that type bids the current price. The
     * notice shows for types 1 and 2 only.
     */
    @Override
    public void onAuctionDetailLoaded(final AuctionDetail2 detail) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PureAuctionYardActivity.this.layoutAuctionLive.setVisibility(detail.getLiveStatus() == 2 ? View.VISIBLE : View.INVISIBLE);
                PureAuctionYardActivity.this.priceHelper.setAuction(detail.getCurrentPrice(), String.valueOf(detail.getId()));
                PureAuctionYardActivity.this.priceHelper.setAuctionType(detail.getAuctionType());
                PureAuctionYardActivity.this.priceHelper.setPriceRange(String.valueOf(detail.getStartPrice()), detail.getIntervalPrice(), detail.getAddPriceMin(), detail.getAddPriceMax());

                PureAuctionYardActivity.this.ivPriceAdd.setVisibility(detail.getAuctionType() == 2 ? View.GONE : View.VISIBLE);
                PureAuctionYardActivity.this.layoutNotice.setVisibility(detail.getAuctionType() == 1 || detail.getAuctionType() == 2 ? View.VISIBLE : View.GONE);
                PureAuctionYardActivity.this.etPrice.setEnabled(detail.getAuctionType() != 2);

                updateOfferButton(PureAuctionYardActivity.this.presenter.isDepositRequired(), PureAuctionYardActivity.this.presenter.isOfferEnabled());
            }
        });
    }

    @Override
    public void dismissPriceDialog() {
        if (this.priceDialog != null && this.priceDialog.isShowing()) {
            this.priceDialog.dismiss();
        }
        KeyboardUtils.hideKeyboard(this, this.etPrice);
    }

    /**
     * clear and setActivity run on the caller's thread; only start is moved onto the UI thread.
     */
    @Override
    public void reloadAuction() {
        this.presenter.clear();
        this.presenter.setActivity(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PureAuctionYardActivity.this.presenter.start();
            }
        });
    }

    /**
     * A required deposit relabels the button and always enables it, whatever the second flag says.
     * So deposit true with enabled false gives an enabled button, while false and false gives a
     * disabled one.
     */
    @Override
    public void updateOfferButton(final boolean deposit, final boolean enabled) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PureAuctionYardActivity.this.tvOffer.setText(deposit ? getString(R.string.auction_chat_prepay_security_deposit) : getString(R.string.auction_chat_offer));
                PureAuctionYardActivity.this.tvOffer.setEnabled(deposit || enabled);
            }
        });
    }

    @Override
    public void setPresenter(AuctionContract.AuctionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUpgradeRequired(final AppUpdateResponse.AppVersion version) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUpgradeDialog(version);
            }
        });
    }

    /**
     * Accepting shows the blocking progress dialog and starts UpdateService with the version
     * attached; cancelling does nothing.
     */
    private void showUpgradeDialog(final AppUpdateResponse.AppVersion version) {
        (new MaterialDialog.Builder(this))
                .title(R.string.dialog_title)
                .titleColor(getResources().getColor(R.color.app_red))
                .content(getString(R.string.dialog_upgrade_security_deposit_tips))
                .positiveText(R.string.dialog_upgrade)
                .positiveColor(getResources().getColor(R.color.app_red))
                .negativeText(R.string.dialog_cancel)
                .negativeColor(getResources().getColor(R.color.secondary_grey))
                .callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        updateDialog = createUpdateDialog(PureAuctionYardActivity.this);
                        Intent service = new Intent(PureAuctionYardActivity.this, UpdateService.class);
                        service.putExtra("version", version);
                        startService(service);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {

                    }
                })
                .show();
    }
    /**
     * The dialog cannot be cancelled normally. The back key instead dismisses it and finishes the
     * given activity, and it returns false so the key event is not consumed. The layout is set
     * after show(), because AlertDialog installs its own content on first show and would replace
     * an earlier one.
     */
    public AlertDialog createUpdateDialog(Activity context) {
        final Activity ctx = context;
        final AlertDialog dialog = new AlertDialog.Builder(ctx, R.style.app_update)
                .setCancelable(false).create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    ctx.finish();
                }
                return false;
            }
        });

        dialog.show();
        dialog.setContentView(R.layout.activity_updatedialog);
        AuctionDialogHelper.setupDialog(dialog);
        return dialog;
    }
    /**
     * A total of -1 is skipped. Any other value turns downloaded over total into a whole
     * percentage for the update dialog's progress display.
     */
    public void onEventMainThread(DownloadProgressEvent event) {
        if (event.total != -1L) {
            int percent = (int) (event.downloaded / event.total * 100.0F);
            AuctionDialogHelper.setProgress(updateDialog, percent);
        }
    }
}
