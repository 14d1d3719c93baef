package cc.zenbefen.dongjia.scene.viewmodel;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

/**
 * The proxy-bid rules of one lot (ProxyBidViewModel) under the names the earlier resource list
 * uses. Prices are in fen.
 */
public class ResourceViewModel extends ProxyBidViewModel {

    /**
     * ruleType 0 the plain ladder; every is the lot's current price; hasProxyPrice whether the user
     * already set a proxy bid (someone offered).
     */
    public static class BidConfig extends ProxyBidRule {
        public BidConfig(int ruleType, long startPrice, long amplitudePrice, long every, boolean hasProxyPrice) {
            super(ruleType, startPrice, amplitudePrice, every, hasProxyPrice);
        }
    }

    /**
     * The user's proxy price on the lot (0 without one).
     */
    public void setBidRule(long proxyPrice) {
        setCurrentPrice(proxyPrice);
    }

    public void setBidConfig(BidConfig config) {
        setRule(config);
    }

    public long getInitialPrice() {
        return getEffectivePrice();
    }

    public long getMinPrice() {
        return getEffectivePrice();
    }

    public long getMaxPrice() {
        return getMinimumPrice();
    }

    public long decreasePrice(long price) {
        return priceFloorFor(price);
    }

    public long increasePrice(long price) {
        return computeNextPrice(price);
    }

    public String getInvalidPriceMessage(long price) {
        return validationMessage(price);
    }

    public long normalizePrice(long price) {
        return clampPrice(price);
    }

    public void cancelProxyBid(long itemId, ResultCallback<EmptyResult> callback) {
        withdrawProxyBid(itemId, callback);
    }

    public String getProxyBidSuccessMessage() {
        return getSuccessMessage();
    }
}
