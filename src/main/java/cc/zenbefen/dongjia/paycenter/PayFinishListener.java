/*
 * Callback that PayCenter hands to the pay flow to receive the PayResult.
 */
package cc.zenbefen.dongjia.paycenter;

import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;

public interface PayFinishListener {
    void onPayFinish(PayResult result);
}
