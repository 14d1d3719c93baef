package cc.zenbefen.dongjia.tradeline.pay.contract;

import android.os.Bundle;

import cc.zenbefen.dongjia.tradeline.pay.model.PayInfoModel;

/**
 * Loads what a settlement still asks for and decides the pay screen's pages and its way back.
 */
public interface PayPresenter {

    void attachView(PayView view);

    void start();

    PayInfoModel getPayInfo();

    /**
     * Back pressed while the page with this tag shows.
     */
    void onBack(String tag);

    /**
     * The user confirmed leaving the payment.
     */
    void dismiss();

    void saveState(Bundle outState);

    void restoreState(Bundle savedState);
}
