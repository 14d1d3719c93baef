package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.model;

/**
 * Header row of an order in an order list: the other party (id, name, avatar), the order's
 * position in the list (index), its status and where it was placed (origin, OrderDetail.OrderOrigin).
 */
public class OrderListRow {

    private String userId;

    private String name;

    private String avatar;

    private long index;

    private int status;

    private int origin;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Same as getUserId().
     */
    public String getUid() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same as getName().
     */
    public String getUserName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    /**
     * Group-buy (board) status of the order, ListOrderDetail.Board.BoardStatus codes.
     */
    private int boardStatus;

    public int getBoardStatus() {
        return boardStatus;
    }

    public void setBoardStatus(int boardStatus) {
        this.boardStatus = boardStatus;
    }
}
