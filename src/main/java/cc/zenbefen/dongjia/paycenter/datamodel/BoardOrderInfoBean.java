/*
 * Holds one board order that Gson builds from JSON: the board, its order, a link string and the
 * list of members, each filled from the JSON key named in its SerializedName annotation. The three
 * nested static classes only hold values and have no logic. The outer class adds five boolean
 * checks that read only the order part. Two compare the order's status and three compare its
 * orderFinish against private constants. Each check returns false when no order was set or parsed,
 * so callers can test state without a null check of their own.
 */
package cc.zenbefen.dongjia.paycenter.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 作品订单信息
 */
public class BoardOrderInfoBean {

    /**
     * These are values of the order's orderFinish field: collecting not started, in progress, and
     * finished. Only isOrderNotOpen, isOrderOpen and isOrderFinished compare against them.
     */
    private final static int ORDER_FINISH_STATUS_NOT_OPEN = 1;
    private final static int ORDER_FINISH_STATUS_OPEN = 2;
    private final static int ORDER_FINISH_STATUS_FINISH = 3;

    /**
     * isBoardStatusOpen and isBoardStatusNotOpen compare these with the order's status field, not
     * with the board's own status or boardFinish. Here 1 means open, while 1 means not open among
     * the orderFinish codes, so the two sets must not be mixed.
     */
    private final static int BOARD_FINISH_STATUS_OPEN = 1;
    private final static int BOARD_FINISH_STATUS_NOT_OPEN = 2;

    /**
     * 作品
     */
    @SerializedName("board")
    private BoardBean board;

    /**
     * 作品订单
     */
    @SerializedName("order")
    private OrderBean order;

    /**
     * 作品链接
     */
    @SerializedName("boardurl")
    private String boardurl;

    /**
     * 作品凑单成员
     */
    @SerializedName("member")
    private List<MemberBean> member;

    /**
     * Returns the link string as parsed. It is null when the JSON had no boardurl key, since Gson
     * leaves missing fields at their default.
     */
    public String getBoardurl() {

        return boardurl;
    }

    public void setBoardurl(String boardurl) {
        this.boardurl = boardurl;
    }

    /**
     * Null when the board key is absent. None of the status checks below reads it.
     */
    public BoardBean getBoard() {
        return board;
    }

    public void setBoard(BoardBean board) {
        this.board = board;
    }

    /**
     * The order part is the only input of all five status checks. Replacing it through setOrder
     * changes their answers at once, because nothing is cached.
     */
    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this bean. It is
     * null when the JSON had no member key.
     */
    public List<MemberBean> getMember() {
        return member;
    }

    /**
     * Keeps the given reference, not a copy.
     */
    public void setMember(List<MemberBean> member) {
        this.member = member;
    }

    /**
     * 作品是否可售
     */
    public boolean isBoardStatusOpen() {
        // Example: order.status 1 gives true, while 2 or any other value gives false. A missing
        // order gives false rather than throwing.
        return getOrder() == null ? false : getOrder().getStatus() == BOARD_FINISH_STATUS_OPEN;
    }

    /**
     * 作品不可售
     */
    public boolean isBoardStatusNotOpen(){
        // False both when no order is present and when status is anything other than 2, so false
        // here does not mean the board is open.
        return getOrder() == null ? false : getOrder().getStatus() == BOARD_FINISH_STATUS_NOT_OPEN;
    }

    /**
     * 未开始凑单
     */
    public boolean isOrderNotOpen() {
        // The three orderFinish checks exclude one another. For an order whose orderFinish is 0,
        // which is also its value when the key is absent, all three return false.
        return getOrder() == null ? false : getOrder().getOrderFinish() == ORDER_FINISH_STATUS_NOT_OPEN;
    }

    /**
     * 凑单中
     */
    public boolean isOrderOpen() {
        // Example: orderFinish 2 makes this true, while isOrderNotOpen and isOrderFinished are
        // false.
        return getOrder() == null ? false : getOrder().getOrderFinish() == ORDER_FINISH_STATUS_OPEN;
    }

    /**
     * 凑单结束
     */
    public boolean isOrderFinished() {
        // True only for orderFinish 3. A null order yields false, just as an unfinished one does.
        return getOrder() == null ? false : getOrder().getOrderFinish() == ORDER_FINISH_STATUS_FINISH;
    }


    /**
     * 作品信息
     */
    public static class BoardBean {

        /**
         * Each JSON key maps to one field by its SerializedName value. A key missing from the
         * input leaves a numeric field at 0 and a string field at null.
         */
        @SerializedName("id")
        private long id;
        @SerializedName("createtm")
        private long createtm;
        @SerializedName("updatetm")
        private long updatetm;
        @SerializedName("uid")
        private long uid;
        @SerializedName("iid")
        private long iid;
        @SerializedName("title")
        private String title;
        @SerializedName("cover")
        private String cover;
        /**
         * Prices come in two forms, each read from its own key: the numbers headPrice and
         * memberPrice, and the strings headPriceString and memberPriceString. Nothing in this
         * class derives one form from the other.
         */
        @SerializedName("headPrice")
        private long headPrice;
        @SerializedName("memberPrice")
        private long memberPrice;
        @SerializedName("subtitle")
        private String subtitle;
        /**
         * Held as the raw long values from the JSON; no conversion or comparison with the current
         * time happens here.
         */
        @SerializedName("offshellTime")
        private long offshellTime;
        @SerializedName("onshellTime")
        private long onshellTime;
        /**
         * This is the board's own status. The outer isBoardStatus checks do not read it; they read
         * OrderBean.status.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("numbers")
        private int numbers;
        @SerializedName("weight")
        private int weight;
        @SerializedName("craftsmanId")
        private long craftsmanId;
        @SerializedName("boardType")
        private int boardType;
        @SerializedName("boardChannel")
        private int boardChannel;
        @SerializedName("headPriceString")
        private String headPriceString;
        @SerializedName("memberPriceString")
        private String memberPriceString;
        /**
         * The key activityAddr is separate from the lowercase activityaddr key read by OrderBean,
         * because Gson matches keys case-sensitively.
         */
        @SerializedName("activityAddr")
        private String activityAddr;
        /**
         * boardCanSale and boardFinish are ints taken as sent, and no method in this file
         * interprets them.
         */
        @SerializedName("boardCanSale")
        private int boardCanSale;
        @SerializedName("boardFinish")
        private int boardFinish;
        @SerializedName("suid")
        private long suid;
        @SerializedName("username")
        private String username;

        /**
         * uid, suid, craftsmanId and currentUid come from separate keys, and nothing here compares
         * them.
         */
        @SerializedName("currentUid")
        private long currentUid;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getCreatetm() {
            return createtm;
        }

        public void setCreatetm(long createtm) {
            this.createtm = createtm;
        }

        public long getUpdatetm() {
            return updatetm;
        }

        public void setUpdatetm(long updatetm) {
            this.updatetm = updatetm;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public long getIid() {
            return iid;
        }

        public void setIid(long iid) {
            this.iid = iid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public long getHeadPrice() {
            return headPrice;
        }

        public void setHeadPrice(long headPrice) {
            this.headPrice = headPrice;
        }

        public long getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(long memberPrice) {
            this.memberPrice = memberPrice;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public long getOffshellTime() {
            return offshellTime;
        }

        public void setOffshellTime(long offshellTime) {
            this.offshellTime = offshellTime;
        }

        public long getOnshellTime() {
            return onshellTime;
        }

        public void setOnshellTime(long onshellTime) {
            this.onshellTime = onshellTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getNumbers() {
            return numbers;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public long getCraftsmanId() {
            return craftsmanId;
        }

        public void setCraftsmanId(long craftsmanId) {
            this.craftsmanId = craftsmanId;
        }

        public int getBoardType() {
            return boardType;
        }

        public void setBoardType(int boardType) {
            this.boardType = boardType;
        }

        public int getBoardChannel() {
            return boardChannel;
        }

        public void setBoardChannel(int boardChannel) {
            this.boardChannel = boardChannel;
        }

        public String getHeadPriceString() {
            return headPriceString;
        }

        public void setHeadPriceString(String headPriceString) {
            this.headPriceString = headPriceString;
        }

        public String getMemberPriceString() {
            return memberPriceString;
        }

        public void setMemberPriceString(String memberPriceString) {
            this.memberPriceString = memberPriceString;
        }

        public String getActivityAddr() {
            return activityAddr;
        }

        public void setActivityAddr(String activityAddr) {
            this.activityAddr = activityAddr;
        }

        public int getBoardCanSale() {
            return boardCanSale;
        }

        public void setBoardCanSale(int boardCanSale) {
            this.boardCanSale = boardCanSale;
        }

        public long getSuid() {
            return suid;
        }

        public void setSuid(long suid) {
            this.suid = suid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public long getCurrentUid() {
            return currentUid;
        }

        public void setCurrentUid(long currentUid) {
            this.currentUid = currentUid;
        }

        public int getBoardFinish() {
            return boardFinish;
        }

        public void setBoardFinish(int boardFinish) {
            this.boardFinish = boardFinish;
        }
    }

    /**
     * 订单详情
     */
    public static class OrderBean {

        @SerializedName("boid")
        private long boid;
        @SerializedName("number")
        private int number;
        /**
         * The three order checks of the outer class compare this with 1, 2 and 3. A value of 0,
         * which a missing key leaves, matches none of them.
         */
        @SerializedName("orderFinish")
        private int orderFinish;
        @SerializedName("orderTime")
        private long orderTime;
        /**
         * isBoardStatusOpen compares this with 1 and isBoardStatusNotOpen compares it with 2.
         */
        @SerializedName("status")
        private int status;
        /**
         * orderLeftMember and orderLeftTime are raw values as sent; no code here decrements or
         * recomputes them.
         */
        @SerializedName("orderLeftMember")
        private int orderLeftMember;
        @SerializedName("orderLeftTime")
        private long orderLeftTime;
        @SerializedName("activityaddr")
        private String activityaddr;

        public long getBoid() {
            return boid;
        }

        public void setBoid(long boid) {
            this.boid = boid;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getOrderFinish() {
            return orderFinish;
        }

        public void setOrderFinish(int orderFinish) {
            this.orderFinish = orderFinish;
        }

        public long getOrderTime() {
            return orderTime;
        }

        public void setOrderTime(long orderTime) {
            this.orderTime = orderTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getOrderLeftMember() {
            return orderLeftMember;
        }

        public void setOrderLeftMember(int orderLeftMember) {
            this.orderLeftMember = orderLeftMember;
        }

        public long getOrderLeftTime() {
            return orderLeftTime;
        }

        public void setOrderLeftTime(long orderLeftTime) {
            this.orderLeftTime = orderLeftTime;
        }

        public String getActivityaddr() {
            return activityaddr;
        }

        public void setActivityaddr(String activityaddr) {
            this.activityaddr = activityaddr;
        }
    }

    /**
     * 凑单成员
     */
    public static class MemberBean {

        /**
         * inviteuid, intime and status are numbers, while mtype is kept as a String, so comparing
         * mtype needs string equality rather than ==.
         */
        @SerializedName("inviteuid")
        private long inviteuid;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("intime")
        private long intime;
        @SerializedName("mtype")
        private String mtype;
        @SerializedName("username")
        private String username;
        @SerializedName("status")
        private int status;

        public long getInviteuid() {
            return inviteuid;
        }

        public void setInviteuid(long inviteuid) {
            this.inviteuid = inviteuid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getIntime() {
            return intime;
        }

        public void setIntime(long intime) {
            this.intime = intime;
        }

        public String getMtype() {
            return mtype;
        }

        public void setMtype(String mtype) {
            this.mtype = mtype;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }


}
