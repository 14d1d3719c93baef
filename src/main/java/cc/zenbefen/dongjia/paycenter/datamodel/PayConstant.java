/*
 * Collects the shared keys and integer codes of the pay flow: string keys for passing results
 * along, pay type ids, WeChat result codes, status codes, balance kinds and one server error code.
 */
package cc.zenbefen.dongjia.paycenter.datamodel;

public class PayConstant {

    public static final String WECHAT_KEY_RESULT_STATUS = "key_pay_status";
    public static final String WECHAT_KEY_RESULT_MESSAGE = "key_result_message";
    public static final String WECHAT_KEY_RESULT_TRADE_NO = "key_result_trade_no";
    public static final int PAY_TYPE_UNKNOWN = -1;
    public static final int PAY_TYPE_ZHI_FU_BAO = 1;                //支付宝
    public static final int PAY_TYPE_WEI_XIN = 2;                  // APP微信
    public static final int PAY_TYPE_WANG_YING = 3;                 //网银
    public static final int PAY_TYPE_WEI_XIN_GONG_ZHONG_HAO = 4;   //公众号微信
    public static final int PAY_TYPE_FEN_CI = 5; // 组合支付
    /**
     * Aliases PAY_TYPE_WEI_XIN, so changing that value also changes the default.
     */
    public static final int DEFAULT_PAY_TYPE = PAY_TYPE_WEI_XIN; // 默认支付方式

    public static final int PAY_RESULT_WECHAT_CANCEL = 150;//微信取消
    public static final int PAY_RESULT_WECHAT_FAIL = 151; //微信失败
    public static final int PAY_RESULT_WECHAT_OK = 152;   //微信成功


    /**
     * These are the same numbers as the STATUS_ constants in PayBalanceResultBean but are defined
     * separately, so a change to one set does not reach the other.
     */
    public static final int PAY_RESULT_STATUS_NOT_PAY = 0;                      //未支付
    public static final int PAY_RESULT_STATUS_SUCCESS = 1;//支付成功
    public static final int PAY_RESULT_STATUS_CONFIRMING = 2;                   //确认中


    public static final int BALANCE_INFO_PAY_TYPE_NORMAL = 1;                   //普通类型支付
    public static final int BALANCE_INFO_PAY_TYPE_CART = 2;                      //凑单


    public static final int ERROR_CODE_PREPAY_SUCCESS_WAITING_THIRD_STATUS = 104060101;  //预支付成功，等待第三方状态


    /**
     * Keys naming the status, error message and step number of a result, matching the code,
     * errorMessage and stepNum that PayResult holds.
     */
    public static String KEY_RESULT_STATUS = "key_result_status";
    public static String KEY_RESULT_ERROR_MESSAGE = "key_result_error_message";
    public static String KEY_RESULT_STEP_NUM = "key_result_step_num";
}
