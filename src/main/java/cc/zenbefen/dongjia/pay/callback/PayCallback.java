package cc.zenbefen.dongjia.pay.callback;

/**
 * The buttons of the older pay result row.
 */
public interface PayCallback {
    void checkAllOrders();

    void checkOrder(String balanceId);

    void continuePay(String balanceId);

    void goHome();
}
