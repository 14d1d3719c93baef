package cc.zenbefen.dongjia.ordermanager.datamodel;

/**
 * The group-buy state of an order on the older seller detail (OrderDetailInfo): whether it can
 * be shipped or only deleted.
 */
public class OrderExtra extends OrderDetailInfo {

    public OrderExtra() {
    }

    public OrderExtra(OrderDetailInfo info) {
        setBoardUrl(info.getBoardUrl());
        setBoard(info.getBoard());
        setOrder(info.getOrder());
        setMembers(info.getMembers());
    }

    public boolean canShip() {
        return isStatusOne();
    }

    public boolean canDelete() {
        return isFinishThree();
    }

    /**
     * The group-buy (board) part, which carries the group status.
     */
    public BoardInfo getHarvest() {
        return getBoard();
    }
}
