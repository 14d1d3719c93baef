package cc.zenbefen.dongjia.tradeline.pay.contract;

import android.os.Bundle;

/**
 * Pays one instalment of a settlement.
 */
public interface PayStepPresenterContract {

    void attachView(PayStepView view);

    void start();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedState);

    String getOrderId();

    String getPayAmount();

    /**
     * price is the typed amount in yuan; alipay false means WeChat.
     */
    void prePay(String price, boolean alipay);
}
