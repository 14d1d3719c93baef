/*
 * Gson-mapped model of the customer-service part of a refund: a status code, a reason, a result
 * code, picture references, an amount and a freight refund amount, each exposed through a plain
 * getter and setter. The nested CustomerStatus enum pairs named stages with the int codes 0 to 3
 * that customerStatus carries.
 */
package cc.zenbefen.dongjia.refund.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerServerDetail {

    /**
     * Plain int, so a missing JSON key leaves 0, which is also CustomerStatus.NO_APPLAY's code.
     */
    @SerializedName("customerStatus")
    private int customerStatus;

    @SerializedName("reason")
    private String reason;

    @SerializedName("result")
    private int result;

    /**
     * Stays null, not empty, when the JSON has no "pictures" key.
     */
    @SerializedName("pictures")
    private List<String> pictures;

    @SerializedName("amount")
    private long amount;

    @SerializedName("freightRefundAmount")
    private long freightRefundAmount;

    public int getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(int customerStatus) {
        this.customerStatus = customerStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setFreightRefundAmount(long freightRefundAmount) {
        this.freightRefundAmount = freightRefundAmount;
    }

    public long getFreightRefundAmount() {
        return freightRefundAmount;
    }

    /**
     * Match a raw customerStatus by comparing it with get(), for example WAITING.get() == 1.
     */
    public enum CustomerStatus{
        NO_APPLAY(0),//无申请
        WAITING( 1),
        HANDLING(2),
        FINISH(  3);//处理结束

        private Integer code;

        CustomerStatus(Integer code){
            this.code=code;
        }
        /**
         * Unboxes the stored Integer; every constant passes an int literal, so code is never null
         * here.
         */
        public int get(){
            return code;
        }

    }
}
