package cc.zenbefen.dongjia.ordermanager.utils;

/**
 * Receives the buttons of the buyer order rows: position is the adapter row, action one of the
 * action codes the adapters send (1 pay, 2 cancel, 8 refund, 12 open detail, 14 contact seller ...).
 */
public interface OrderActionListener {
    void onAction(int position, int action);
}
