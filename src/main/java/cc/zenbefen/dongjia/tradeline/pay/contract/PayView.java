package cc.zenbefen.dongjia.tradeline.pay.contract;

import cc.zenbefen.dongjia.libmodule.model.CountDownTime;
import cc.zenbefen.dongjia.tradeline.pay.model.PayInfoModel;

/**
 * The pay screen: hosts the pay-type page and the instalment page, and leaves to the order
 * screens when the payment is dropped.
 */
public interface PayView {

    void setPresenter(Object presenter);

    void loadPayInfo();

    void setPayInfo(PayInfoModel payInfo);

    void commitPayTypeFragment();

    void commitStepPayFragment();

    void openPayRemit(String orderId);

    void showQuitDialog();

    void openOrderList();

    void openOrderDetail(String balanceId);

    void showCountDown(CountDownTime time);

    void showPayTimeout();

    void closePage();

    void finishPage();
}
