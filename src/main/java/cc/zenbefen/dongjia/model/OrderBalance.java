package cc.zenbefen.dongjia.model;

/**
 * The older checkout's answer for one item's order balance (v4/order/newBalance), holding the
 * current bean.
 */
public class OrderBalance {

    private cc.zenbefen.dongjia.shopcart.datamodel.OrderBalance balance;

    public OrderBalance() {
    }

    public OrderBalance(cc.zenbefen.dongjia.shopcart.datamodel.OrderBalance balance) {
        this.balance = balance;
    }

    public cc.zenbefen.dongjia.shopcart.datamodel.OrderBalance getBalance() {
        return balance;
    }
}
