/*
 * Bottom bar of the horizontal live yard for entering a bid and a comment. initAttributes inflates
 * the layout and wires the price and comment fields and the delete, add-price and send buttons. It
 * also creates an AuctionPriceHelper, which checks prices, proposes the next price and reports
 * rule changes back through onPriceRuleChanged. Auction updates reach setAuction through the
 * exposed observer; setAuction passes the auction to the helper and enables sending only while the
 * current item has state 1. A send goes through a login check, the helper's error code and an
 * address check before calling sendClickListener.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.PriceUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.api.ApiCallback;
import cc.zenbefen.dongjia.network.response.AddressResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.auction.AuctionPriceHelper;
import cc.zenbefen.dongjia.ui.activity.returnaddress.EditAddressActivity;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import privafen.auction.Auction;

import retrofit.client.Response;

public class HLiveYardBottomLayout extends FrameLayoutBase implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, AuctionPriceHelper.AuctionPriceListener {
    public EditText inputPriceEdit;
    public EditText commentEdit;
    public View addPriceButton;
    public View sendPriceButton;
    public ImageView hideChatButton;
    /**
     * Defaults to this view, whose onClick does nothing, so a send has no effect until
     * setSendListener supplies a handler.
     */
    protected OnClickListener sendClickListener = this;
    public View deleteButton;

    private AuctionPriceHelper priceHelper;
    /**
     * Set once an address fetch returns a non-null res; after that, sends skip the fetch for the
     * life of this view.
     */
    private boolean addressVerified;

    public HLiveYardBottomLayout(Context context) {
        super(context);
    }

    public HLiveYardBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private UIModelObserver<AuctionLive> auctionObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive auctionLive) {
            setAuction(auctionLive);
        }
    };

    private UIModelObserver<Auction.AuctionMessage> offerObserver = new UIModelObserver<Auction.AuctionMessage>() {

        @Override
        public void onUIChanged(Auction.AuctionMessage model) {
            setOffer(model);
        }
    };

    public UIModelObserver<AuctionLive> getAuctionObserver() {
        return auctionObserver;
    }

    public UIModelObserver<Auction.AuctionMessage> getOfferObserver() {
        return offerObserver;
    }

    public void setSendListener(OnClickListener sendClickListener) {
        this.sendClickListener = sendClickListener;
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.widgets_live_yard_bottom_h, this);

        inputPriceEdit = (EditText) findView(R.id.edit_input_price);
        commentEdit = (EditText) findView(R.id.edit_input_comment);
        addPriceButton = findView(R.id.btn_add_price);
        sendPriceButton = findView(R.id.btn_send_price);
        hideChatButton = (ImageView) findView(R.id.iv_hideChat);

        inputPriceEdit.setOnFocusChangeListener(this);
        inputPriceEdit.addTextChangedListener(this);
        commentEdit.setOnFocusChangeListener(this);

        commentEdit.setHint("");

        deleteButton = findView(R.id.iv_delete);
        // Hidden until the price field has text; afterTextChanged toggles it.
        deleteButton.setVisibility(GONE);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearPriceInput();
            }
        });

        addPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both onLoginSuccess and onLoginResume check UserManager again: if the user is
                // still logged out they start a login, otherwise they fill in the helper's next
                // price. A cancel does nothing.
                LoginHelper.getInstance().checkLogin(getContext(), new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        if (!UserManager.getInstance().isLogin()) {
                            UserManager.getInstance().login(getContext());
                        } else {
                            fillDefaultPrice();
                        }
                    }

                    @Override
                    public void onLoginCancel() {
                    }

                    @Override
                    public void onLoginResume() {
                        if (!UserManager.getInstance().isLogin()) {
                            UserManager.getInstance().login(getContext());
                        } else {
                            fillDefaultPrice();
                        }
                    }
                });
            }
        });

        sendPriceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // Same login pattern as the add-price button, but the logged-in path checks the
                // price and sends through onSendPriceClick with the clicked view.
                LoginHelper.getInstance().checkLogin(getContext(), new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        if (UserManager.getInstance().isLogin()) {
                            onSendPriceClick(view);
                        } else {
                            UserManager.getInstance().login(getContext());
                        }
                    }

                    @Override
                    public void onLoginCancel() {

                    }

                    @Override
                    public void onLoginResume() {
                        if (UserManager.getInstance().isLogin()) {
                            onSendPriceClick(view);
                        } else {
                            UserManager.getInstance().login(getContext());
                        }
                    }
                });
            }
        });
        // onPriceRuleChanged, the listener callback set here, writes to inputPriceEdit, which is
        // already assigned at this point.
        priceHelper = new AuctionPriceHelper(getContext());
        priceHelper.setListener(this);
    }

    public void onSendPriceClick(View view) {
        // Codes 1 to 5 each show a toast whose string names the problem (empty, too low, below the
        // interval, raise below the interval, zero) and stop there. Any other code hides the soft
        // keyboard when the host is a BaseActivity and goes on to the address check.
        int errCode = getPriceErrorCode();
        switch (errCode) {
            case 1:
                showToast(R.string.toast_auction_price_empty);
                break;
            case 2:
                showToast(R.string.toast_auction_price_low);
                break;
            case 3:
                showToast(R.string.toast_auction_price_low_interval);
                break;
            case 4:
                showToast(R.string.toast_auction_add_price_low_interval);
                break;
            case 5:
                showToast(R.string.toast_auction_price_zero);
                break;
            default:
                if (getContext() instanceof BaseActivity) {
                    ((BaseActivity) getContext()).hideSoftware();
                }
                checkAddressAndSend(view);
        }
    }

    private void checkAddressAndSend(final View v) {
        // Without a confirmed address the bid waits for the fetch. A non-null res confirms the
        // address and sends; a null res opens the address editor and the bid is not sent.
        if (addressVerified) {
            sendClickListener.onClick(v);
        } else {
            new ApiClient(getContext()).fetchAddress(new ApiCallback() {
                @Override
                public void success(Object o, Response response) {
                    AddressResponse retrofitCallbackModel = (AddressResponse) o;
                    onAddressLoaded(retrofitCallbackModel, response);
                }

                public void onAddressLoaded(AddressResponse retrofitCallbackModel, Response response) {
                    if (retrofitCallbackModel.res != null) {
                        addressVerified = true;
                        sendClickListener.onClick(v);
                    } else {
                        HLiveYardBottomLayout.this.gotoEditAddress();
                    }
                }
            });
        }
    }

    private void gotoEditAddress() {
        // Opens EditAddressActivity with the extra classify = 2.
        ActivityRouter.from(getContext()).putExtra("classify", 2).to(EditAddressActivity.class).start();
    }

    void showToast(int resId) {
        // Uses the application context, so the toast does not depend on this view's activity.
        ToastUtils.show(ZenbeFenApplication.getIns(), ZenbeFenApplication.getIns().getString(resId));
    }

    public String getInputPriceStr() {
        return inputPriceEdit.getText().toString();
    }


    public void clearPriceInput() {
        inputPriceEdit.setText("");
    }

    public void clearCommentInput() {
        commentEdit.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i1, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i1, int i2, int i3) {
        if (charSequence.toString().contains(".")) {
            // Cuts everything from the first dot, so typing 12.5 leaves 12. setPrice changes the
            // text again and re-enters this callback, but the new text has no dot, so it stops
            // there.
            setPrice(charSequence.subSequence(0, charSequence.toString().indexOf(".")));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Shows the delete button for any non-empty price and hides it once the field is cleared.
        if (editable.toString().length() > 0) {
            deleteButton.setVisibility(VISIBLE);
        } else {
            deleteButton.setVisibility(GONE);
        }
    }

    //竞拍开始/停止，更新状态
    public void setAuction(AuctionLive auction) {
        priceHelper.setAuction(auction);
        // Send stays disabled for a null auction, for no current item, and for any state other
        // than 1.
        if (auction != null && auction.getCurrentLiveItem() != null && auction.getCurrentLiveItem().state == 1) {
            sendPriceButton.setEnabled(true);
        } else {
            sendPriceButton.setEnabled(false);
        }
    }

    public void setOffer(Auction.AuctionMessage offer) {

    }

    public void fillDefaultPrice() {
        // Focus comes first so the price field is active when the proposed value lands. The helper
        // computes the next price from the current text, which may be empty.
        inputPriceEdit.requestFocus();
        String price = getInputPriceStr();
        CharSequence orgPrice = priceHelper.getNextPrice(price);
        setPrice(orgPrice);
    }

    /**
     * 设置输入价格并将光标移到末尾
     */
    private void setPrice(CharSequence charSequence) {
        inputPriceEdit.setText(charSequence);
        // Puts the cursor after the last character; an empty field is left as it is.
        if (inputPriceEdit.getText().toString().length() > 0) {
            inputPriceEdit.setSelection(inputPriceEdit.getText().toString().length());
        }
    }

    public int getPriceErrorCode() {
        String inputPrice = getInputPriceStr();
        // Returns the helper's code: 1 to 5 are the cases onSendPriceClick reports, and any other
        // value lets the bid go ahead.
        return priceHelper.checkPrice(inputPrice);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus on either field hides the keyboard; the cast requires the context to be an
        // Activity.
        if (!hasFocus) {
            PriceUtils.hideKeyboard((Activity) getContext());
        }
    }

    @Override
    public void onPriceRuleChanged(AuctionPriceHelper helper) {
        // When typing is allowed, the field can take focus and has no click listener. Otherwise it
        // loses focus but stays enabled, so taps still reach a listener that shows a toast: under
        // the current rule, only the plus button can raise the price.
        if (priceHelper.isInputEnabled()) {
            inputPriceEdit.setEnabled(true);
            inputPriceEdit.setFocusable(true);
            inputPriceEdit.setFocusableInTouchMode(true);
            inputPriceEdit.setOnClickListener(null);
        } else {
            inputPriceEdit.setFocusable(false);
            inputPriceEdit.setFocusableInTouchMode(false);
            inputPriceEdit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(), "当前规则下仅支持点击加号进行加价", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // The hint is refreshed from the helper on every rule change, in both branches.
        inputPriceEdit.setHint(priceHelper.getHint(getContext()));
    }
}
