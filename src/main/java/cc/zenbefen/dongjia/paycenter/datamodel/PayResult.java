/*
 * Records the outcome of one payment attempt: a result code given to the constructor, the pay type
 * and channel, prepay and resume flags, an error message and the split-payment step. The four is*
 * result checks compare only code, so a code outside 0 to 3 makes all of them false. isMultiPay
 * tests payType against PayConstant.PAY_TYPE_FEN_CI.
 */
package cc.zenbefen.dongjia.paycenter.datamodel;

import java.io.Serializable;

public class PayResult implements Serializable {

    public static final int PAY_TYPE_CHANNEL_DEFAULT = 0;       //默认类型
    /**
     * RESULT_CANCEL and PAY_TYPE_CHANNEL_DEFAULT are both 0, but they belong to different fields,
     * code and payChannel.
     */
    public static final int RESULT_CANCEL = 0;                  //支付 未支付 取消
    public static final int RESULT_SUCCESS = 1;                 //结果页 成功
    public static final int RESULT_FAILURE = 2;                 //结果页 失败
    public static final int RESULT_UN_CONFIRM = 3;              //结果页 待确认


    private int code;

    private boolean isPrepay = false;    //预付

    /**
     * Starts as PAY_TYPE_UNKNOWN (-1), so isMultiPay stays false until setPayType is called with
     * 5.
     */
    private int payType = PayConstant.PAY_TYPE_UNKNOWN;  //支付类型  1支付宝 2微信 3网银 4微信公众号 5分次支付

    private int payChannel = PAY_TYPE_CHANNEL_DEFAULT;    //支付渠道类型  1通联支付

    private String errorMessage;  //错误信息

    private boolean resumeCheckResult = false;

    private int stepNum;  //分次支付的步骤

    public void setResumeCheckResult(boolean resumeCheckResult) {
        this.resumeCheckResult = resumeCheckResult;
    }

    public int getStepNum() {
        return stepNum;
    }

    public void setStepNum(int stepNum) {
        this.stepNum = stepNum;
    }


    public boolean isResumeCheckResult() {
        return resumeCheckResult;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public boolean isMultiPay(){  //组合支付
        return getPayType() == PayConstant.PAY_TYPE_FEN_CI;
    }

    public boolean isPrepay() {
        return isPrepay;
    }

    public void setPrepay(boolean prepay) {
        isPrepay = prepay;
    }

    /**
     * There is no no-argument constructor, so every instance starts with an explicit code.
     */
    public PayResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String message) {
        this.errorMessage = message;
    }


    public boolean isSuccess() {
        return getCode() == RESULT_SUCCESS;
    }

    public boolean isCancel() {
        return getCode() == RESULT_CANCEL;
    }

    public boolean isFailed() {
        return getCode() == RESULT_FAILURE;
    }

    public boolean isUnConfirm() {
        return getCode() == RESULT_UN_CONFIRM;
    }

    @Override
    public String toString() {
        // Includes only code, isPrepay, payType and errorMessage; payChannel, stepNum and
        // resumeCheckResult do not appear in the text.
        return "PayResult{" +
                "code=" + code +
                ", isPrepay=" + isPrepay +
                ", payType=" + payType +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
