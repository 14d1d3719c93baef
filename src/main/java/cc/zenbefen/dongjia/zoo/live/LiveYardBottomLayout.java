/*
 * Builds the bottom bar of the live auction screen: a price field with add and send buttons, and a
 * comment field that a toggle shows or hides. initAttributes inflates the layout, finds the views
 * and wires their listeners, then creates an AuctionPriceHelper that holds the price rules. The
 * helper supplies the next price, turns the typed price into a state code, and calls
 * onPriceRuleChanged when typing should be allowed or blocked. Sending a price passes a login
 * check, that code check and an address check before sendListener is called. The two observers
 * forward model updates to setAuction and setOffer.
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
import cc.zenbefen.dongjia.Utils.InputUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.manager.LoginHelper;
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

public class LiveYardBottomLayout extends FrameLayoutBase implements TextWatcher, View.OnClickListener,View.OnFocusChangeListener,AuctionPriceHelper.AuctionPriceListener {

    public EditText priceInput,commentInput;

    public View addPriceButton;
    public View sendPriceButton;
    public View sendCommentButton;

    public ImageView commentToggle;
    public View commentLayout;

    public View clearButton;

    /**
     * Null until initAttributes runs, and every price method reads it.
     */
    private AuctionPriceHelper auctionPresenter;

    /**
     * Set once an address fetch returns a result and never reset here, so later sends skip the
     * fetch.
     */
    private boolean addressVerified;

    /**
     * Defaults to this view, whose onClick is empty. setSendListener supplies the handler that
     * receives a validated price.
     */
    protected OnClickListener sendListener = this;


    public LiveYardBottomLayout(Context context) {
        super(context);
    }

    public LiveYardBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets an observable AuctionLive push its updates into setAuction.
     */
    private UIModelObserver<AuctionLive> auctionObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive auctionLive) {
            setAuction(auctionLive);
        }
    };
    public UIModelObserver<AuctionLive> getAuctionObserver(){
        return auctionObserver;
    }
    private UIModelObserver<Auction.AuctionMessage> offerObserver = new UIModelObserver<Auction.AuctionMessage>() {
        @Override
        public void onUIChanged(Auction.AuctionMessage auctionMessage) {
            setOffer(auctionMessage);
        }
    };
    public UIModelObserver<Auction.AuctionMessage> getOfferObserver(){
        return offerObserver;
    }


    public void setSendListener(OnClickListener onClickListener) {
        this.sendListener = onClickListener;
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);

        // Attaches the layout's views to this view; the findView lookups below depend on it.
        inflate(getContext(), R.layout.widgets_live_yard_bottom, this);

        priceInput = (EditText) findView(R.id.edit_input_price);
        commentInput = (EditText) findView(R.id.edit_input_comment);
        addPriceButton = findView(R.id.btn_add_price);
        sendPriceButton = findView(R.id.btn_send_price);
        sendCommentButton = findView(R.id.btn_send_comment);
        commentToggle = (ImageView) findView(R.id.iv_comment);
        commentLayout = findView(R.id.ll_comment);
        clearButton = findView(R.id.iv_delete);

        // Hidden at start; afterTextChanged shows it as soon as the price field holds text.
        clearButton.setVisibility(GONE);

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPriceInput();
            }
        });

        commentToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleComment runs after onLoginResume or onLoginSuccess; cancelling login
                // leaves the comment area unchanged.
                LoginHelper.getInstance().checkLogin(getContext(),new LoginHelper.LoginCallback(){

                    @Override
                    public void onLoginResume() {
                        toggleComment();
                    }

                    @Override
                    public void onLoginCancel() {

                    }

                    @Override
                    public void onLoginSuccess() {
                        toggleComment();
                    }
                });
            }
        });
        priceInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    // Casts the context to Activity, so this view must sit in an Activity context
                    // or the cast throws ClassCastException.
                    KeyboardUtils.hideKeyboard((Activity) getContext());
                }
            }
        });
        // Only the price field is watched, so comment text passes through unchanged.
        priceInput.addTextChangedListener(this);
        commentInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    KeyboardUtils.hideKeyboard((Activity) getContext());
                }
            }
        });

        addPriceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHelper.getInstance().checkLogin(getContext(), new LoginHelper.LoginCallback(){

                    @Override
                    public void onLoginResume() {
                        fillMinPrice();
                    }

                    @Override
                    public void onLoginCancel() {

                    }

                    @Override
                    public void onLoginSuccess() {
                        fillMinPrice();
                    }
                });
            }
        });
        sendPriceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                LoginHelper.getInstance().checkLogin(getContext(), new LoginHelper.LoginCallback() {

                    @Override
                    public void onLoginResume() {
                        submitPrice(view);
                    }

                    @Override
                    public void onLoginCancel() {

                    }

                    @Override
                    public void onLoginSuccess() {
                        submitPrice(view);
                    }
                });

            }
        });

        // Created after the views exist because its listener, this view, changes priceInput when
        // the rules change.
        auctionPresenter = new AuctionPriceHelper(getContext());
        auctionPresenter.setListener(this);
    }

    private void toggleComment() {
        // Decides by the layout's current visibility. Opening swaps the icon to back, shows the
        // layout, focuses the field and raises the keyboard; closing restores icon_comment and
        // hides the layout.
        if (commentLayout.getVisibility()!= View.VISIBLE){
            commentToggle.setImageResource(R.drawable.back);
            findView(R.id.ll_comment).setVisibility(VISIBLE);
            commentInput.requestFocus();
            InputUtils.showSoftInput(getContext(), commentInput);
        }else{
            commentToggle.setImageResource(R.drawable.icon_comment);
            findView(R.id.ll_comment).setVisibility(GONE);
        }
    }

    public void submitPrice(View view) {
        // Codes 1 to 5 each show their own toast and stop. Any other code hides the keyboard when
        // the context is a BaseActivity and continues to the address check.
        switch (getPriceState()){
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
                if(getContext() instanceof BaseActivity){
                    ((BaseActivity)getContext()).hideSoftware();
                }
                checkAddressThenSend(view);
                break;
        }
    }

    private void checkAddressThenSend(final View view) {
        // If the fetch returns an address, the flag is cached and the tapped view is passed to
        // sendListener. If it returns none, the address editor opens and nothing is sent, so the
        // user has to tap send again after adding an address.
        if(addressVerified){
            sendListener.onClick(view);
        }else{
            new ApiClient(getContext()).fetchAddress(new ApiCallback<AddressResponse>() {
                @Override
                public void success(AddressResponse addressResponse, Response response) {
                    if(addressResponse.res!=null){
                        addressVerified = true;
                        sendListener.onClick(view);
                    }else{
                        openEditAddress();
                    }
                }
            });
        }
    }

    private void openEditAddress() {
        ActivityRouter.with(getContext()).putExtra("classify",2).to(EditAddressActivity.class).start();
    }

    void showToast(int id){
        // Uses the application context, so the toast does not depend on this view's context.
        ToastUtils.show(ZenbeFenApplication.getIns(),ZenbeFenApplication.getIns().getString(id));
    }


    public String getInputPriceStr() {
        return priceInput.getText().toString();
    }

    public void clearPriceInput() {
        priceInput.setText("");
    }

    public void clearCommentInput() {
        commentInput.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Cuts the text at the first dot. Example: typing "12.5" sets "12"; setText calls this
        // watcher again, but the new text has no dot, so the second pass changes nothing.
        if (s.toString().contains(".")){
            setPrice(s.subSequence(0,s.toString().indexOf(".")));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows only while the field holds text.
        if(s.toString().length()>0){
            clearButton.setVisibility(VISIBLE);
        }else{
            clearButton.setVisibility(GONE);
        }
    }

    public void setAuction(AuctionLive auction) {
        auctionPresenter.setAuction(auction);
        // The helper gets the auction even when it is null. Send is enabled only when the current
        // live item has state 1; a null auction or null item disables it.
        if(auction != null
                &&auction.getCurrentLiveItem() != null
                &&auction.getCurrentLiveItem().state==1){
            sendPriceButton.setEnabled(true);
        }else{
            sendPriceButton.setEnabled(false);
        }

    }
    public void setOffer(Auction.AuctionMessage offer){

    }
    public void fillMinPrice() {
        // Focus comes first, so the field is active before the helper's next price, based on the
        // current text, is written into it.
        priceInput.requestFocus();
        String current = getInputPriceStr();
        setPrice(auctionPresenter.getNextPrice(current));
    }

    private void setPrice(CharSequence price){
        priceInput.setText(price);
        // Moves the cursor to the end so typing continues after the filled price; skipped when the
        // text is empty.
        if (priceInput.getText().toString().length() > 0) {
            priceInput.setSelection(priceInput.getText().toString().length());
        }
    }

    public int getPriceState() {
        // Returns the helper's code for the current text, the value submitPrice switches on.
        String current = getInputPriceStr();
        return auctionPresenter.checkPrice(current);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            KeyboardUtils.hideKeyboard((Activity) getContext());
        }
    }

    @Override
    public void onPriceRuleChanged(AuctionPriceHelper helper) {
        // When typing is blocked, the field loses focusability but stays enabled. Its click
        // listener therefore still fires and explains that only the plus button raises the price.
        // Allowing typing restores focus and drops that listener, and the hint is refreshed in
        // both cases.
        if(auctionPresenter.isInputEnabled()){
            priceInput.setEnabled(true);
            priceInput.setFocusable(true);
            priceInput.setFocusableInTouchMode(true);
            priceInput.setOnClickListener(null);
        }else{
            priceInput.setFocusable(false);
            priceInput.setFocusableInTouchMode(false);
            priceInput.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getContext(),"当前规则下仅支持点击加号进行加价",Toast.LENGTH_SHORT).show();
                }
            });
        }
        priceInput.setHint(auctionPresenter.getHint(getContext()));
    }
}
