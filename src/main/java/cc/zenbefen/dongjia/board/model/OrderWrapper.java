/*
 * Unwraps a JSON object whose order key holds a BoardOrder; getOrder returns null when that key is
 * absent.
 */
package cc.zenbefen.dongjia.board.model;

import com.google.gson.annotations.SerializedName;

public class OrderWrapper {
    @SerializedName("order")
    private BoardOrder order;

    public BoardOrder getOrder() {
        return order;
    }

    public void setOrder(BoardOrder order) {
        this.order = order;
    }
}
