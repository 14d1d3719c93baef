package cc.zenbefen.dongjia.data.network.bean.order;

/**
 * The group-buy (board) state of an order: whether the group formed (status), whether the
 * group-buy ended (orderFinish), the members still missing, the time left (ms) and the activity
 * page.
 */
public class BoardInfo {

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

    private Order order;

    public Order getOrder() {
        return order;
    }

    public static class Order {
        private int status;
        private int orderFinish;
        private int orderLeftMember;
        private long orderLeftTime;
        private String activityaddr;

        public int getStatus() {
            return status;
        }

        public int getOrderFinish() {
            return orderFinish;
        }

        public int getOrderLeftMember() {
            return orderLeftMember;
        }

        public long getOrderLeftTime() {
            return orderLeftTime;
        }

        public String getActivityaddr() {
            return activityaddr;
        }
    }
}
