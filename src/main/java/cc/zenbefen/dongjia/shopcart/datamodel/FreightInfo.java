package cc.zenbefen.dongjia.shopcart.datamodel;

/**
 * The freight matched for an order, in fen.
 */
public class FreightInfo extends CashAmount {

    public FreightInfo() {
    }

    public FreightInfo(CashAmount amount) {
        setAmount(amount.getAmount());
    }

    public long getFreight() {
        return getAmount();
    }
}
