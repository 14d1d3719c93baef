/*
 * Holds the data needed to submit a pre-order for one item: item and price fields plus receiver
 * address fields. fromPreOrderInfo fills every field from a ZooProto.ItemPreOrderInfo message, and
 * applyAddress later overwrites only the address part when another address is picked. The usual
 * order is to build from the proto first, then apply any chosen address, then read the getters
 * when submitting.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import cc.zenbefen.dongjia.address.datamodel.Address;

import cn.privafen.zoo.proto.ZooProto;

public class ItemPreOrder {

    // region 提交预订单所需信息

    private int amount;
    private int itemType;
    /** 是否拍品交易无忧 */
    private boolean freeRefund;
    /** 拍品 ID */
    private long iid;
    /** 更新时间 */
    private long updateTime;
    /** 价格 */
    private long totalPrice;
    /** 价格 */
    private long price;
    /** 名称 */
    private String itemName;
    /** 图片 */
    private String pic;
    /** 收货地址 */
    private long addrId;
    /** 收货地址 */
    private String addrCode;
    /** 收货地址 */
    private String receiverAddress;
    /** 收货地址 */
    private String receiverName;
    /** 收货地址 */
    private String receiverMobile;
    /** 收货地址 */
    private String addrArea;
    private String comment;

    // endregion

    // region 从 Proto 对象中获取信息

    public static ItemPreOrder fromPreOrderInfo(ZooProto.ItemPreOrderInfo preOrderInfo) {
        // A null message yields null rather than an empty order.
        if (preOrderInfo == null)
            return null;

        ItemPreOrder order = new ItemPreOrder();
        order.setAddrId(preOrderInfo.getAddrId());
        order.setAmount(preOrderInfo.getAmount());
        order.setComment(preOrderInfo.getComment());
        // The proto carries the refund flag as an integer; only the value 1 becomes true, and 0 or
        // any other value becomes false.
        order.setFreeRefund(preOrderInfo.getIsFreeRefund() == 1);
        order.setIid(preOrderInfo.getIid());
        order.setItemName(preOrderInfo.getItemName());
        order.setItemType(preOrderInfo.getItemType());
        order.setPic(preOrderInfo.getPic());
        // getReciverAddress, getReciverName and getReciverMobile fill the three receiver fields.
        order.setReceiverAddress(preOrderInfo.getReciverAddress());
        order.setReceiverName(preOrderInfo.getReciverName());
        order.setReceiverMobile(preOrderInfo.getReciverMobile());
        order.setTotalPrice(preOrderInfo.getTotalPrice());
        order.setPrice(preOrderInfo.getPrice());
        order.setAddrCode(preOrderInfo.getAddrCode());
        // updateTime is copied unchanged, and applyAddress does not touch it, so after an address
        // change it still holds the proto's value.
        order.setUpdateTime(preOrderInfo.getUpdateTime());
        order.setAddrArea(preOrderInfo.getAddrArea());
        return order;
    }

    // endregion

    // region 更新当前选中地址

    /**
     * 应用选中的地址信息
     * (使用选中的地址信息, 替换自身的地址信息)
     *
     * @param address 新的地址
     */
    public void applyAddress(Address address) {
        // Only the address code, area, receiver name, address, mobile and id are replaced. The
        // comment and the item and price fields keep their values.
        setAddrCode(address.code);
        // Callers must pass a non-null address, because reading its fields would otherwise throw a
        // NullPointerException.
        setAddrArea(address.area);
        // The stored receiver address is the area text directly followed by the detailed address
        // with no separator: area "X District" and address "No. 5 Road" give "X DistrictNo. 5
        // Road", while addrArea keeps the area alone. A null part is appended as the text null.
        setReceiverAddress(address.area + address.address);
        setReceiverName(address.username);
        setReceiverMobile(address.mobile);
        long addrId = -1;
        try {
            addrId = address.uaid;
        } catch (Exception ignore) { }
        setAddrId(addrId);
    }

    // endregion

    // region SET/GET

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isFreeRefund() {
        return freeRefund;
    }

    public void setFreeRefund(boolean freeRefund) {
        this.freeRefund = freeRefund;
    }

    public long getIid() {
        return iid;
    }

    public void setIid(long iid) {
        this.iid = iid;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * totalPrice and price are stored independently; nothing in this class derives one from the
     * other or checks that they agree.
     */
    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Holds the proto's address id until applyAddress replaces it with the chosen address's uaid.
     */
    public long getAddrId() {
        return addrId;
    }

    public void setAddrId(long addrId) {
        this.addrId = addrId;
    }

    public String getAddrCode() {
        return addrCode;
    }

    public void setAddrCode(String addrCode) {
        this.addrCode = addrCode;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getAddrArea() {
        return addrArea;
    }

    public void setAddrArea(String addrArea) {
        this.addrArea = addrArea;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    // endregion
}
