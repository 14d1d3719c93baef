package cc.zenbefen.dongjia.ui.activity.auction;

import android.content.Context;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;

import java.math.BigDecimal;

/**
 * Price rules of the lot on auction in the auction live yard: start price, step, the highest
 * allowed raise and the current price. validatePrice answers 0 for a valid bid, else 1 empty,
 * 2 not above the current price, 3 below one step while nobody has bid at a zero start price,
 * 4 less than one step above the current price, 5 zero or less.
 */
public class AuctionPriceCalculator {

    public static final int PRICE_VALID = 0;
    public static final int PRICE_EMPTY = 1;
    public static final int PRICE_LOW = 2;
    public static final int PRICE_LOW_INTERVAL = 3;
    public static final int PRICE_ADD_LOW_INTERVAL = 4;
    public static final int PRICE_ZERO = 5;

    public interface PriceInputListener {

        /**
         * The rules changed: whether the price may be typed, and its hint.
         */
        void configurePriceInput(AuctionPriceCalculator priceCalculator);
    }

    private final Context context;
    private PriceInputListener listener;

    private String basePrice = "0";
    private String priceStep = "1";
    private String startPrice = "0";
    private String maxPrice;
    private String currentPrice;
    private String deposit;

    public AuctionPriceCalculator(Context context) {
        this.context = context;
    }

    public void setListener(PriceInputListener listener) {
        this.listener = listener;
    }

    /**
     * A max price caps a single raise; while it is set the price can only be raised by the plus
     * button.
     */
    public void updatePriceConfig(String basePrice, String priceStep, String startPrice, String maxPrice) {
        this.basePrice = isNumber(basePrice) ? basePrice : "0";
        this.priceStep = isNumber(priceStep) ? priceStep : "1";
        this.startPrice = isNumber(startPrice) ? startPrice : "0";
        this.maxPrice = isNumber(maxPrice) && isPositive(maxPrice) ? maxPrice : null;
        if (listener != null) {
            listener.configurePriceInput(this);
        }
    }

    public void updatePriceAndDeposit(String currentPrice, String deposit) {
        this.currentPrice = isNumber(currentPrice) && isPositive(currentPrice) ? currentPrice : null;
        this.deposit = deposit;
    }

    public boolean allowsTyping() {
        return maxPrice == null;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getPriceHint(Context context) {
        return context.getString(R.string.text_hint_add_price, priceStep);
    }

    /**
     * The next bid: typed price plus one step; with nothing typed the current price plus one step,
     * or the start price (one step at a zero start price) before the first bid.
     */
    public String addIncrement(String input) {
        BigDecimal step = new BigDecimal(priceStep);
        if (!StringUtils.isEmpty(input) && isNumber(input)) {
            return new BigDecimal(input).add(step).toPlainString();
        }
        if (currentPrice != null) {
            return new BigDecimal(currentPrice).add(step).toPlainString();
        }
        return isPositive(startPrice) ? startPrice : step.toPlainString();
    }

    public int validatePrice(String price) {
        if (StringUtils.isEmpty(price) || !isNumber(price)) {
            return PRICE_EMPTY;
        }
        BigDecimal value = new BigDecimal(price);
        if (value.compareTo(BigDecimal.ZERO) <= 0) {
            return PRICE_ZERO;
        }
        BigDecimal step = new BigDecimal(priceStep);
        if (currentPrice != null) {
            BigDecimal current = new BigDecimal(currentPrice);
            if (value.compareTo(current) <= 0) {
                return PRICE_LOW;
            }
            if (value.compareTo(current.add(step)) < 0) {
                return PRICE_ADD_LOW_INTERVAL;
            }
        } else if (!isPositive(startPrice) && value.compareTo(step) < 0) {
            return PRICE_LOW_INTERVAL;
        } else if (value.compareTo(new BigDecimal(startPrice)) < 0) {
            return PRICE_LOW;
        }
        return PRICE_VALID;
    }

    private static boolean isNumber(String s) {
        if (StringUtils.isEmpty(s)) {
            return false;
        }
        try {
            new BigDecimal(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isPositive(String s) {
        return new BigDecimal(s).compareTo(BigDecimal.ZERO) > 0;
    }
}
