/*
 * Plain mutable holder for one charge entry: an int cpid, a boolean state, and six String fields
 * (desc, rate, realpay, refund, charge, cal). Any figures in the String fields arrive unparsed, so
 * callers must parse them themselves. Getters and setters only copy values and do no checks. Until
 * set, cpid reads 0, state reads false and every String reads null.
 */
package cc.zenbefen.dongjia.model.charge;

public class Charge {

    private int     cpid;
    private String desc;
    private String  rate;
    private String  realpay;
    private String  refund;
    private String  charge;
    private String  cal;
    private boolean state;

    public int getCpid() {
        return cpid;
    }

    public void setCpid(int cpid) {
        this.cpid = cpid;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRealpay() {
        return realpay;
    }

    public void setRealpay(String realpay) {
        this.realpay = realpay;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getCal() {
        return cal;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
