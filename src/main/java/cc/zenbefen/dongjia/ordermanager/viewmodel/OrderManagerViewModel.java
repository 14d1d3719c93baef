/*
 * Renames PriceModifyViewModel's limit, check and submit calls without adding logic; each method
 * forwards its arguments unchanged.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

/**
 * Price changes of the older seller search list (PriceModifyViewModel under its names).
 */
public class OrderManagerViewModel extends PriceModifyViewModel {

    public void setAmountLimits(long priceLimit, long freightLimit) {
        setLimits(priceLimit, freightLimit);
    }

    /**
     * Returns validatePrice's string unchanged; how a passing amount is signalled is decided in
     * the base class.
     */
    public String checkPrice(long value) {
        return validatePrice(value);
    }

    public String checkFreight(long value) {
        return validateFreight(value);
    }

    public void adjustPrice(String orderNo, long price, long freight, boolean usesPrivate, ResultCallback<EmptyResult> callback) {
        submitPriceChange(orderNo, price, freight, usesPrivate, callback);
    }
}
