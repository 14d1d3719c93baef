/*
 * Holds five values for one item, set together through the constructor, with two sets of readers
 * over the same fields. The plain getters read them as quantity, start time, end time and status,
 * while getState, getMaxOffer and getEnded read the quantity, endTime and status slots under
 * another meaning, so calling a setter under one name also changes what the paired reader returns.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class ItemTiming {

    private long itemId;
    private int quantity;
    private long startTime;
    private long endTime;
    private int status;

    public ItemTiming(long itemId, int quantity, long startTime, long endTime, int status){
        this.itemId = itemId;
        this.quantity = quantity;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    // 拍品详情变化：quantity 位放的是拍品状态，endTime 位放的是当前用户出价，status 位放的是是否结拍

    public int getState() {
        return quantity;
    }

    public long getMaxOffer() {
        return endTime;
    }

    public int getEnded() {
        return status;
    }
}
