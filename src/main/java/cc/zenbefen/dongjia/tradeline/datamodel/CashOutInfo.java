/*
 * Gson-mapped summary for a cash-out screen: a total, deposit figures, a rebate amount, a fast
 * cash-out amount, a history cash-out remaining amount, tip texts for the screen and for two tabs,
 * and a nested FinancialDetail with an amount string and a creation time. The class only stores
 * values and computes nothing. Its two tab constants are plain int keys for the history and fast
 * tabs.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

public class CashOutInfo {
    /**
     * Fixed tab keys, 0 for history and 1 for fast; nothing in this class reads them.
     */
    public static final int TAB_HISTORY = 0;
    public static final int TAB_FAST = 1;

    /**
     * The amounts here are long while FinancialDetail.amount is a String, so the two cannot be
     * compared without parsing.
     */
    @SerializedName("totalAmount")
    private long totalAmount = 0;
    @SerializedName("depositAmount")
    private long depositAmount = 0;
    @SerializedName("depositRemainAmount")
    private long depositRemainAmount = 0;
    @SerializedName("depositPayType")
    private int depositPayType = 0;
    /**
     * Unlike its neighbours it has no explicit initializer, but a long still defaults to 0 when
     * the JSON omits it.
     */
    @SerializedName("rebateAmount")
    private long rebateAmount;
    @SerializedName("cashoutTips")
    private String cashoutTips;
    @SerializedName("fastCashOutAmount")
    private long fastCashOutAmount = 0;
    @SerializedName("historyCashOutRemainAmount")
    private long historyCashOutRemainAmount = 0; // 历史返利提现可提现金额
    /**
     * The JSON keys historyCashOutTabTips and fastCashOutTabTips are shortened to historyTabTips
     * and fastTabTips in Java, and the annotations keep the wire names.
     */
    @SerializedName("historyCashOutTabTips")
    private String historyTabTips;
    @SerializedName("fastCashOutTabTips")
    private String fastTabTips;

    public void setRebateAmount(long rebateAmount) {
        this.rebateAmount = rebateAmount;
    }

    public long getHistoryCashOutRemainAmount() {
        return historyCashOutRemainAmount;
    }

    public void setHistoryCashOutRemainAmount(long historyCashOutRemainAmount) {
        this.historyCashOutRemainAmount = historyCashOutRemainAmount;
    }

    public String getHistoryTabTips() {
        return historyTabTips;
    }

    public void setHistoryTabTips(String historyTabTips) {
        this.historyTabTips = historyTabTips;
    }

    public String getFastTabTips() {
        return fastTabTips;
    }

    public void setFastTabTips(String fastTabTips) {
        this.fastTabTips = fastTabTips;
    }

    public long getFastCashOutAmount() {
        return fastCashOutAmount;
    }

    public void setFastCashOutAmount(long fastCashOutAmount) {
        this.fastCashOutAmount = fastCashOutAmount;
    }

    public int getDepositPayType() {
        return depositPayType;
    }

    public void setDepositPayType(int depositPayType) {
        this.depositPayType = depositPayType;
    }

    /**
     * Declared among the accessors rather than with the other fields; it is null when the JSON has
     * no financialDetail object.
     */
    @SerializedName("financialDetail")
    private FinancialDetail financialDetail;

    public long getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(long totalAmount) {
        this.totalAmount = totalAmount;
    }

    public long getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(long depositAmount) {
        this.depositAmount = depositAmount;
    }

    public long getDepositRemainAmount() {
        return depositRemainAmount;
    }

    public void setDepositRemainAmount(long depositRemainAmount) {
        this.depositRemainAmount = depositRemainAmount;
    }

    public long getRebateAmount() {
        return rebateAmount;
    }

    public FinancialDetail getFinancialDetail() {
        return financialDetail;
    }

    public void setFinancialDetail(FinancialDetail financialDetail) {
        this.financialDetail = financialDetail;
    }

    public String getCashoutTips() {
        return cashoutTips;
    }

    public void setCashoutTips(String cashoutTips) {
        this.cashoutTips = cashoutTips;
    }

    /**
     * Static, so it needs no enclosing CashOutInfo instance to be created.
     */
    public static class FinancialDetail{
        @SerializedName("amount")
        private String amount;
        @SerializedName("createTime")
        private long createTime;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
