package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;

/**
 * The group-buy (board) state of an order as the older seller detail reads it: the current
 * OrderDetailInfo (board, order state, members), with the codes its order state is compared to.
 */
public class BoardInfo extends OrderDetailInfo {

    /**
     * Codes of getOrder().getStatus().
     */
    public enum BoardFinishStatus {
        BOARDED(1),
        UNBOARD(2);

        private final int code;

        BoardFinishStatus(int code) {
            this.code = code;
        }

        public int get() {
            return code;
        }
    }

    /**
     * Codes of getOrder().getOrderFinish().
     */
    public enum BoardStatus {
        FINISH(2);

        private final int code;

        BoardStatus(int code) {
            this.code = code;
        }

        public int get() {
            return code;
        }
    }

    /**
     * Inside this class the simple name BoardInfo is OrderDetailInfo's nested board, so this class
     * is named in full.
     */
    public static cc.zenbefen.dongjia.model.BoardInfo from(OrderDetailInfo info) {
        cc.zenbefen.dongjia.model.BoardInfo boardInfo = new cc.zenbefen.dongjia.model.BoardInfo();
        boardInfo.setBoardUrl(info.getBoardUrl());
        boardInfo.setBoard(info.getBoard());
        boardInfo.setOrder(info.getOrder());
        boardInfo.setMembers(info.getMembers());
        return boardInfo;
    }
}
