package cc.zenbefen.dongjia.paycenter;

/**
 * The steps of a payment started through PayManager that the paying screen handles itself: the
 * payment went through and its result is to be fetched, or the payment was left.
 */
public interface PayFlowListener {
    void onQueryPayResult();

    void onCancel();
}
