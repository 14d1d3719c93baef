package cc.zenbefen.dongjia.ui.activity.auction;

import android.content.Context;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;

import java.math.BigDecimal;

/**
 * Price rules of the item on auction in the live yard's bid bar: the item's price and step.
 * checkPrice answers 0 for a valid bid, else 1 empty, 2 below the item's price, 3 below one step
 * at a zero price, 5 zero or less (4, a raise below one step over the last offer, needs an offer,
 * which the live yard does not hand over).
 */
public class AuctionPriceHelper {

    public static final int PRICE_VALID = 0;
    public static final int PRICE_EMPTY = 1;
    public static final int PRICE_LOW = 2;
    public static final int PRICE_LOW_INTERVAL = 3;
    public static final int PRICE_ZERO = 5;

    public interface AuctionPriceListener {

        /**
         * The item on auction changed: typing allowed or not, and the hint.
         */
        void onPriceRuleChanged(AuctionPriceHelper helper);
    }

    private final Context context;
    private AuctionPriceListener listener;
    private LiveItem item;

    public AuctionPriceHelper(Context context) {
        this.context = context;
    }

    public void setListener(AuctionPriceListener listener) {
        this.listener = listener;
    }

    public void setAuction(AuctionLive auction) {
        item = auction == null ? null : auction.getCurrentLiveItem();
        if (listener != null) {
            listener.onPriceRuleChanged(this);
        }
    }

    /**
     * The live yard's items carry no raise cap, so a price may always be typed.
     */
    public boolean isInputEnabled() {
        return true;
    }

    public String getHint(Context context) {
        return context.getString(R.string.text_hint_add_price, getInterval());
    }

    /**
     * Typed price plus one step; with nothing typed the item's price, or one step at a zero price.
     */
    public String getNextPrice(String current) {
        String interval = getInterval();
        if (!StringUtils.isEmpty(current) && StringUtils.isNumeric(current)) {
            return new BigDecimal(current).add(new BigDecimal(interval)).toPlainString();
        }
        String price = getPrice();
        return new BigDecimal(price).compareTo(BigDecimal.ZERO) <= 0 ? interval : price;
    }

    public int checkPrice(String current) {
        if (StringUtils.isEmpty(current) || !StringUtils.isNumeric(current)) {
            return PRICE_EMPTY;
        }
        BigDecimal value = new BigDecimal(current);
        if (value.compareTo(BigDecimal.ZERO) <= 0) {
            return PRICE_ZERO;
        }
        BigDecimal price = new BigDecimal(getPrice());
        if (price.compareTo(BigDecimal.ZERO) <= 0 && value.compareTo(new BigDecimal(getInterval())) < 0) {
            return PRICE_LOW_INTERVAL;
        }
        if (value.compareTo(price) < 0) {
            return PRICE_LOW;
        }
        return PRICE_VALID;
    }

    private String getPrice() {
        return item == null || !StringUtils.isNumeric(item.price) ? "0" : item.price;
    }

    private String getInterval() {
        return item == null || !StringUtils.isNumeric(item.interval) ? "1" : item.interval;
    }
}
