package cc.zenbefen.dongjia.ordermanager.datamodel;

/**
 * The group-buy (board) of an order on the older buyer detail (OrderDetailInfo): the board
 * itself and what sharing it links to.
 */
public class Board extends OrderDetailInfo {

    public Board() {
    }

    public Board(OrderDetailInfo info) {
        setBoardUrl(info.getBoardUrl());
        setBoard(info.getBoard());
        setOrder(info.getOrder());
        setMembers(info.getMembers());
    }

    public Info getInfo() {
        return new Info(getBoard());
    }

    public ShareInfo getShareInfo() {
        return new ShareInfo(getBoardUrl(), getBoard() == null ? 0L : getBoard().getBoardId());
    }

    /**
     * The board's id, status, cover, title and description.
     */
    public static class Info {
        private final BoardInfo board;

        Info(BoardInfo board) {
            this.board = board;
        }

        public long getId() {
            return board == null ? 0L : board.getBoardId();
        }

        public int getStatus() {
            return board == null ? 0 : board.getStatus();
        }

        public String getCover() {
            return board == null ? null : board.getCover();
        }

        public String getTitle() {
            return board == null ? null : board.getTitle();
        }

        public String getDescription() {
            return board == null ? null : board.getSubtitle();
        }
    }

    /**
     * The page sharing opens, and what it is shared from.
     */
    public static class ShareInfo {
        private final String link;
        private final long sourceId;

        ShareInfo(String link, long sourceId) {
            this.link = link;
            this.sourceId = sourceId;
        }

        public String getLink() {
            return link;
        }

        public long getSourceId() {
            return sourceId;
        }

        public int getSourceType() {
            return -1;
        }
    }
}
