package cc.zenbefen.dongjia.tradeline.pay.contract;

import android.os.Bundle;

/**
 * Pays a settlement in full through the channel picked on the pay-type page.
 */
public interface PayTypePresenter {

    void attachView(PayTypeView view);

    void start();

    void onResume();

    void payByWechat();

    void payByAlipay();

    /**
     * Bank transfer: the remittance page takes over.
     */
    void submitPayment();

    /**
     * Asks the server whether the payment went through.
     */
    void refreshPayStatus();

    void saveState(Bundle outState);

    void restoreState(Bundle savedState);
}
