/*
 * Wraps the three parts Gson reads for a board detail: the Item, the Board, and an activity
 * address. The address comes from the lower-case key activityaddr, which is separate from Board's
 * own activityAddr key. Any part absent from the JSON stays null.
 */
package cc.zenbefen.dongjia.board.model;

import com.google.gson.annotations.SerializedName;

public class BoardDetail {
    @SerializedName("item")
    private Item item;
    @SerializedName("activityaddr")
    private String activityAddr;
    @SerializedName("board")
    private Board board;

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public String getActivityAddr() {
        return activityAddr;
    }

    public void setActivityAddr(String activityAddr) {
        this.activityAddr = activityAddr;
    }

    public Board getBoard() {
        return board;
    }

    public void setBoard(Board board) {
        this.board = board;
    }
}
