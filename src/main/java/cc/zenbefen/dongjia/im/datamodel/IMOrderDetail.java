/*
 * Holds the order detail shown inside an IM conversation, parsed by Gson from JSON keyed by the
 * SerializedName values. It carries an Order with prices, times and receiver fields, the buyer and
 * seller, the list of IMOrderItems, and the Board the order belongs to. The top-level helpers read
 * through to these nested objects and return fixed values when one is absent: -1 for the two
 * statuses, "" for the order id and 0 for the buyer id. The three origin helpers each test
 * order.origin for one value, and they treat a missing order separately.
 */
package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Im中订单的详细情况
 *
 */
public class IMOrderDetail {

    /**
     * Gson fills these fields by reflection from the matching JSON keys and bypasses the setters;
     * a missing key leaves the object field null.
     */
    @SerializedName("order")
    private Order order;
    /**
     * Its userId, read from the JSON key id, backs getBuyerId.
     */
    @SerializedName("buyer")
    private BuyerInfo buyer;
    @SerializedName("seller")
    private SellerInfo seller;
    /**
     * The list is null, not empty, when the JSON has no orderItems array.
     */
    @SerializedName("orderItems")
    private List<IMOrderItems> orderItems;
    /**
     * Its status is read by getBoardStatus through getStatus2.
     */
    @SerializedName("board")
    private Board board;

    /**
     * 获取订单基础信息
     *
     * @return Order
     */
    public Order getOrder() {
        return order;
    }

    /**
     * 设置订单基础信息
     *
     * @param order Order
     */
    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * 获取下单人信息
     *
     * @return BuyerInfo
     */
    public BuyerInfo getBuyer() {
        return buyer;
    }

    /**
     * 设置下单人信息
     *
     * @param buyer BuyerInfo
     */
    public void setBuyer(BuyerInfo buyer) {
        this.buyer = buyer;
    }

    /**
     * 获取卖家信息
     *
     * @return SellerInfo
     */
    public SellerInfo getSeller() {
        return seller;
    }

    /**
     * 设置卖家信息
     *
     * @param seller SellerInfo
     */
    public void setSeller(SellerInfo seller) {
        this.seller = seller;
    }

    /**
     * 获取订单中所拍的物品
     *
     * @return List<IMOrderItems>
     */
    public List<IMOrderItems> getOrderItems() {
        return orderItems;
    }

    /**
     * 设置订单中所拍的物品
     *
     * @param orderItems List<IMOrderItems>
     */
    public void setOrderItems(List<IMOrderItems> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * 获取所属的拍品信息
     *
     * @return Board
     */
    public Board getBoard() {
        return board;
    }

    /**
     * 设置所属的拍品信息
     *
     * @param board Board
     */
    public void setBoard(Board board) {
        this.board = board;
    }

    /**
     * getter 获取订单状态
     *
     * @return 状态码
     */
    public int getOrderStatus() {
        // Returns order.status, or -1 when no order was parsed.
        if (order != null) {
            return order.getStatus();
        }
        return -1;
    }

    /**
     * getter 获取拍卖单状态
     *
     * @return 状态码
     */
    public int getBoardStatus() {
        // Follows the same pattern as getOrderStatus. The -1 returned for a null board matches
        // none of the BoardStatus codes 1 to 5.
        if (board != null) {
            return board.getStatus2();
        }
        return -1;
    }

    /**
     * 判断订单是否是微信公众号产生的
     *
     * @return boolean 标识微信下单
     */
    public boolean isOrderFromWeChat() {
        if (order == null) {
            return false;
        } else {
            // True only when origin equals 1; a null order counts as not from WeChat.
            return order.getOrigin() != 0 && order.getOrigin() == 1;
        }
    }

    /**
     * 判断订单是否是App产生的
     *
     * @return boolean 标识App下单
     */
    public boolean isOrderFromApp() {
        if (order == null) {
            // A null order is reported as an App order.
            return true;
        } else {
            return order.getOrigin() == 0;
        }
    }

    /**
     * 判断订单是否是网页产生的
     *
     * @return boolean 标识网页下单
     */
    public boolean isOrderFromWeb() {
        if (order == null) {
            // A null order is also reported as a web order here, so with no order isOrderFromApp
            // and isOrderFromWeb both return true while isOrderFromWeChat returns false.
            return true;
        } else {
            // Origin values other than 0, 1 and 2 make all three origin helpers return false.
            return order.getOrigin() == 2;
        }
    }

    /**
     * 获得订单号
     *
     * @return 订单号
     */
    public String getOrderId() {
        // Returns "" instead of null when order is absent; when order is present, getId itself can
        // still return null.
        return order != null ? order.getId() : "";
    }
    /**
     * 获取买家id
     * @return 买家id
     */
    public long getBuyerId(){
        // Returns 0L when no buyer was parsed, which callers cannot tell apart from a buyer whose
        // id key was missing, since that also leaves 0.
        return buyer != null ? buyer.getUserId() : 0L;
    }
    /**
     * 单个订单基础信息
     */
    public static class Order implements Serializable {

        /**
         * The order number is kept as a String and is returned by IMOrderDetail.getOrderId.
         */
        @SerializedName("id")
        private String id;
        @SerializedName("comment")
        private String comment;
        /**
         * The values 0, 1 and 2 make isOrderFromApp, isOrderFromWeChat and isOrderFromWeb return
         * true, respectively.
         */
        @SerializedName("origin")
        private int origin;
        /**
         * This is returned by IMOrderDetail.getOrderStatus; no mapping of the code is done in this
         * class.
         */
        @SerializedName("status")
        private int status;
        /**
         * This is a raw count from the JSON and stays 0 when the key is missing.
         */
        @SerializedName("delayCount")
        private int delayCount;
        @SerializedName("quantity")
        private int quantity;
        /**
         * This and the other time fields below are raw long values from the JSON; nothing here
         * converts them or checks their order.
         */
        @SerializedName("payTime")
        private long payTime;
        @SerializedName("confirmTime")
        private long confirmTime;
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("updateTime")
        private long updateTime;
        @SerializedName("payType")
        private int payType;
        @SerializedName("balanceId")
        private String balanceId;
        /**
         * This is passed through as received, with no countdown or recalculation in this class.
         */
        @SerializedName("remainTime")
        private long remainTime;
        /**
         * This and the other amounts below are stored as long integers with no scaling or
         * cross-checks between price, realpay, paid and discount.
         */
        @SerializedName("price")
        private long price;
        @SerializedName("realpay")
        private long realpay;
        @SerializedName("paid")
        private long paid;
        /**
         * This is a raw code, and this class gives it no meaning.
         */
        @SerializedName("closeType")
        private int closeType;
        @SerializedName("discount")
        private long discount;
        @SerializedName("receiverName")
        private String receiverName;
        @SerializedName("receiverMobile")
        private String receiverMobile;
        @SerializedName("receiverAddress")
        private String receiverAddress;
        /**
         * This stays false when the JSON omits the key.
         */
        @SerializedName("reducedOrder")
        private boolean reducedOrder;

        /**
         * Like the amounts above, this is stored as received; nothing here enforces
         * sellerCouponAmount against maxChangedAmount.
         */
        @SerializedName("platformSubsidy")
        private long platformSubsidy;               //平台补贴金额
        @SerializedName("sellerCouponAmount")
        private long sellerCouponAmount;            //优惠券金额
        @SerializedName("maxChangedAmount")
        private long maxChangedAmount;              //商家优惠券的优惠上限

        /**
         * getter 获取订单的id
         */
        public String getId() {
            return id;
        }

        /**
         * setter 设置订单的id
         *
         * @param id id
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * getter 获取订单的备注
         */
        public String getComment() {
            return comment;
        }

        /**
         * setter 设置订单的备注
         *
         * @param comment 备注
         */
        public void setComment(String comment) {
            this.comment = comment;
        }

        /**
         * getter 获取订单的来源
         */
        public int getOrigin() {
            return origin;
        }

        /**
         * setter 设置订单的来源
         *
         * @param origin 来源
         */
        public void setOrigin(int origin) {
            this.origin = origin;
        }

        /**
         * getter 获取订单的状态
         */
        public int getStatus() {
            return status;
        }

        /**
         * setter 订单的状态
         *
         * @param status 状态
         */
        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * getter 获取订单的延迟次数
         */
        public int getDelayCount() {
            return delayCount;
        }

        /**
         * setter 设置订单延迟次数
         *
         * @param delayCount 延迟次数
         */
        public void setDelayCount(int delayCount) {
            this.delayCount = delayCount;
        }

        /**
         * getter 获取订单的拍品数量
         */
        public int getQuantity() {
            return quantity;
        }

        /**
         * setter 设置订单的拍品数量
         *
         * @param quantity 数量
         */
        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        /**
         * getter 获取订单的付款时间
         */
        public long getPayTime() {
            return payTime;
        }

        /**
         * setter 设置订单的付款时间
         *
         * @param payTime 付款时间
         */
        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        /**
         * getter 获取订单的确认时间
         */
        public long getConfirmTime() {
            return confirmTime;
        }

        /**
         * setter 设置订单的确认时间
         *
         * @param confirmTime 确认时间
         */
        public void setConfirmTime(long confirmTime) {
            this.confirmTime = confirmTime;
        }

        /**
         * getter 获取订单的下单时间
         */
        public long getCreateTime() {
            return createTime;
        }

        /**
         * setter 设置订单的下单时间
         *
         * @param createTime 下单时间
         */
        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        /**
         * getter 获取订单的更新时间
         */
        public long getUpdateTime() {
            return updateTime;
        }

        /**
         * setter 设置订单的更新时间
         *
         * @param updateTime 更新时间
         */
        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * getter 获取订单的支付类型
         */
        public int getPayType() {
            return payType;
        }

        /**
         * setter 设置订单的支付类型
         *
         * @param payType 支付类型
         */
        public void setPayType(int payType) {
            this.payType = payType;
        }

        /**
         * getter 获取订单的尾款订单号
         */
        public String getBalanceId() {
            // This and the three receiver getters return "" for a missing value; other String
            // getters in this class, such as getId and getComment, can return null.
            return balanceId == null ? "" : balanceId;
        }

        /**
         * setter 设置订单的尾款订单号
         *
         * @param balanceId 尾款订单号
         */
        public void setBalanceId(String balanceId) {
            // Storing null is allowed, because getBalanceId turns it back into "".
            this.balanceId = balanceId;
        }

        /**
         * getter 获取订单的剩余时间
         */
        public long getRemainTime() {
            return remainTime;
        }

        /**
         * setter 设置订单的剩余时间
         *
         * @param remainTime 剩余时间
         */
        public void setRemainTime(long remainTime) {
            this.remainTime = remainTime;
        }

        /**
         * getter 获取订单的总价
         */
        public long getPrice() {
            return price;
        }

        /**
         * setter 设置订单的总价
         *
         * @param price 总价
         */
        public void setPrice(long price) {
            this.price = price;
        }

        /**
         * getter 获取订单的实付金额
         */
        public long getRealpay() {
            return realpay;
        }

        /**
         * setter 设置订单的实付金额
         *
         * @param realpay 实付金额
         */
        public void setRealpay(long realpay) {
            this.realpay = realpay;
        }

        /**
         * getter 获取订单的已付款金额
         */
        public long getPaid() {
            return paid;
        }

        /**
         * setter 设置订单的已付款金额
         *
         * @param paid 已付款金额
         */
        public void setPaid(long paid) {
            this.paid = paid;
        }

        /**
         * getter 获取订单关闭的类型
         */
        public int getCloseType() {
            return closeType;
        }

        /**
         * setter 设置订单关闭的类型
         *
         * @param closeType 关闭类型
         */
        public void setCloseType(int closeType) {
            this.closeType = closeType;
        }

        /**
         * getter 获取优惠金额
         */
        public long getDiscount() {
            return discount;
        }

        /**
         * setter 设置优惠金额
         *
         * @param discount 优惠金额
         */
        public void setDiscount(long discount) {
            this.discount = discount;
        }

        /**
         * getter 获取收件人的姓名
         */
        public String getReceiverName() {
            // This lets callers join or display receiver fields without null checks.
            return receiverName == null ? "" : receiverName;
        }

        /**
         * setter 设置收件人的姓名
         *
         * @param receiverName 收件人姓名
         */
        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        /**
         * getter 获取收件人的手机号码
         */
        public String getReceiverMobile() {
            return receiverMobile == null ? "" : receiverMobile;
        }

        /**
         * setter 设置收件人的手机号码
         *
         * @param receiverMobile 收件人手机
         */
        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        /**
         * getter 获取收货的地址
         */
        public String getReceiverAddress() {
            return receiverAddress == null ? "" : receiverAddress;
        }

        /**
         * setter 设置收货的地址
         *
         * @param receiverAddress 收货地址
         */
        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        /**
         * getter 判断是否减免了订单
         */
        public boolean isReducedOrder() {
            return reducedOrder;
        }

        /**
         * setter 设置订单是否减免
         *
         * @param reducedOrder 减免订单
         */
        public void setReducedOrder(boolean reducedOrder) {
            this.reducedOrder = reducedOrder;
        }

        /**
         * 获取平台补贴
         *
         * @return 平台补贴
         */
        public long getPlatformSubsidy() {
            return platformSubsidy;
        }

        /**
         * 设置平台补贴
         *
         * @param platformSubsidy 平台补贴
         */
        public void setPlatformSubsidy(long platformSubsidy) {
            this.platformSubsidy = platformSubsidy;
        }

        /**
         * getter 获取商家的优惠券的优惠额度
         *
         * @return 额度
         */
        public long getSellerCouponAmount() {
            return sellerCouponAmount;
        }

        /**
         * setter 设置商家的优惠券的优惠额度
         *
         * @param sellerCouponAmount 优惠额度
         */
        public void setSellerCouponAmount(long sellerCouponAmount) {
            this.sellerCouponAmount = sellerCouponAmount;
        }

        /**
         * getter 获取商家的优惠券的优惠上限
         *
         * @return 上限
         */
        public long getMaxChangedAmount() {
            return maxChangedAmount;
        }

        /**
         * setter 设置商家优惠券的优惠上限
         *
         * @param maxChangedAmount 上限
         */
        public void setMaxChangedAmount(long maxChangedAmount) {
            this.maxChangedAmount = maxChangedAmount;
        }
    }


    /**
     * 下单人的信息
     */
    public static class BuyerInfo {
        @SerializedName("name")
        private String name;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("id")
        private long userId;

        /**
         * getter 获取下单人用户名
         */
        public String getName() {
            // Unlike Order's receiver getters, this returns null when the key was missing.
            return name;
        }

        /**
         * setter 设定下单人用户名
         *
         * @param name 下单人用户名
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * getter 获取下单人的手机号码
         */
        public String getMobile() {
            return mobile;
        }

        /**
         * setter 设置下单人的手机号码
         *
         * @param mobile 手机号
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * getter 获取下单的人的头像
         */
        public String getAvatar() {
            return avatar;
        }

        /**
         * setter 设置下单人的头像
         *
         * @param avatar 头像
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

    /**
     * 卖家的信息
     */
    public static class SellerInfo {
        @SerializedName("name")
        private String name;
        @SerializedName("mobile")
        private String mobile;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("id")
        private long userId;

        /**
         * getter 获取卖家的用户名称
         */
        public String getName() {
            // Like the other SellerInfo getters, this returns the raw field, which may be null.
            return name;
        }

        /**
         * setter 设置卖家的用户名称
         *
         * @param name 卖家用户名称
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * getter 获取卖家的手机号码
         */
        public String getMobile() {
            return mobile;
        }

        /**
         * setter 设置卖家手机号码
         *
         * @param mobile 卖家手机号码
         */
        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * getter 获取卖家头像
         */
        public String getAvatar() {
            return avatar;
        }

        /**
         * setter 设置卖家的头像
         *
         * @param avatar 头像
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }
    }

    /**
     * 拍品的基础信息
     */
    public static class Board {
        @SerializedName("boardOrderId")
        private int boardOrderId;
        @SerializedName("title")
        private String title;
        @SerializedName("subtitle")
        private String subtitle;
        @SerializedName("cover")
        private String cover;
        @SerializedName("status")
        private int status;

        /**
         * getter 获得拍卖单号
         *
         * @return 拍卖单号
         */
        public int getBoardOrderId() {
            return boardOrderId;
        }

        /**
         * setter 设置拍卖单号
         *
         * @param boardOrderId 拍卖单号
         */
        public void setBoardOrderId(int boardOrderId) {
            this.boardOrderId = boardOrderId;
        }

        /**
         * getter 获取所拍主图
         */
        public String getCover() {
            return cover;
        }

        /**
         * setter 设置所拍主图
         *
         * @param cover 主图
         */
        public void setCover(String cover) {
            this.cover = cover;
        }

        /**
         * getter 获取所拍单的状态
         */
        public int getStatus2() {
            // This backs IMOrderDetail.getBoardStatus.
            return status;
        }

        /**
         * setter 设置拍单的状态
         *
         * @param status 状态
         */
        public void setStatus2(int status) {
            this.status = status;
        }

        /**
         * getter 获取所拍的副标题
         */
        public String getSubtitle() {
            return subtitle;
        }

        /**
         * setter 设置所拍副标题
         *
         * @param subtitle 副标题
         */
        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        /**
         * getter 获取所拍标题
         */
        public String getTitle() {
            return title;
        }

        /**
         * setter 设置所拍标题
         *
         * @param title 标题
         */
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * These map board status codes 1 to 5; get() returns the boxed code, which is unboxed when
         * compared with the int from getBoardStatus.
         */
        public enum BoardStatus {
            NOT_OPEN(1),
            OPEN(2),
            SUCCESS(3),
            FAILURE(4),
            CLOSED(5);

            private Integer code;

            /**
             * Each constant fixes its code here, and no constant shares a code with another.
             */
            BoardStatus(Integer code) {
                this.code = code;
            }

            public Integer get() {
                return code;
            }
        }
    }
}
