/*
 * Takes the order string at construction. On pay(), it runs the Alipay SDK's PayTask on an io
 * thread, wraps the raw result in AliPayResultModel and switches back to the main thread. onResult
 * then picks exactly one callback from the result status. Any exception thrown inside the chain
 * reaches onError with -1, as does a status that is not a number.
 */
package cc.zenbefen.dongjia.pay.alipay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cc.zenbefen.dongjia.paycenter.datamodel.AliPayResultModel;
import cc.zenbefen.dongjia.tradeline.pay.model.PayOrderModel;

import com.alipay.sdk.app.PayTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Pays one pre-paid order with the Alipay app and reports the outcome on the main thread:
 * 9000 paid, 8000 and 6004 still being processed, 6001 cancelled, anything else an error with
 * Alipay's status code.
 */
public class AlipayHelper {

    public interface AlipayCallback {

        void onSuccess();

        /**
         * Alipay is still processing the payment.
         */
        default void onDealing() {
            // The defaults chain onDealing to onProcessing and onError to onFailure, so an
            // implementer overrides one name of each pair; overriding the first name bypasses the
            // second.
            onProcessing();
        }

        default void onProcessing() {
        }

        default void onError(int errorCode) {
            onFailure(errorCode);
        }

        default void onFailure(int errorCode) {
        }

        void onCancel();
    }

    private final Context context;
    private final String orderInfo;
    private final AlipayCallback callback;

    public AlipayHelper(Context context, String orderInfo, AlipayCallback callback) {
        this.context = context;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    /**
     * The order string Alipay takes: the server's signed source string.
     */
    public static String buildOrderInfo(PayOrderModel payOrder) {
        return payOrder.getWaitSignStr();
    }

    public static String buildPayParams(PayOrderModel payOrder) {
        return buildOrderInfo(payOrder);
    }

    public void pay() {
        // The cast throws ClassCastException here, before any thread switch, when the context is
        // not an Activity.
        final PayTask task = new PayTask((Activity) context);
        // just emits on the calling thread. The first observeOn moves the blocking pay call onto
        // an io thread, and the second delivers the result on the main thread.
        Observable.just(orderInfo)
                .observeOn(Schedulers.io())
                .map(info -> task.pay(info, true))
                .map(AliPayResultModel::new)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResult, throwable -> callback.onError(-1));
    }

    private void onResult(AliPayResultModel result) {
        String status = result.getResultStatus();
        if (TextUtils.equals(status, "9000")) {
            callback.onSuccess();
        } else if (TextUtils.equals(status, "8000") || TextUtils.equals(status, "6004")) {
            callback.onDealing();
        } else if (TextUtils.equals(status, "6001")) {
            callback.onCancel();
        } else {
            // A status such as 4000 becomes onError(4000); a null or non-numeric status makes
            // parseInt throw NumberFormatException and becomes -1.
            int code;
            try {
                code = Integer.parseInt(status);
            } catch (NumberFormatException e) {
                code = -1;
            }
            callback.onError(code);
        }
    }
}
