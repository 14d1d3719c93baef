package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller;

/**
 * Told by the seller order rows which action the user took: the row's index (-1 for the detail
 * header) and the action code of the button.
 */
public interface OrderActionListener {
    void onOrderAction(long index, int action);
}
