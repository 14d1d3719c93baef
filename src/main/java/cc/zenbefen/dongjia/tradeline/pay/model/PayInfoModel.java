/*
 * Holds the payment screen's data built from a PayInfoBean: the balance id, reminder text,
 * remaining time, the details and instalment list, the offered payment types and formatted first
 * and minimum amounts. Derived checks read these fields to tell step, bank, multi-order and board
 * payments apart and to decide whether to show the reminder. setPayStyle, called directly or
 * through transform inside an Rx chain, records the payment style and for the security-deposit
 * style narrows payType in place.
 */
package cc.zenbefen.dongjia.tradeline.pay.model;

import android.text.TextUtils;

import cc.zenbefen.dongjia.data.enums.PayType;
import cc.zenbefen.dongjia.data.network.bean.pay.PayInfoBean;
import cc.zenbefen.dongjia.data.network.bean.pay.PayListBean;
import cc.zenbefen.dongjia.libmodule.collection.ListConverter;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class PayInfoModel implements Serializable {

    /**
     * 记录id
     */
    private String balanceId;
    /**
     * 提示语
     */
    private String remindText;
    /**
     * 支付剩余时间
     */
    private Long remainTime;
    /**
     * 支付详情
     */
    private PayInfoDetailsModel details;
    /**
     * 所有分期订单
     */
    private List<PayListModel> payList;
    /**
     * 支付方式
     */
    private List<PayTypeModel> payType;

    /**
     * 首次支付金额
     */
    private String firstPay;

    /**
     * minPay 最小支付金额
     */
    private String minPay;

    private Integer orderCount;

    private String buyerMobile;

    private Long boardOrderId;

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public String getRemindText() {
        return remindText;
    }

    public void setRemindText(String remindText) {
        this.remindText = remindText;
    }

    public Long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(Long remainTime) {
        this.remainTime = remainTime;
    }

    public PayInfoDetailsModel getDetails() {
        return details;
    }

    public void setDetails(PayInfoDetailsModel details) {
        this.details = details;
    }

    public List<PayTypeModel> getPayType() {
        return payType;
    }

    public void setPayType(List<PayTypeModel> payType) {
        this.payType = payType;
    }

    public List<PayListModel> getPayList() {
        return payList;
    }

    public void setPayList(List<PayListModel> payList) {
        this.payList = payList;
    }

    public String getFirstPay() {
        return firstPay;
    }

    public void setFirstPay(String firstPay) {
        this.firstPay = firstPay;
    }

    public String getMinPay() {
        return minPay;
    }

    public void setMinPay(String minPay) {
        this.minPay = minPay;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public void setBuyerMobile(String buyerMobile) {
        this.buyerMobile = buyerMobile;
    }

    /**
     * True only for a non-empty instalment list whose details carry the STEP type; details must be
     * non-null whenever payList is non-empty, which the bean constructor keeps since both come
     * from the bean's details.
     */
    public boolean isStepPay() {

        if (null != getPayList() && getPayList().size() > 0 && getDetails().getPayedType().equals(PayType.STEP.get()))
            return true;

        return false;
    }

    public boolean isBankPay() {
        // Null details give false rather than throwing; a null payedType would still throw.
        return null != getDetails() && getDetails().getPayedType().equals(PayType.BANK.get());
    }

    public boolean isMultiOrder() {
        // More than one order; a null count counts as a single order.
        return null != getOrderCount() && getOrderCount() > 1 ;
    }

    public boolean showTips() {
        // The reminder text is hidden for step payments even when present.
        return !isStepPay() && !TextUtils.isEmpty(getRemindText());
    }

    public Integer getTimes() {
        // Number of instalments, 0 when there is no list.
        return null == getPayList() ? 0 : getPayList().size();
    }

    public Long getBoardOrderId() {
        return boardOrderId;
    }

    public void setBoardOrderId(Long boardOrderId) {
        this.boardOrderId = boardOrderId;
    }

    /**
     * 是否为看板订单
     */
    public boolean isBoard() {
        return null != getBoardOrderId();
    }

    public int getPayStyle() {
        return payStyle;
    }

    public void setPayStyle(int payStyle) {
        this.payStyle = payStyle;
        // Security deposit keeps only types 1 and 2: [1, 3, 2] becomes [1, 2], while [3, 4] has no
        // match and stays as it is, so the list is never emptied here. payType must be non-null
        // and modifiable, since it is changed in place.
        if (payStyle == PAY_STYLE_SECURITY_DEPOSIT) {
            List<PayTypeModel> types = new ArrayList<>();
            for (PayTypeModel model : payType){
                if (model.getType() == 1 || model.getType() == 2) types.add(model);
            }

            if (!types.isEmpty()){
                payType.clear();
                payType.addAll(types);
            }
        }
    }

    /*********  保证金相关 ***************/

    private int payStyle;

    public static final int PAY_STYLE_NORMAL = 0;
    public static final int PAY_STYLE_SECURITY_DEPOSIT = 1;

    /**
     * Returns a function for Observable.map that sets the style on the incoming model and passes
     * the same instance on.
     */
    public static Func1<PayInfoModel, PayInfoModel> transform(final int payStyle){
        return new Func1<PayInfoModel, PayInfoModel>() {
            @Override
            public PayInfoModel call(PayInfoModel payInfoModel) {
                payInfoModel.setPayStyle(payStyle);
                return payInfoModel;
            }
        };
    }

    /**
     * When the bean has no details, both details and payList stay null; the bean's minPay becomes
     * the step that decides whether this payment is the last.
     */
    public PayInfoModel(PayInfoBean bean) {
        this(
                bean.getBalanceId(),
                bean.getRemindText(),
                bean.getRemainTime(),
                bean.getDetails() == null ? null : new PayInfoDetailsModel(bean.getDetails(), bean.getMinPay()),
                bean.getDetails() == null ? null : (List) ListConverter.of((PayListBean listBean) -> new PayListModel(listBean)).transform(bean.getDetails().getPaylist()),
                (List) ListConverter.of(PayTypeModel::new).transform(bean.getPayType()),
                MoneyUtils.format(bean.getFirstPay()),
                MoneyUtils.format(bean.getMinPay()),
                bean.getOrderCount(),
                bean.getBuyerMobile(),
                bean.getBoardOrderId()
        );
    }

    /**
     * The lists are stored as given, so setPayStyle's narrowing changes the caller's list too.
     */
    public PayInfoModel(String balanceId, String remindText, Long remainTime, PayInfoDetailsModel details, List<PayListModel> payList, List<PayTypeModel> payType, String firstPay, String minPay, Integer orderCount, String buyerMobile, Long boardOrderId) {
        this.balanceId = balanceId;
        this.remindText = remindText;
        this.remainTime = remainTime;
        this.details = details;
        this.payList = payList;
        this.payType = payType;
        this.firstPay = firstPay;
        this.minPay = minPay;
        this.orderCount = orderCount;
        this.buyerMobile = buyerMobile;
        this.boardOrderId = boardOrderId;
    }


}
