/*
 * Holds one int payment-type code, which is 0 until setPayType replaces it.
 */
package cc.zenbefen.dongjia.paycenter.datamodel;

public class PayCenterResultModel {

    private int payType = 0;

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }
}
