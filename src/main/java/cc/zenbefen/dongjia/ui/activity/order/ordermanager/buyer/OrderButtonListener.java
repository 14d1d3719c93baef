package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer;

import cc.zenbefen.dongjia.ordermanager.utils.OrderActionListener;

/**
 * The buttons of the older buyer order rows and detail (adapter position and action code); the
 * rows report them as OrderActionListener. The list screens take them as onButtonClick, the
 * detail as onOptionClick.
 */
public interface OrderButtonListener extends OrderActionListener {

    default void onButtonClick(int position, int action) {
    }

    default void onOptionClick(int position, int action) {
    }

    @Override
    default void onAction(int position, int action) {
        onButtonClick(position, action);
        onOptionClick(position, action);
    }
}
