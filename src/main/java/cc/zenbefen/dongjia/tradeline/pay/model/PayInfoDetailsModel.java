/*
 * Holds one payment's figures formatted for display, plus the raw price and paid amount as
 * integers used to tell whether payment has started or finished. The bean constructor also decides
 * whether a step of the given size covers the rest, which marks this as the last payment.
 */
package cc.zenbefen.dongjia.tradeline.pay.model;

import cc.zenbefen.dongjia.data.network.bean.pay.PayInfoDetailsBean;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayInfoDetailsModel implements Serializable {

    /**
     * 已付金额
     */
    private String payAmount;

    private Integer payedType;
    /**
     * 单价
     */
    private String price;
    /**
     *  剩余尾款
     */
    private String left;

    private Integer max;
    /**
     * 分期付款进度
     */
    private Integer progress;

    /**
     * Set only by the bean constructor; the six-argument constructor leaves it null.
     */
    private Boolean isLast;

    public PayInfoDetailsModel(String payAmount, Integer payedType, String price, String left, Integer max, Integer progress) {
        this.payAmount = payAmount;
        this.payedType = payedType;
        this.price = price;
        this.left = left;
        this.max = max;
        this.progress = progress;
    }

    /**
     * b.getStep() fills payedType. max and progress are the raw price and paid amount, while the
     * strings go through MoneyUtils.format.
     */
    public PayInfoDetailsModel(PayInfoDetailsBean b, Long step) {
        this(MoneyUtils.format(b.getPayAmount()),
                b.getStep(),
                MoneyUtils.format(b.getPrice()),
                MoneyUtils.format(b.getPrice() - b.getPayAmount()),
                b.getPrice().intValue(),
                b.getPayAmount().intValue());

        // Last when step is at least price minus paid: price 1000, paid 600 and step 500 leave
        // 400, and 500 ≥ 400 gives true.
        setLast(new BigDecimal(step).compareTo(new BigDecimal(b.getPrice() - b.getPayAmount())) >= 0);
    }

    public boolean isFirst() {
        // Progress 0 means nothing paid yet; a null progress would throw on unboxing.
        return getProgress() == 0;
    }

    public boolean isFinish() {
        // equals compares values, so this is true when the paid amount matches the price.
        return getProgress().equals(getMax());
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public Integer getPayedType() {
        return payedType;
    }

    public void setPayedType(Integer payedType) {
        this.payedType = payedType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Boolean getLast() {
        return isLast;
    }

    public void setLast(Boolean last) {
        isLast = last;
    }
}
