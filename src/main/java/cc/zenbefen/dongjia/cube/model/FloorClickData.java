/*
 * Mutable click payload built with setters and handed to floor click listeners. item is untyped,
 * so receivers cast it according to type; the empty-notice holder sends the floor's
 * auctionStatistic with type "empty" and index 0.
 */
package cc.zenbefen.dongjia.cube.model;

/**
 * 楼层内的点击：被点的数据、点击类型（如 "pay"、"bid"）与按钮序号。
 */
public class FloorClickData {

    private Object item;

    private String type;

    private int index;

    public Object getItem() {
        return item;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
