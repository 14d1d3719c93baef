/*
 * Serializable set of settings for one payment: the balance id to pay plus an optional client
 * amount and flags that the pay flow reads; the details page sets only the balance id. Being
 * Serializable, it can be put into an Intent or Bundle as a whole.
 */
package cc.zenbefen.dongjia.paycenter;

import java.io.Serializable;

public class PrePayInfo implements Serializable{

    public static final int PAY_ORDER_TYPE_PRE_SALE_FUNDS = 1;

    /**
     * multiplePayOnly, isPayDeposit and mPayCancelBack start false and defaultPayType starts at 2;
     * fields without an initializer start as false, 0 or null.
     */
    private String balanceId;
    /**
     * Amount set through setClientAmount(long); isClientAmount is a separate flag set by the
     * boolean overload of the same name.
     */
    private long clientAmount;
    private boolean isClientAmount;
    private boolean multiplePayOnly = false;

    private boolean isPayDeposit = false;
    private int defaultPayType = 2;
    private boolean mPayCancelBack = false;
    private boolean mInternetPayBackOnly;
    private boolean mMultiPayBackOnly;
    private boolean isCustomPaySuccessActivity;
    private boolean isCustomOrderDetail;
    private int payForOrderType;

    /**
     * Empty constructor for building the settings with setters alone; the one below sets only the
     * balance id.
     */
    public PrePayInfo() {}

    public PrePayInfo(String balanceId) {
        this.balanceId = balanceId;
    }

    public int getPayForOrderType() {
        return payForOrderType;
    }

    public void setPayForOrderType(int payForOrderType) {
        this.payForOrderType = payForOrderType;
    }

    public boolean isCustomOrderDetail() {
        return isCustomOrderDetail;
    }

    public boolean isCustomPaySuccessActivity() {
        return isCustomPaySuccessActivity;
    }

    public void setCustomOrderDetail(boolean customOrderDetail) {
        isCustomOrderDetail = customOrderDetail;
    }

    public void setCustomPaySuccessActivity(boolean customPaySuccessActivity) {
        isCustomPaySuccessActivity = customPaySuccessActivity;
    }

    public boolean isMultiPayBackOnly() {
        return mMultiPayBackOnly;
    }

    public void setMultiPayBackOnly(boolean multiPayBackOnly) {
        mMultiPayBackOnly = multiPayBackOnly;
    }

    public boolean isInternetPayBackOnly() {
        return mInternetPayBackOnly;
    }

    public void setInternetPayBackOnly(boolean internetPayBackOnly) {
        mInternetPayBackOnly = internetPayBackOnly;
    }

    public boolean isPayCancelBack() {
        return mPayCancelBack;
    }

    public void setPayCancelBack(boolean payCancelBack) {
        mPayCancelBack = payCancelBack;
    }

    public int getDefaultPayType() {
        return defaultPayType;
    }

    public void setDefaultPayType(int defaultPayType) {
        this.defaultPayType = defaultPayType;
    }

    public boolean isPayDeposit() {
        return isPayDeposit;
    }

    public void setPayDeposit(boolean payDeposit) {
        isPayDeposit = payDeposit;
    }

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public long getClientAmount() {
        return clientAmount;
    }

    public void setClientAmount(long clientAmount) {
        this.clientAmount = clientAmount;
    }

    public boolean isClientAmount() {
        return isClientAmount;
    }

    /**
     * Same name as the long setter above: a boolean argument selects this overload and sets only
     * the flag, leaving the amount unchanged.
     */
    public void setClientAmount(boolean clientAmount) {
        isClientAmount = clientAmount;
    }

    public boolean isMultiplePayOnly() {
        return multiplePayOnly;
    }

    public void setMultiplePayOnly(boolean multiplePayOnly) {
        this.multiplePayOnly = multiplePayOnly;
    }
}
