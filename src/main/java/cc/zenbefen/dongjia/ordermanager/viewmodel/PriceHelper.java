/*
 * Renames PriceModifyViewModel's check and submit calls for the seller detail, forwarding each
 * argument unchanged. Unlike its sibling wrappers it has no limit setter, so it leaves the limits
 * to the base class.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;

/**
 * Price changes of the older seller detail (PriceModifyViewModel under its names).
 */
public class PriceHelper extends PriceModifyViewModel {

    public String checkWorksPrice(long value) {
        return validatePrice(value);
    }

    public String checkFreight(long value) {
        return validateFreight(value);
    }

    public void modifyPrice(String orderNo, long price, long freight, boolean usesPrivate, ResultCallback<EmptyResult> callback) {
        submitPriceChange(orderNo, price, freight, usesPrivate, callback);
    }
}
