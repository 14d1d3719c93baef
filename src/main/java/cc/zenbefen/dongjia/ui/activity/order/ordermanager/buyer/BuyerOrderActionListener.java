package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer;

/**
 * Told by the buyer order rows which action the user took: the order (or the row's type or index)
 * and the action code of the button.
 */
public interface BuyerOrderActionListener {
    void onOrderAction(long order, int action);

    /**
     * The older detail header's form: a row position (-1 for the header) and the action code.
     */
    default void onAction(int position, int action) {
        onOrderAction(position, action);
    }
}
