/*
 * Plain holder for a name, a detail string and a count, with no JSON annotations and no logic.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

public class OrderExtraInfo {
    private String name;
    private String detail;
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
