/*
 * Bottom bar of a live-auction screen where a viewer types a bid or a comment. Auction and
 * latest-offer updates arrive through the two UIModelObserver fields and are stored by setAuction
 * and setOffer. Every price rule works on the current item, liveItems.get(curitem), of the stored
 * auction. The plus button fills the price field from the start price, the latest offer or the
 * typed value, plus the item's interval. The send button runs checkPriceState, passes only a valid
 * bid to the listener given to setSendListener, and shows a toast for any other result. setAuction
 * must run before a non-empty price is checked, because the checks read the stored auction.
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
import cc.zenbefen.dongjia.Utils.InputUtils;
import cc.zenbefen.dongjia.Utils.KeyboardUtil;
import cc.zenbefen.dongjia.app.ZenbeFenApplication;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.umeng.socialize.facebook.controller.utils.ToastUtil;

import privafen.auction.Auction;

import java.math.BigDecimal;

/**
 * 直播拍卖底部的出价与评论输入栏
 */
public class LiveYardBottomLayout  extends FrameLayoutBase implements TextWatcher {

    /**
     * Result codes returned by checkPriceState; the send button maps each code other than
     * RESULT_VALID to its own toast. RESULT_ZERO covers any value at or below zero, not only zero
     * itself.
     */
    public static final int RESULT_VALID = 0;
    public static final int RESULT_EMPTY = 1;
    public static final int RESULT_TOO_LOW = 2;
    public static final int RESULT_TOO_LOW_INTERVAL = 3;
    public static final int RESULT_ADD_TOO_LOW_INTERVAL = 4;
    public static final int RESULT_ZERO = 5;

    /**
     * Set by setAuction and null until the first auction update arrives; setAuction may rewrite
     * its current item's price to "0".
     */
    private AuctionLive auction;
    /**
     * Latest offer from setOffer; getValidOfferPrice treats it as absent when its uid equals the
     * auction's uid.
     */
    private Auction.AuctionMessage offer;

    public EditText priceInput;
    public EditText commentInput;
    public View addPriceButton;
    public View sendPriceButton;
    public View sendCommentButton;
    public ImageView commentToggle;

    private View commentLayout;
    /**
     * Changed only through setIsForbidden; setAuction also reads it, so a later auction update
     * keeps the send button disabled.
     */
    private boolean forbidden;

    /**
     * Runs only when the send button's check returns RESULT_VALID; it does nothing until
     * setSendListener replaces it.
     */
    View.OnClickListener sendListener = new View.OnClickListener() {
        @Override public void onClick(View v) {

        }
    };

    public LiveYardBottomLayout(Context context) {
        super(context);
    }

    public LiveYardBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpenState(boolean open) {
    }

    public void setSlidePercentage(float per) {
    }

    public UIModelObserver<AuctionLive> getAuctionObserver() {
        return auctionObserver;
    }

    public UIModelObserver<Auction.AuctionMessage> getOfferObserver() {
        return offerObserver;
    }

    /**
     * Forwards each auction update to setAuction, which also refreshes the price hint and the send
     * button's enabled state.
     */
    private UIModelObserver<AuctionLive> auctionObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive o) {
            onAuctionChanged(o);
        }

        public void onAuctionChanged(AuctionLive auction) {
            setAuction(auction);
        }
    };

    /**
     * Forwards each offer update to setOffer. Nothing on screen changes; the new offer is read by
     * the next price check or plus-button press.
     */
    private UIModelObserver<Auction.AuctionMessage> offerObserver = new UIModelObserver<Auction.AuctionMessage>() {
        @Override
        public void onUIChanged(Auction.AuctionMessage o) {
            onOfferChanged(o);
        }

        public void onOfferChanged(Auction.AuctionMessage offer) {
            setOffer(offer);
        }
    };

    public void setSendListener(View.OnClickListener listener) {
        this.sendListener = listener;
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);

        // Inflates the bar's layout into this view. Every view field below is looked up from it,
        // so those fields are null until this has run.
        inflate(getContext(), R.layout.widgets_live_yard_bottom, this);

        priceInput = (EditText) findView(R.id.edit_input_price);

        commentInput = (EditText) findView(R.id.edit_input_comment);
        addPriceButton = findView(R.id.btn_add_price);
        sendPriceButton = findView(R.id.btn_send_price);
        sendCommentButton = findView(R.id.btn_send_comment);
        commentToggle = (ImageView) findView(R.id.iv_comment);
        commentLayout = findView(R.id.ll_comment);

        // Opening the comment row swaps the icon, focuses the comment field and raises the soft
        // keyboard. Closing it only swaps the icon back and hides the row.
        commentToggle.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (commentLayout.getVisibility() != VISIBLE) {
                    commentToggle.setImageResource(R.drawable.back);
                    findView(R.id.ll_comment).setVisibility(VISIBLE);
                    commentInput.requestFocus();
                    InputUtils.showSoftInput(getContext(), commentInput);
                } else {
                    commentToggle.setImageResource(R.drawable.icon_comment);
                    findView(R.id.ll_comment).setVisibility(GONE);
                }
            }
        });

        // The price focus setup also registers this class as the price field's TextWatcher.
        setupPriceFocus();
        setupCommentFocus();

        addPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                addInterval();
            }
        });

        // A bid goes out only on RESULT_VALID. Every other result shows the matching toast and
        // leaves the typed text in place.
        sendPriceButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                switch (checkPriceState()) {
                    case RESULT_VALID:
                        sendListener.onClick(v);
                        break;
                    case RESULT_ADD_TOO_LOW_INTERVAL:
                        showToast(R.string.toast_auction_add_price_low_interval);
                        break;
                    case RESULT_TOO_LOW:
                        showToast(R.string.toast_auction_price_low);
                        break;
                    case RESULT_TOO_LOW_INTERVAL:
                        showToast(R.string.toast_auction_price_low_interval);
                        break;
                    case RESULT_EMPTY:
                        showToast(R.string.toast_auction_price_empty);
                        break;
                    case RESULT_ZERO:
                        showToast(R.string.toast_auction_price_zero);
                        break;
                }
            }
        });
    }

    void showToast(int stringId) {
        ToastUtil.showToast(ZenbeFenApplication.getInstance(), ZenbeFenApplication.getInstance().getString(stringId));
    }

    public String getInputPriceStr() {
        return priceInput.getText().toString();
    }

    /**
     * Returns the latest offer's price, or an empty string when there is no offer or the offer's
     * uid equals auction.uid. Such an offer therefore counts as no offer in every price rule. When
     * an offer is stored, the auction must already be set.
     */
    public String getValidOfferPrice() {

        return offer == null || offer.getUid().equals(auction.uid) ? ""
                                                                   : offer.getPrice();
    }

    /**
     * True when the text is not a number, or below offer plus interval. It is also true when the
     * start price is 0 or less and the text is below the interval, or when the text is below the
     * start price. With offer 100 and interval 10, 109 is invalid; 110 passes if the start price
     * is not above 110. With no offer, start 0 and interval 5, 3 is invalid and 5 passes.
     */
    public boolean isPriceInvalid(String price) {

        if (!StringUtils.isNumber(price)) {
            return true;
        }

        final BigDecimal input = new BigDecimal(price);

        if (!StringUtils.isEmpty(getValidOfferPrice()) &&
            input.compareTo(new BigDecimal(getValidOfferPrice())
                    .add(new BigDecimal(auction.liveItems.get(auction.curitem).interval)))
            < 0) {
            return true;
        }

        if (new BigDecimal(auction.liveItems.get(auction.curitem).price).compareTo(BigDecimal.ZERO)
            <= 0 && input.compareTo(new BigDecimal(auction.liveItems.get(auction.curitem).interval)) < 0) {
            return true;
        }

        return input.compareTo(new BigDecimal(auction.liveItems.get(auction.curitem).price)) < 0;
    }

    public void clearPriceInput() {
        priceInput.setText("");
    }

    public void clearCommentInput() {
        commentInput.setText("");
    }

    /**
     * Losing focus hides the keyboard; the cast requires this view's context to be an Activity.
     */
    private void setupCommentFocus() {
        commentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    KeyboardUtil.hideKeyboard(((Activity) getContext()));
                }
            }
        });
    }

    private void setupPriceFocus() {
        priceInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    KeyboardUtil.hideKeyboard(((Activity) getContext()));
                }
            }
        });
        // From here on, every edit of the price field, typed or set in code, goes through
        // onTextChanged.
        priceInput.addTextChangedListener(this);
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Cuts the text at its first dot so the field holds only whole numbers: 12.5 becomes 12. The
     * setText inside setPrice fires this method again; that pass finds no dot and stops.
     */
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            setPrice(s.subSequence(0, s.toString().indexOf(".")));
        }
    }

    @Override public void afterTextChanged(Editable s) {

    }

    public void setAuction(AuctionLive auction) {
        this.auction = auction;

        // A missing start price is written back into the model item as "0", so the later new
        // BigDecimal calls on it get a number instead of null.
        if (this.auction.liveItems.get(this.auction.curitem).price == null) {
            this.auction.liveItems.get(this.auction.curitem).price = "0";
        }
        // The hint shows the current item's interval through the text_hint_add_price format
        // string.
        priceInput.setHint(getFormattedString(R.string.text_hint_add_price,
                new Object[]{auction.liveItems.get(auction.curitem).interval}));

        // Sending is enabled only while the current item's state is 1 and the user is not
        // forbidden. This resets the button on every call.
        if (this.auction.liveItems.get(this.auction.curitem).state == 1 && !forbidden) {
            sendPriceButton.setEnabled(true);
        } else {
            sendPriceButton.setEnabled(false);
        }
    }

    public void setOffer(Auction.AuctionMessage offer) {
        this.offer = offer;
    }

    /**
     * Fills the price field one step up. With an empty field and no offer that counts, it uses the
     * start price, or the interval when the start price is 0 or less: start 0 with interval 50
     * gives 50, and start 200 gives 200. With an empty field, offer 300 and interval 50, it gives
     * 350. With 120 typed and interval 50, it gives 170.
     */
    public void addInterval() {
        priceInput.requestFocus();
        priceInput.performClick();
        final String price = getInputPriceStr();
        if (StringUtils.isEmpty(price)) {
            // 无竞拍价: 直接起拍价  有竞拍价: 最新竞拍价+加价幅度
            if (StringUtils.isEmpty(getValidOfferPrice())) {
                // 起拍价不大于 0
                if (new BigDecimal(auction.liveItems.get(auction.curitem).price).compareTo(BigDecimal.ZERO) <= 0) {
                    setPrice(auction.liveItems.get(auction.curitem).interval);
                } else {
                    setPrice(auction.liveItems.get(auction.curitem).price);
                }
            } else {
                // toPlainString keeps the sum out of exponent notation; any fraction it carries is
                // then cut at the dot by onTextChanged.
                setPrice(new BigDecimal(getValidOfferPrice())
                        .add(new BigDecimal(auction.liveItems.get(auction.curitem).interval))
                        .toPlainString());
            }
        } else {
            // 有输入: 输入+加价幅度
            setPrice(new BigDecimal(price).add(new BigDecimal(auction.liveItems.get(auction.curitem).interval))
                             .toPlainString());
        }
    }

    /**
     * The text is read again after setText because onTextChanged may already have shortened it;
     * the caret is then put at its end.
     */
    private void setPrice(CharSequence text) {
        priceInput.setText(text);
        if (priceInput.getText().toString().length() > 0) {
            priceInput.setSelection(priceInput.getText().toString().length());
        }
    }

    /**
     * Acts only when the flag changes, and enables or disables both send buttons together.
     * setAuction later applies the flag together with the item's state.
     */
    public void setIsForbidden(boolean forbidden) {
        if (this.forbidden != forbidden) {

            this.forbidden = forbidden;
            sendPriceButton.setEnabled(!forbidden);
            sendCommentButton.setEnabled(!forbidden);
        }
    }

    /**
     * True when an offer that counts exists and the typed price is at or below it; without one it
     * is false whatever was typed. If an offer exists, an empty or non-numeric field makes new
     * BigDecimal throw NumberFormatException.
     */
    public boolean isInputBelowOffer() {
        if (!StringUtils.isEmpty(getValidOfferPrice())) {
            final String price = getInputPriceStr();
            if (new BigDecimal(price).compareTo(new BigDecimal(getValidOfferPrice())) <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The checks run in order, and the first failure wins. Zero or a negative value gives
     * RESULT_ZERO before any offer check. With offer 100 and interval 10: 100 gives TOO_LOW, 105
     * gives ADD_TOO_LOW_INTERVAL, 110 gives VALID. Without an offer, a price below the start price
     * gives TOO_LOW. Non-numeric input throws NumberFormatException.
     */
    public int checkPriceState() {
        final String input = getInputPriceStr();
        if (StringUtils.isEmpty(input)) {
            return RESULT_EMPTY;
        }

        if (isNotPositive(input)) {
            return RESULT_ZERO;
        }

        // Read once and used by both offer rules; empty means there is no offer or it carries the
        // auction's own uid.
        final String offerPrice = getValidOfferPrice();

        // 有最新竞拍价
        if (!StringUtils.isEmpty(offerPrice)) {

            // 不高于最新竞拍价
            if (isLessOrEqual(input, offerPrice)) {
                return RESULT_TOO_LOW;
            }

            // 不足加价幅度
            if (isLessThan(new BigDecimal(input),
                    new BigDecimal(offerPrice)
                            .add(new BigDecimal(auction.liveItems.get(auction.curitem).interval)))) {
                return RESULT_ADD_TOO_LOW_INTERVAL;
            }
        } else {
            // With a start price of 0 or less, the interval becomes the minimum. For start 0 and
            // interval 50, input 30 gives RESULT_TOO_LOW_INTERVAL, while 50 passes this rule and
            // the start-price rule.
            if (isNotPositive(auction.liveItems.get(auction.curitem).price)
                    && isLessThan(input, auction.liveItems.get(auction.curitem).interval)) {
                return RESULT_TOO_LOW_INTERVAL;
            }
            if (isLessThan(input, auction.liveItems.get(auction.curitem).price)) {
                return RESULT_TOO_LOW;
            }
        }

        return RESULT_VALID;
    }

    /**
     * BigDecimal parsing means "0.00" and "-1" both count as not positive.
     */
    boolean isNotPositive(String input) {
        return new BigDecimal(input).compareTo(BigDecimal.ZERO) <= 0;
    }

    /**
     * The String overloads parse both sides with BigDecimal, whose compareTo ignores scale, so
     * "10" and "10.0" compare as equal.
     */
    boolean isLessOrEqual(String input, String offerPrice) {
        return isLessOrEqual(new BigDecimal(input), new BigDecimal(offerPrice));
    }

    boolean isLessOrEqual(BigDecimal input, BigDecimal offerPrice) {
        return input.compareTo(offerPrice) <= 0;
    }

    boolean isLessThan(String input, String offerPrice) {
        return isLessThan(new BigDecimal(input), new BigDecimal(offerPrice));
    }

    boolean isLessThan(BigDecimal input, BigDecimal offerPrice) {
        return input.compareTo(offerPrice) < 0;
    }
}
