/*
 * Renames PriceModifyViewModel's calls for the seller list; each method forwards its arguments
 * unchanged and adds no logic.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

/**
 * Price changes of the older seller list (PriceModifyViewModel under its names).
 */
public class OrdersViewModel extends PriceModifyViewModel {

    public void setPriceLimits(long priceLimit, long freightLimit) {
        setLimits(priceLimit, freightLimit);
    }

    public String checkGoodsPrice(long value) {
        return validatePrice(value);
    }

    public String checkFreight(long value) {
        return validateFreight(value);
    }

    /**
     * The callback receives the base class's result as it is; nothing here updates the row's
     * price.
     */
    public void changePrice(String orderNo, long price, long freight, boolean usesPrivate, ResultCallback<EmptyResult> callback) {
        submitPriceChange(orderNo, price, freight, usesPrivate, callback);
    }
}
