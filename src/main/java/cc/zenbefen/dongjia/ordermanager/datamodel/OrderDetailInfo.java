/*
 * Models an order-detail response read by Gson: a board URL, a BoardInfo, an OrderStatusInfo and a
 * list of OrderMemberInfo, each bound to its JSON key. The outer class adds predicates that
 * compare the nested order's status and orderFinish values with fixed constants, and they return
 * false whenever the order object is absent. BoardInfo and OrderStatusInfo each have their own
 * status field, and only the OrderStatusInfo one drives the predicates. The nested classes are
 * plain beans filled in by Gson and read through getters.
 */
package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetailInfo {

    /**
     * Read from the lowercase key "boardurl"; Gson matches keys by exact case, so a payload
     * spelling it "boardUrl" leaves this null.
     */
    @SerializedName("boardurl")
    private String boardUrl;

    @SerializedName("board")
    private BoardInfo board;

    @SerializedName("order")
    private OrderStatusInfo order;

    /**
     * The JSON key is the singular "member" although it holds an array; the list is null when the
     * key is missing.
     */
    @SerializedName("member")
    private List<OrderMemberInfo> members;

    public String getBoardUrl() {
        return boardUrl;
    }

    public void setBoardUrl(String boardUrl) {
        this.boardUrl = boardUrl;
    }

    public BoardInfo getBoard() {
        return board;
    }

    public void setBoard(BoardInfo board) {
        this.board = board;
    }

    public OrderStatusInfo getOrder() {
        return order;
    }

    public void setOrder(OrderStatusInfo order) {
        this.order = order;
    }

    public List<OrderMemberInfo> getMembers() {
        return members;
    }

    public void setMembers(List<OrderMemberInfo> members) {
        this.members = members;
    }

    /**
     * Compared against OrderStatusInfo.status by isStatusOne and isStatusTwo; any other status
     * number makes both return false.
     */
    private static final int STATUS_ONE = 1;
    private static final int STATUS_TWO = 2;

    /**
     * Compared against OrderStatusInfo.orderFinish by the three isFinish methods; orderFinish
     * reads as 0 when absent, which matches none of them.
     */
    private static final int FINISH_ONE = 1;
    private static final int FINISH_TWO = 2;
    private static final int FINISH_THREE = 3;

    /**
     * A null order yields false instead of throwing, so callers need no null check of their own;
     * with status 1 the result is true.
     */
    public boolean isStatusOne() {
        if (getOrder() == null) {
            return false;
        }
        return getOrder().getStatus() == STATUS_ONE;
    }

    /**
     * Same null guard as isStatusOne; true only for status 2.
     */
    public boolean isStatusTwo() {
        if (getOrder() == null) {
            return false;
        }
        return getOrder().getStatus() == STATUS_TWO;
    }


    /**
     * Checks orderFinish, not status, and the two are independent: an order with status 1 and
     * orderFinish 1 makes both isStatusOne and isFinishOne true.
     */
    public boolean isFinishOne() {
        if (getOrder() == null) {
            return false;
        }
        return getOrder().getOrderFinish() == FINISH_ONE;
    }

    /**
     * True only when orderFinish is 2; a null order gives false.
     */
    public boolean isFinishTwo() {
        if (getOrder() == null) {
            return false;
        }
        return getOrder().getOrderFinish() == FINISH_TWO;
    }

    /**
     * True only when orderFinish is 3, so for any one order at most one of the three isFinish
     * methods is true.
     */
    public boolean isFinishThree() {
        if (getOrder() == null) {
            return false;
        }
        return getOrder().getOrderFinish() == FINISH_THREE;
    }


    /**
     * Static nested bean for the "board" object; its fields map short keys such as "createtm",
     * "uid" and "iid" onto longer field names.
     */
    public static class BoardInfo {

        @SerializedName("id")
        private long boardId;

        /**
         * createTime and updateTime come from "createtm" and "updatetm"; a payload using the keys
         * "createTime" or "updateTime" would leave both at 0.
         */
        @SerializedName("createtm")
        private long createTime;

        @SerializedName("updatetm")
        private long updateTime;

        @SerializedName("uid")
        private long userId;

        @SerializedName("iid")
        private long itemId;

        @SerializedName("title")
        private String title;

        @SerializedName("cover")
        private String cover;

        /**
         * headPrice and memberPrice are numeric, while headPriceString and memberPriceString
         * arrive under separate keys; nothing here derives one from the other, so they disagree
         * whenever the payload does.
         */
        @SerializedName("headPrice")
        private long headPrice;

        @SerializedName("memberPrice")
        private long memberPrice;

        @SerializedName("subtitle")
        private String subtitle;

        /**
         * offshellTime and onshellTime are primitive longs, so missing keys read as 0.
         */
        @SerializedName("offshellTime")
        private long offshellTime;

        @SerializedName("onshellTime")
        private long onshellTime;

        /**
         * Board status, kept apart from OrderStatusInfo.status; the outer isStatus predicates
         * never read it.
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

        @SerializedName("activityAddr")
        private String activityAddr;

        /**
         * Stored as an int rather than a boolean, so any number the server sends is kept as is.
         */
        @SerializedName("boardCanSale")
        private int boardCanSale;


        /**
         * sellerUid comes from "suid", userId from "uid" and currentUid from "currentUid"; they
         * are three separate fields and no relation between them is enforced here.
         */
        @SerializedName("suid")
        private long sellerUid;

        @SerializedName("username")
        private String userName;

        @SerializedName("currentUid")
        private long currentUid;

        /**
         * A board-level value kept apart from OrderStatusInfo.orderFinish, which is the field the
         * isFinish predicates compare.
         */
        @SerializedName("boardFinish")
        private int boardFinish;


        public long getBoardId() {
            return boardId;
        }

        public void setBoardId(long boardId) {
            this.boardId = boardId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getItemId() {
            return itemId;
        }

        public void setItemId(long itemId) {
            this.itemId = itemId;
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

        public long getSellerUid() {
            return sellerUid;
        }

        public void setSellerUid(long sellerUid) {
            this.sellerUid = sellerUid;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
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
     * Static nested bean for the "order" object; its status and orderFinish fields are the ones
     * the outer predicates test against the STATUS and FINISH constants.
     */
    public static class OrderStatusInfo {

        /**
         * Read from the lowercase key "boid"; a missing key leaves 0.
         */
        @SerializedName("boid")
        private long boId;

        @SerializedName("number")
        private int number;

        @SerializedName("orderFinish")
        private int orderFinish;

        @SerializedName("orderTime")
        private long orderTime;

        @SerializedName("status")
        private int status;

        /**
         * orderLeftMember and orderLeftTime are primitives, so both read 0 when absent;
         * OrderStateHolder subtracts elapsed milliseconds from orderLeftTime to get the remaining
         * time.
         */
        @SerializedName("orderLeftMember")
        private int orderLeftMember;

        @SerializedName("orderLeftTime")
        private long orderLeftTime;

        /**
         * The key here is the lowercase "activityaddr", unlike BoardInfo's "activityAddr"; Gson
         * matches keys by exact case, so each class reads only its own spelling.
         */
        @SerializedName("activityaddr")
        private String activityAddr;

        public long getBoId() {
            return boId;
        }

        public void setBoId(long boId) {
            this.boId = boId;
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

        public String getActivityAddr() {
            return activityAddr;
        }

        public void setActivityAddr(String activityAddr) {
            this.activityAddr = activityAddr;
        }
    }


    /**
     * Static nested bean for one element of the "member" array.
     */
    public static class OrderMemberInfo {

        /**
         * inviteUid comes from "inviteuid" and inTime from "intime"; both are primitive longs that
         * read as 0 when absent.
         */
        @SerializedName("inviteuid")
        private long inviteUid;

        @SerializedName("avatar")
        private String avatar;

        @SerializedName("intime")
        private long inTime;

        /**
         * MemberType and UserName start with a capital letter while their setters take lowercase
         * parameters, so the assignments need no this qualifier; mtype is kept as a String, not a
         * number.
         */
        @SerializedName("mtype")
        private String MemberType;

        @SerializedName("username")
        private String UserName;

        /**
         * Read from "status" but stored as memberStatus, and independent of the order and board
         * fields that use the same key.
         */
        @SerializedName("status")
        private int memberStatus;


        public long getInviteUid() {
            return inviteUid;
        }

        public void setInviteUid(long inviteUid) {
            this.inviteUid = inviteUid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getInTime() {
            return inTime;
        }

        public void setInTime(long inTime) {
            this.inTime = inTime;
        }

        public String getMemberType() {
            return MemberType;
        }

        public void setMemberType(String memberType) {
            MemberType = memberType;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public int getMemberStatus() {
            return memberStatus;
        }

        public void setMemberStatus(int memberStatus) {
            this.memberStatus = memberStatus;
        }

    }
}
