/*
 * Implements PayFinishListener with a body that ignores every result it receives.
 */
package cc.zenbefen.dongjia.paycenter.payflow;

import cc.zenbefen.dongjia.paycenter.PayFinishListener;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;

public class EmptyPayCallback implements PayFinishListener {
    @Override
    public void onPayFinish(PayResult result) {

    }
}
