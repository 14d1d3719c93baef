/*
 * Checks edited price and freight amounts against the limits set by setLimits, returning a message
 * string when a value is too high or null when it passes. submitPriceChange then sends the change
 * through the repository. Both limits start at zero, so before setLimits any positive amount
 * fails.
 */
package cc.zenbefen.dongjia.ordermanager.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;

public class PriceModifyViewModel extends DisposableViewModel {

    private OrderRepository orderRepository;
    private long priceLimit;
    private long freightLimit;

    public PriceModifyViewModel() {
        this.orderRepository = OrderRepository.create(disposables);
    }

    public void setLimits(long priceLimit, long freightLimit) {
        this.priceLimit = priceLimit;
        this.freightLimit = freightLimit;
    }

    /**
     * The limit itself is allowed: with priceLimit 500, a value of 500 passes and 501 returns the
     * message.
     */
    public String validatePrice(long value) {
        if (exceedsPriceLimit(value)) {
            return "修改价格已超过价格上限，无法改价，请重新输入";
        }
        return null;
    }

    public String validateFreight(long value) {
        if (value > freightLimit) {
            return "修改价格已超过运费上限，无法改价，请重新输入";
        }
        return null;
    }

    private boolean exceedsPriceLimit(long value) {
        return value > priceLimit;
    }

    public void submitPriceChange(String orderNo, long price, long freight, boolean usesPrivate, ResultCallback<EmptyResult> callback) {
        orderRepository.changeRealPay(orderNo, price, freight, usesPrivate, callback);
    }
}
