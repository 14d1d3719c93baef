/*
 * Models a group response read by Gson: a board URL, a GroupBoard, an Order and a list of Member
 * entries, each bound to its JSON key by @SerializedName. The nested types are static, so Gson can
 * build them without an enclosing GroupInfo, and their accessors simply store and return values.
 * On top of the raw data, five is… predicates classify the order by comparing Order.status with 1
 * or 2 and Order.orderFinish with 1, 2 or 3. Each predicate returns false when no order was
 * parsed, so callers may test them without a null check.
 */
package cc.zenbefen.dongjia.board.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupInfo {

    /**
     * Codes compared with Order.status by isStatusFirst and isStatusSecond. Any other status,
     * including the 0 left by a missing key, makes both false.
     */
    private static final int STATUS_FIRST = 1;
    private static final int STATUS_SECOND = 2;
    /**
     * Codes compared with Order.orderFinish by the three isOrderFinish predicates. The values are
     * distinct, so at most one of those predicates is true for a given order.
     */
    private static final int FINISH_FIRST = 1;
    private static final int FINISH_SECOND = 2;
    private static final int FINISH_THIRD = 3;

    /**
     * Stored exactly as received from the boardurl key; nothing here parses or checks the URL.
     */
    @SerializedName("boardurl")
    private String boardUrl;
    @SerializedName("board")
    private GroupBoard board;
    @SerializedName("order")
    private Order order;
    /**
     * Null when the JSON has no member key, because Gson leaves an absent list unset rather than
     * empty, so check for null before iterating.
     */
    @SerializedName("member")
    private List<Member> member;

    public String getBoardUrl() {
        return boardUrl;
    }

    public void setBoardUrl(String boardUrl) {
        this.boardUrl = boardUrl;
    }

    public GroupBoard getBoard() {
        return board;
    }

    public void setBoard(GroupBoard board) {
        this.board = board;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public List<Member> getMember() {
        return member;
    }

    public void setMember(List<Member> member) {
        this.member = member;
    }

    /**
     * Example: status 1 gives true, while status 2 or a null order gives false.
     */
    public boolean isStatusFirst() {
        if (null == getOrder()) return false;
        return getOrder().getStatus() == STATUS_FIRST;
    }

    /**
     * Example: an order with status 2 gives true, and isStatusFirst is then false, since one int
     * cannot equal both codes.
     */
    public boolean isStatusSecond() {
        if (null == getOrder()) return false;
        return getOrder().getStatus() == STATUS_SECOND;
    }

    /**
     * Example: orderFinish 1 gives true. A value of 0, which an order without an orderFinish key
     * holds, gives false here and in the two predicates below.
     */
    public boolean isOrderFinishFirst() {
        if (null == getOrder()) return false;
        return getOrder().getOrderFinish() == FINISH_FIRST;
    }

    public boolean isOrderFinishSecond() {
        if (null == getOrder()) return false;
        return getOrder().getOrderFinish() == FINISH_SECOND;
    }

    /**
     * Only the value 3 counts, and values above 3 match none of the three finish predicates.
     */
    public boolean isOrderFinishThird() {
        if (null == getOrder()) return false;
        return getOrder().getOrderFinish() == FINISH_THIRD;
    }

    /**
     * A subset of BoardOrder's keys, read as the order part of a group response. It has no uid,
     * ooid, memberStatus, mtype or orderInTime, so Gson skips those keys in the JSON here.
     */
    public static class Order {
        @SerializedName("boid")
        private long boid;
        @SerializedName("number")
        private int number;
        @SerializedName("orderFinish")
        private int orderFinish;
        @SerializedName("orderTime")
        private long orderTime;
        @SerializedName("status")
        private int status;
        /**
         * orderLeftMember and orderLeftTime are copied as given. Nothing here recomputes them from
         * number or the member list, so they can disagree if the JSON does.
         */
        @SerializedName("orderLeftMember")
        private int orderLeftMember;
        @SerializedName("orderLeftTime")
        private long orderLeftTime;
        /**
         * Uses the lower-case key activityaddr, unlike GroupBoard's activityAddr, and Gson matches
         * names case-sensitively.
         */
        @SerializedName("activityaddr")
        private String activityAddr;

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

        public String getActivityAddr() {
            return activityAddr;
        }

        public void setActivityAddr(String activityAddr) {
            this.activityAddr = activityAddr;
        }
    }

    /**
     * Board data in a group response. Compared with Board it adds numeric prices, shelf times,
     * weight and boardChannel, and it reads iid as long and boardCanSale as int.
     */
    public static class GroupBoard {

        @SerializedName("id")
        private long id;
        @SerializedName("createtm")
        private long createTm;
        @SerializedName("updatetm")
        private long updateTm;
        @SerializedName("uid")
        private long uid;
        /**
         * iid is a long here but an int in Board, so copying a value from this class into Board
         * needs a cast that can lose high bits.
         */
        @SerializedName("iid")
        private long iid;
        @SerializedName("title")
        private String title;
        @SerializedName("cover")
        private String cover;
        /**
         * headPrice and memberPrice are longs that sit beside the headPriceString and
         * memberPriceString fields below. Both forms arrive as separate JSON keys, and nothing
         * here keeps them in step.
         */
        @SerializedName("headPrice")
        private long headPrice;
        @SerializedName("memberPrice")
        private long memberPrice;
        @SerializedName("subtitle")
        private String subtitle;
        /**
         * Read from the keys offshellTime and onshellTime exactly as spelled, so changing the
         * annotation strings would stop these fields from being filled.
         */
        @SerializedName("offshellTime")
        private long offshellTime;
        @SerializedName("onshellTime")
        private long onshellTime;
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
         * An int here but a String in Board. A non-numeric value under this key makes Gson's parse
         * of the whole GroupInfo fail.
         */
        @SerializedName("boardCanSale")
        private int boardCanSale;
        @SerializedName("suid")
        private long suid;
        @SerializedName("username")
        private String username;
        @SerializedName("currentUid")
        private long currentUid;
        /**
         * boardFinish is an int with no named codes; the FINISH_ constants apply to
         * Order.orderFinish, not to this field.
         */
        @SerializedName("boardFinish")
        private int boardFinish;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getCreateTm() {
            return createTm;
        }

        public void setCreateTm(long createTm) {
            this.createTm = createTm;
        }

        public long getUpdateTm() {
            return updateTm;
        }

        public void setUpdateTm(long updateTm) {
            this.updateTm = updateTm;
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
     * One entry of the member list. inviteUid and inTime are longs read from the lower-case keys
     * inviteuid and intime.
     */
    public static class Member {

        @SerializedName("inviteuid")
        private long inviteUid;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("intime")
        private long inTime;
        /**
         * A String here although BoardOrder reads its mtype key as an int, so compare values as
         * text.
         */
        @SerializedName("mtype")
        private String mtype;
        @SerializedName("username")
        private String username;
        /**
         * Member status is separate from Order.status, and the STATUS_ constants above are applied
         * only to the order.
         */
        @SerializedName("status")
        private int status;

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
