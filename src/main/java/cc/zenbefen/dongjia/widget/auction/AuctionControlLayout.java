/*
 * Drives the bidding and comment controls of an auction screen: it inflates the input fields and
 * buttons, keeps the latest Auction and offer pushed in through its two observers, and checks
 * typed prices against them. The add button fills the price field with the next acceptable bid.
 * The send button runs checkPriceError, then either shows a toast for the error code or forwards
 * the click to the listener given by setSendListener. The price field drops anything from a
 * decimal point on as it is typed. setAuction must run before any price check or fill, since those
 * read the auction's price, interval and uid.
 */
package cc.zenbefen.dongjia.widget.auction;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.KeyboardUtil;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.Auction;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import java.math.BigDecimal;

public class AuctionControlLayout extends FrameLayoutBase implements TextWatcher {
    public EditText priceInput;
    public EditText commentInput;
    public View addPriceButton;
    public View sendPriceButton;
    public View sendCommentButton;

    private Auction auction;
    /**
     * Latest offer pushed in by offerObserver; null until one arrives, and ignored by
     * getValidOfferPrice when it carries the auction's own uid.
     */
    private privafen.auction.Auction.AuctionMessage offer;
    /**
     * Starts false, so the buttons stay as setAuction and the layout left them until
     * setIsForbidden(true) is called.
     */
    private boolean forbidden;

    /**
     * Default does nothing; the send-price button calls whatever listener is held here only when
     * checkPriceError returns CODE_VALID.
     */
    OnClickListener sendListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Hand this to the auction model so each UI change replaces the held Auction through
     * setAuction.
     */
    private UIModelObserver<Auction> auctionObserver = new UIModelObserver<Auction>() {

        @Override
        public void onUIChanged(Auction auction) {
            updateAuction(auction);
        }

        public void updateAuction(Auction auction) {
            AuctionControlLayout.this.setAuction(auction);
        }
    };

    /**
     * Hand this to the offer model so each new offer replaces the held one through setOffer.
     */
    private UIModelObserver<privafen.auction.Auction.AuctionMessage> offerObserver = new UIModelObserver<privafen.auction.Auction.AuctionMessage>() {

        @Override
        public void onUIChanged(privafen.auction.Auction.AuctionMessage offer) {
            updateOffer(offer);
        }

        public void updateOffer(privafen.auction.Auction.AuctionMessage offer) {
            AuctionControlLayout.this.setOffer(offer);
        }
    };

    public AuctionControlLayout(Context context) {
        super(context);
    }

    public AuctionControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIModelObserver<Auction> getAuctionObserver() {
        return auctionObserver;
    }

    public UIModelObserver<privafen.auction.Auction.AuctionMessage> getOfferObserver() {
        return offerObserver;
    }

    public void setSendListener(OnClickListener sendListener) {
        this.sendListener = sendListener;
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        // Inflation must come before the findView calls below, which look up its child views.
        inflate(getContext(), R.layout.widgets_auction_control, this);
        priceInput = (EditText) findView(R.id.edit_input_price);
        commentInput = (EditText) findView(R.id.edit_input_comment);
        addPriceButton = findView(R.id.btn_add_price);
        sendPriceButton = findView(R.id.btn_send_price);
        sendCommentButton = findView(R.id.btn_send_comment);

        initPriceInput();
        initCommentInput();

        addPriceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addPriceToInput();
            }
        });

        sendPriceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code not listed in the switch, which is CODE_VALID, falls to the default
                // branch and sends.
                int code = checkPriceError();
                switch (code) {
                    case CODE_EMPTY:
                        showToast(R.string.toast_auction_price_empty);
                        break;
                    case CODE_LOW:
                        showToast(R.string.toast_auction_price_low);
                        break;
                    case CODE_LOW_INTERVAL:
                        showToast(R.string.toast_auction_price_low_interval);
                        break;
                    case CODE_ADD_LOW_INTERVAL:
                        showToast(R.string.toast_auction_add_price_low_interval);
                        break;
                    case CODE_ZERO:
                        showToast(R.string.toast_auction_price_zero);
                        break;
                    default:
                        sendListener.onClick(v);
                        break;
                }
            }
        });
    }

    public void setSliding(boolean sliding) {

    }

    public void setSlidePercentage(float percentage) {

    }

    void showToast(int resId) {
        // Uses the application context for both the string and the toast, so it does not depend on
        // the view's own context.
        ToastUtil.showToast(ZenbeFenApplication.getInstance(), ZenbeFenApplication.getInstance().getString(resId));
    }

    public String getInputPriceStr() {
        return priceInput.getText().toString();
    }

    public String getValidOfferPrice() {
        // Returns the offer's price only when it came from a uid other than the auction's. With no
        // offer, or with the owner's own offer, it returns "", which callers treat as no bid to
        // beat. It reads auction.uid, so setAuction must have run once an offer is set.
        return offer == null || offer.getUid().equals(auction.uid) ? "" : offer.getPrice();
    }

    // A price is valid when it reaches the current offer plus the interval, is at least the interval
    // for a zero start price, and is not below the start price.
    public boolean isInvalidPrice(String price) {
        // Starts invalid, so non-numeric text never passes. Example with interval 10, start price
        // 0 and no foreign offer: 5 fails and 10 passes. With a foreign offer of 100, anything
        // under 110 fails.
        boolean invalid = true;
        if (StringUtils.isNumeric(price)) {
            BigDecimal inputPriceValue = new BigDecimal(price);
            if ((StringUtils.isEmpty(getValidOfferPrice())
                    || inputPriceValue.compareTo(new BigDecimal(getValidOfferPrice()).add(new BigDecimal(auction.interval))) >= 0)
                    && (new BigDecimal(auction.price).compareTo(new BigDecimal(0)) > 0
                    || inputPriceValue.compareTo(new BigDecimal(auction.interval)) >= 0)
                    && inputPriceValue.compareTo(new BigDecimal(auction.price)) >= 0) {
                invalid = false;
            }
        }
        return invalid;
    }

    public void clearPriceInput() {
        priceInput.setText("");
    }

    public void clearComment() {
        commentInput.setText("");
    }

    private void initCommentInput() {
        commentInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // Casts the context to Activity, so the view must be created in an Activity
                    // context.
                    KeyboardUtil.hideKeyboard((Activity) getContext());
                }
            }
        });
    }

    private void initPriceInput() {
        priceInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    KeyboardUtil.hideKeyboard((Activity) getContext());
                }
            }
        });
        // Registers this class as the watcher so that onTextChanged can trim decimals.
        priceInput.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only whole prices are allowed: cut off everything from the decimal point on
        if (s.toString().contains(".")) {
            // For "12.5" this keeps "12". setPrice writes back into the same field and fires
            // onTextChanged again, but the new text has no point, so it stops after one pass.
            setPrice(s.subSequence(0, s.toString().indexOf(".")));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setAuction(Auction auction) {
        this.auction = auction;
        // A missing start price becomes "0" in the passed Auction object itself, so later
        // BigDecimal parsing of auction.price never sees null.
        if (this.auction.price == null) {
            this.auction.price = "0";
        }
        priceInput.setHint(getFormattedString(R.string.text_hint_add_price, auction.interval));

        // State 1 is the only state that enables the send-price button; any other state disables
        // it.
        if (this.auction.state == 1) {
            sendPriceButton.setEnabled(true);
        } else {
            sendPriceButton.setEnabled(false);
        }
    }

    public void setOffer(privafen.auction.Auction.AuctionMessage offer) {
        this.offer = offer;
    }

    public void addPriceToInput() {
        // Focuses and clicks the field first, so it is active before the new text is placed.
        priceInput.requestFocus();
        priceInput.performClick();
        String text = getInputPriceStr();
        // Trace with interval 10. An empty field, no foreign offer and start price 0 gives 10;
        // start price 50 gives 50. A foreign offer of 100 gives 110, and a typed 120 gives 130.
        if (StringUtils.isEmpty(text)) {
            if (StringUtils.isEmpty(getValidOfferPrice())) {
                if (new BigDecimal(auction.price).compareTo(new BigDecimal(0)) <= 0) {
                    setPrice(auction.interval);
                } else {
                    setPrice(auction.price);
                }
            } else {
                setPrice(new BigDecimal(getValidOfferPrice()).add(new BigDecimal(auction.interval)).toPlainString());
            }
        } else {
            setPrice(new BigDecimal(text).add(new BigDecimal(auction.interval)).toPlainString());
        }
    }

    private void setPrice(CharSequence text) {
        priceInput.setText(text);
        // Moves the cursor to the end of the new text; skipped when the text is empty.
        if (priceInput.getText().toString().length() > 0) {
            priceInput.setSelection(priceInput.getText().toString().length());
        }
    }

    public void setIsForbidden(boolean forbidden) {
        // Acts only on a real change, so repeated calls with the same value leave the buttons
        // alone.
        if (this.forbidden != forbidden) {
            this.forbidden = forbidden;
            sendPriceButton.setEnabled(!forbidden);
            sendCommentButton.setEnabled(!forbidden);
        }
    }

    /**
     * True when the typed price is at or below the foreign offer, with equal counting as below.
     * With no foreign offer it returns false.
     */
    public boolean isInputBelowOffer() {
        if (!StringUtils.isEmpty(getValidOfferPrice())) {
            String validOfferPrice = getValidOfferPrice();
            String inputPrice = getInputPriceStr();
            BigDecimal inputValue = new BigDecimal(inputPrice);
            BigDecimal offerValue = new BigDecimal(validOfferPrice);
            if (inputValue.compareTo(offerValue) <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Result codes of checkPriceError; the send button maps each code other than CODE_VALID to its
     * own toast.
     */
    public static final int CODE_VALID = 0;
    public static final int CODE_EMPTY = 1;
    public static final int CODE_LOW = 2;
    public static final int CODE_LOW_INTERVAL = 3;
    public static final int CODE_ADD_LOW_INTERVAL = 4;
    public static final int CODE_ZERO = 5;

    /**
     * Checks in order: empty input, then a price that is not positive, then the price against the
     * foreign offer if there is one, otherwise against the start price. With an offer of 100 and
     * interval 10, 100 gives CODE_LOW, 105 gives CODE_ADD_LOW_INTERVAL and 110 gives CODE_VALID.
     * With no offer, start price 0 and interval 10, an input of 5 gives CODE_LOW_INTERVAL. With
     * start price 50, an input of 40 gives CODE_LOW.
     */
    public int checkPriceError() {
        int code = CODE_VALID;
        String inputPrice = getInputPriceStr();
        if (StringUtils.isEmpty(inputPrice)) {
            code = CODE_EMPTY;
        } else if(isNotPositive(inputPrice)) {
            code = CODE_ZERO;
        } else {
            String validOfferPrice = getValidOfferPrice();
            if (!StringUtils.isEmpty(validOfferPrice)) {
                if(isLessOrEqual(inputPrice, validOfferPrice)) {
                    return CODE_LOW;
                } else {
                    BigDecimal inputValue = new BigDecimal(inputPrice);
                    BigDecimal offerValue = new BigDecimal(validOfferPrice);
                    BigDecimal bigInterval = new BigDecimal(auction.interval);
                    if (isDecimalLessThan(inputValue, offerValue.add(bigInterval))) {
                        return CODE_ADD_LOW_INTERVAL;
                    }
                }
            } else {
                if (isNotPositive(auction.price) && isLessThan(inputPrice, auction.interval)) {
                    return CODE_LOW_INTERVAL;
                }
                if (isLessThan(inputPrice, auction.price)) {
                    return CODE_LOW;
                }
            }
        }
        return code;
    }

    /**
     * True for zero and negatives such as "0" or "-3"; compareTo ignores scale, so "0.00" also
     * counts.
     */
    boolean isNotPositive(String num) {
        return new BigDecimal(num).compareTo(new BigDecimal(0)) <= 0;
    }

    boolean isLessOrEqual(String cur, String pre) {
        return isDecimalLessOrEqual(new BigDecimal(cur), new BigDecimal(pre));
    }

    boolean isDecimalLessOrEqual(BigDecimal cur, BigDecimal pre) {
        return cur.compareTo(pre) <= 0;
    }

    boolean isLessThan(String cur, String pre) {
        return isDecimalLessThan(new BigDecimal(cur), new BigDecimal(pre));
    }

    boolean isDecimalLessThan(BigDecimal cur, BigDecimal pre) {
        return cur.compareTo(pre) < 0;
    }
}
