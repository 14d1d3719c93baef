/*
 * Starts a payment by building a new PrePayController for each call; pay hands it the caller's
 * listener directly, while payLegacy first wraps the listener in a PayFinishHandler made from the
 * same settings and activity.
 */
package cc.zenbefen.dongjia.paycenter;

import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.paycenter.payflow.PayFinishHandler;
import cc.zenbefen.dongjia.paycenter.prepay.PrePayController;

public class PayCenter {

    @Deprecated
    public static void payLegacy(FragmentActivity activity, PrePayInfo prePayInfo, PayFinishListener listener) {
        new PrePayController().startPrePay(prePayInfo, activity, new PayFinishHandler(prePayInfo, activity, listener));
    }

    public static void pay(FragmentActivity activity, PrePayInfo prePayInfo, PayFinishListener listener) {
        new PrePayController().startPrePay(prePayInfo, activity, listener);
    }
}
