/*
 * Bottom input bar for bidding in a live auction, with a price field, a comment field, an
 * add-price button and a send button. Auction and latest-offer updates arrive through the two
 * observers and are stored by setAuction and setOffer. The price rules read the current lot
 * (liveItems at curitem) from that stored auction, so setAuction must run before the add button is
 * pressed or a non-empty price is validated. The add button fills the price field with the next
 * suggested bid. The send button runs validatePrice, shows a toast for each failure code and
 * passes only a passing bid to the listener given to setSendListener, while typed decimals are cut
 * off at the dot.
 */
package cc.zenbefen.dongjia.live;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.KeyboardUtil;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import privafen.auction.Auction;

import java.math.BigDecimal;

public class HLiveYardBottomLayout extends FrameLayoutBase implements TextWatcher{
    /**
     * Result codes returned by validatePrice; the send button maps each code other than RESULT_OK
     * to its own toast.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_EMPTY = 1;
    public static final int RESULT_PRICE_LOW = 2;
    public static final int RESULT_LOW_INTERVAL = 3;
    public static final int RESULT_ADD_LOW_INTERVAL = 4;
    public static final int RESULT_ZERO = 5;

    public EditText priceInput;
    public EditText commentInput;
    public View addPriceButton;
    public View sendPriceButton;
    private View placeholderView;
    public ImageView hideChatIcon;
    /**
     * Latest model pushed in through auctionObserver; the price rules read its current lot, so it
     * must be set before they run.
     */
    private AuctionLive auction;
    /**
     * Latest offer pushed in through offerObserver; it may stay null, which the price rules treat
     * as no offer yet.
     */
    private Auction.AuctionMessage offer;

    /**
     * Set through setIsForbidden; while true, setAuction keeps the send button disabled even for a
     * lot in state 1.
     */
    private boolean forbidden;
    /**
     * Does nothing until setSendListener replaces it, and it runs only when validatePrice returns
     * RESULT_OK.
     */
    View.OnClickListener sendListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            //replaced via setSendListener
        }
    };

    /**
     * Forwards each pushed model to setAuction, which stores it and refreshes the hint and the
     * send button.
     */
    private UIModelObserver<AuctionLive> auctionObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive uiModel) {
            onAuctionChanged(uiModel);
        }

        public void onAuctionChanged(AuctionLive auction){
            setAuction(auction);
        }
    };

    private UIModelObserver<Auction.AuctionMessage> offerObserver = new UIModelObserver<Auction.AuctionMessage>() {
        @Override
        public void onUIChanged(Auction.AuctionMessage uiModel) {
            onOfferChanged(uiModel);
        }

        public void onOfferChanged(Auction.AuctionMessage offer){
            setOffer(offer);
        }
    };

    /**
     * Callers take these observers to feed auction and offer updates into the bar.
     */
    public UIModelObserver<AuctionLive> getAuctionObserver(){
        return auctionObserver;
    }

    public UIModelObserver<Auction.AuctionMessage> getOfferObserver(){
        return offerObserver;
    }

    public void setSendListener(OnClickListener l){
        sendListener = l;
    }

    public HLiveYardBottomLayout(Context context) {
        super(context);
    }

    public HLiveYardBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);

        // The lookups below search this view, so inflation must come first.
        inflate(getContext(), R.layout.widgets_live_yard_bottom_h, this);

        priceInput = (EditText) findView(R.id.edit_input_price);
        commentInput = (EditText) findView(R.id.edit_input_comment);
        addPriceButton = findView(R.id.btn_add_price);
        sendPriceButton = findView(R.id.btn_send_price);
        hideChatIcon = (ImageView) findView(R.id.iv_hideChat);

        initPriceInput();
        initCommentFocus();
        addPriceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onAddPriceClick();
            }
        });
        sendPriceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only RESULT_OK reaches sendListener; every other code shows a toast and nothing
                // is sent, and the field keeps its text for editing.
                switch (validatePrice()) {
                    case RESULT_EMPTY:
                        showToast(R.string.toast_auction_price_empty);
                        break;
                    case RESULT_LOW_INTERVAL:
                        showToast(R.string.toast_auction_price_low_interval);
                        break;
                    case RESULT_ADD_LOW_INTERVAL:
                        showToast(R.string.toast_auction_add_price_low_interval);
                        break;
                    case RESULT_PRICE_LOW:
                        showToast(R.string.toast_auction_price_low);
                        break;
                    case RESULT_ZERO:
                        showToast(R.string.toast_auction_price_zero);
                        break;
                    case RESULT_OK:
                        sendListener.onClick(view);
                        break;
                }
            }
        });
    }

    public void setSlidePercentage(float percentage){

    }

    public void setPanelVisible(boolean visible){

    }

    /**
     * Uses the application context and its string, so the toast does not depend on this view's
     * Activity.
     */
    void showToast(int stringId) {
        ToastUtil.showToast(ZenbeFenApplication.getInstance(),ZenbeFenApplication.getInstance().getString(stringId));
    }

    public String getInputPriceStr(){
        return priceInput.getText().toString();
    }

    /**
     * Returns the offer price, or an empty string when there is no offer or the offer's uid equals
     * auction.uid; an empty result makes the price rules treat the bid as the first one. Needs
     * auction set whenever an offer is held.
     */
    public String getValidOfferPrice() {
        String offewPrice = "";
        if(offer!=null && !offer.getUid().equals(auction.uid)){
            offewPrice = offer.getPrice();
        }
        return offewPrice;
    }

    /**
     * Returns true unless the text is numeric and clears three checks in turn; the branches
     * holding only comments leave ret true. With offer 100 and interval 10, 105 fails the first
     * check and is invalid, while 110 passes it and is then compared with the lot's start price.
     */
    public boolean isPriceInvalid(String priceStr){

        boolean ret = true;
        if (StringUtils.isNumeric(priceStr)) {

            BigDecimal price = new BigDecimal(priceStr);

            if ((!StringUtils.isEmpty(getValidOfferPrice()))
                    && price.compareTo(new BigDecimal(getValidOfferPrice()).add(new BigDecimal(auction.liveItems.get(auction.curitem).interval))) < 0){
                //加价要大于最低加价竞价幅度
            } else if ((new BigDecimal(auction.liveItems.get(auction.curitem).price).compareTo(new BigDecimal(0))<=0)
                    && (price.compareTo(new BigDecimal(auction.liveItems.get(auction.curitem).interval)) < 0)) {
                //第一次出价要大于最低起拍价
            } else if (price.compareTo(new BigDecimal(auction.liveItems.get(auction.curitem).price)) < 0) {
                //出价价格要大于等于起拍价，不是第一次出价的时候
            } else {
                ret = false;
            }
        }

        return ret;
    }

    public void clearPriceInput() {
        priceInput.setText("");
    }

    public void clearCommentInput() {
        commentInput.setText("");
    }

    private void initCommentFocus() {
        commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    // Casts the context to Activity, so this view must sit inside an Activity.
                    KeyboardUtil.hideKeyboard((Activity) HLiveYardBottomLayout.this.getContext());
                }
            }
        });
    }

    private void initPriceInput() {
        priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    KeyboardUtil.hideKeyboard((Activity) HLiveYardBottomLayout.this.getContext());
                }
            }
        });
        // This view's own onTextChanged strips decimals from the price field.
        priceInput.addTextChangedListener(this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        //小数点过滤
        if(s.toString().contains(".")){
            // Keeps only the text before the dot, so "12.5" becomes "12". setPrice changes the
            // text again, which calls this method once more, but the new text has no dot, so the
            // chain stops there.
            setPrice(s.subSequence(0, s.toString().indexOf(".")));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Holds and changes the pushed model: a null start price on the current lot is replaced with
     * "0" so later BigDecimal parsing of it does not fail, and the hint then shows the lot's
     * interval.
     */
    public void setAuction(AuctionLive auction){
        this.auction = auction;

        //起拍价为空时默认为0
        if (this.auction.liveItems.get(this.auction.curitem).price == null) {
            this.auction.liveItems.get(this.auction.curitem).price = "0";
        }

        priceInput.setHint(getFormattedString(R.string.text_hint_add_price, auction.liveItems.get(this.auction.curitem).interval));
        // Bidding is enabled only while the lot is in state 1. A user forbidden via setIsForbidden
        // stays disabled.
        if(this.auction.liveItems.get(this.auction.curitem).state == 1){
            sendPriceButton.setEnabled(!forbidden);
        }else{
            sendPriceButton.setEnabled(false);
        }
    }


    public void setOffer(Auction.AuctionMessage offer){
        this.offer = offer;
    }


    /**
     * Focuses the price field and fills in the next bid. With an empty field and no offer, a start
     * price of 0 or less gives the interval (for example 10), and any other start price gives that
     * price (for example 50). With offer 100 and interval 10 it gives 110. With 120 already typed
     * it gives 130, adding to the typed value rather than to the offer.
     */
    public void onAddPriceClick() {
        priceInput.requestFocus();
        priceInput.performClick();
        // Read before any setPrice call, so the branch below depends on what the user typed.
        String price = this.getInputPriceStr();
        if(StringUtils.isEmpty(price)){
            // 空
            if(StringUtils.isEmpty(this.getValidOfferPrice())){
                // 第一次出价
                if (new BigDecimal(auction.liveItems.get(auction.curitem).price).compareTo(new BigDecimal(0))<=0) {
                    // 起拍价为0时,按加价幅度出价
                    this.setPrice(auction.liveItems.get(auction.curitem).interval);
                } else {
                    // 起拍价不为0时,按最小价出价
                    this.setPrice(auction.liveItems.get(auction.curitem).price);
                }
            }else{
                // 根据加价幅度加价
                this.setPrice(new BigDecimal(getValidOfferPrice()).add(new BigDecimal(auction.liveItems.get(auction.curitem).interval))
                        .toPlainString());
            }
        }else{
            // 基于已有价格加最小值
            this.setPrice(new BigDecimal(price).add(new BigDecimal(auction.liveItems.get(auction.curitem).interval))
                    .toPlainString());
        }

    }

    /**
     * Moves the cursor to the end of the new text so further typing appends; the length check
     * skips the selection call for empty text.
     */
    private void setPrice(CharSequence price){
        priceInput.setText(price);
        if(priceInput.getText().toString().length()>0) {
            priceInput.setSelection(priceInput.getText().toString().length());
        }
    }


    /**
     * Touches the button only when the flag changes; setAuction reads the flag again on its next
     * call and combines it with the lot state.
     */
    public void setIsForbidden(boolean isForbidden){
        if(forbidden != isForbidden){
            forbidden = isForbidden;
            sendPriceButton.setEnabled(!isForbidden);
        }
    }

    /**
     * True when an offer counts and the typed price is at or below it, so a bid equal to the offer
     * is treated as below it: offer 100 and input 100 give true. Needs numeric input whenever an
     * offer is held.
     */
    public boolean isBelowOffer(){
        boolean result = false;
        if(!StringUtils.isEmpty(getValidOfferPrice())){
            String price = getInputPriceStr();
            if(new BigDecimal(price).compareTo(new BigDecimal(getValidOfferPrice())) <= 0){
                result = true;
            }
        }
        return result;
    }

    /**
     * Checks run in order and the first failure wins. With offer 100 and interval 10: 0 gives
     * RESULT_ZERO, 100 gives RESULT_PRICE_LOW, 105 gives RESULT_ADD_LOW_INTERVAL, 110 gives
     * RESULT_OK. With no offer, a start price of 0 or less adds the interval check, and a bid below
     * the start price gives RESULT_PRICE_LOW.
     */
    public int validatePrice(){
        // The empty check must come first because new BigDecimal on an empty string throws
        // NumberFormatException.
        String price = getInputPriceStr();
        if (StringUtils.isEmpty(price)) return RESULT_EMPTY;

        //    输入价格为0
        if (isZeroOrNegative(price)) {
            return RESULT_ZERO;
        }

        String offerPrice = getValidOfferPrice();
        if (!StringUtils.isEmpty(offerPrice)) {
            // A bid equal to the offer already counts as too low, before the interval is checked.
            if (isLessOrEqual(price, offerPrice)){
                return RESULT_PRICE_LOW;
            }

            // The sum is built in BigDecimal, so decimal intervals add exactly.
            if (isLessThan(new BigDecimal(price), new BigDecimal(offerPrice).add(new BigDecimal(auction.liveItems.get(auction.curitem).interval)))) {
                return RESULT_ADD_LOW_INTERVAL;
            }

        }else{
            // 第一次出价，输入价格
            if(isZeroOrNegative(auction.liveItems.get(auction.curitem).price)
                    && isLessThan(price, auction.liveItems.get(auction.curitem).interval)){
                // 起拍价为0并且出价低于加价幅度
                return RESULT_LOW_INTERVAL;
            }
            // Also reached when the start price is 0 or less and the interval check passed; in
            // that case any positive price passes here.
            if (isLessThan(price, auction.liveItems.get(auction.curitem).price)) {
                return RESULT_PRICE_LOW;
            }

        }
        return RESULT_OK;
    }

    /**
     * Zero and negatives both match; BigDecimal compareTo ignores scale, so "0.00" also counts as
     * zero.
     */
    boolean isZeroOrNegative(String priceStr){
        return new BigDecimal(priceStr).compareTo(new BigDecimal(0))<=0;
    }

    /**
     * The String overloads parse both sides, so callers must pass numeric text or parsing throws.
     */
    boolean isLessOrEqual(String priceStr1, String priceStr2){
        return isLessOrEqual(new BigDecimal(priceStr1), new BigDecimal(priceStr2));
    }

    boolean isLessOrEqual(BigDecimal price1, BigDecimal price2){
        return price1.compareTo(price2) <= 0;
    }

    boolean isLessThan(String priceStr1, String priceStr2){
        return isLessThan(new BigDecimal(priceStr1), new BigDecimal(priceStr2));
    }

    boolean isLessThan(BigDecimal price1, BigDecimal price2){
        return price1.compareTo(price2) < 0;
    }
}
