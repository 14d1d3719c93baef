/*
 * Plain holder for a title, description, amount and limit amount with no JSON annotations, filled
 * and read through its setters and getters. Under Gson's default naming its fields map to keys
 * with the same names.
 */
package cc.zenbefen.dongjia.coupon.datamodel;

public class CouponSummary {

    private String title;

    private String description;

    private long amount;

    private long limitAmount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(long limitAmount) {
        this.limitAmount = limitAmount;
    }
}
