package cc.zenbefen.dongjia.ui.activity.auction;

import android.content.Context;

import cc.zenbefen.dongjia.base.util.StringUtils;

/**
 * Price rules of the lot in the single-lot auction yard (see AuctionPriceCalculator): start price,
 * step and, for some lots, the lowest and highest raise; while such a range is set the price is
 * raised by the plus button only and the hint names the range.
 */
public class PriceHelper extends AuctionPriceCalculator {

    public interface PriceView {

        /**
         * The rules are known (or changed): typing allowed or not, hints.
         */
        void onPriceHelperReady(PriceHelper helper);
    }

    private String auctionId;
    private int auctionType;
    private String interval = "1";
    private String customHint;

    public PriceHelper(Context context) {
        super(context);
    }

    public void setView(final PriceView view) {
        setListener(new PriceInputListener() {
            @Override
            public void configurePriceInput(AuctionPriceCalculator priceCalculator) {
                view.onPriceHelperReady(PriceHelper.this);
            }
        });
    }

    public void setAuction(String currentPrice, String auctionId) {
        this.auctionId = auctionId;
        updatePriceAndDeposit(currentPrice, null);
    }

    /**
     * 1 a rising-price lot, 2 a falling-price one.
     */
    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setPriceRange(String startPrice, String interval, String addPriceMin, String addPriceMax) {
        this.interval = StringUtils.isEmpty(interval) ? "1" : interval;
        boolean ranged = !StringUtils.isEmpty(addPriceMin) && !StringUtils.isEmpty(addPriceMax);
        customHint = ranged ? "加价幅度 ¥" + addPriceMin + " - ¥" + addPriceMax : null;
        updatePriceConfig("0", this.interval, startPrice, ranged ? addPriceMax : null);
    }

    public boolean isInputAllowed() {
        return allowsTyping();
    }

    public String calcAddPrice(String input) {
        return addIncrement(input);
    }

    /**
     * The hint of a lot with a raise range; null for the others.
     */
    public String getCustomHint() {
        return customHint;
    }

    public String getDefaultHint(Context context) {
        return getPriceHint(context);
    }

    public String getDefaultMinAddPrice(Context context) {
        return "¥" + interval;
    }
}
