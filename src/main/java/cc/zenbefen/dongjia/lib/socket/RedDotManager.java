/*
 * Keeps red-dot badge state as LiveData fed by socket pushes from MessageManager. Order pushes are
 * parsed into auction, order and shop counts, medal pushes into userMedalPush, and each result is
 * posted to its MutableLiveData. hasRedDot merges three of those sources and recomputes one
 * boolean whenever any of them changes. The singleton must be created with init before getInstance
 * is called, and all listeners are registered once in the private constructor.
 */
package cc.zenbefen.dongjia.lib.socket;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.LoginService;

import cn.privafen.order.proto.OrderBase;
import cn.privafen.order.proto.OrderMessage;
import cn.privafen.proto.base.Base;
import cn.privafen.proto.notify.Medal;

import com.google.protobuf.InvalidProtocolBufferException;

public class RedDotManager {
    /**
     * 勋章红点
     */
    public final MutableLiveData<Medal.UserMedalRedDotPush> userMedalPush = new MutableLiveData<>();
    /**
     * 订单信息
     */
    public final MutableLiveData<OrderCounts> orderCounts = new MutableLiveData<>();
    /**
     * 店铺订单
     */
    public final MutableLiveData<OrderCounts> shopCounts = new MutableLiveData<>();
    /**
     * 拍卖红点
     */
    public final MutableLiveData<Integer> auctionCount = new MutableLiveData<>();
    /**
     * 此刻三个的红点
     */
    public final MediatorLiveData<Boolean> hasRedDot = new MediatorLiveData<>();

    /**
     * Runs only through init, so listeners are registered a single time. A connection status other
     * than 2 clears the order, shop and auction counts to null, which updateRedDot then skips;
     * userMedalPush keeps its last value.
     */
    private RedDotManager(){
        MessageManager.getInstance().addStatusListener((status, code, message, throwable) -> {
            if(status != 2){
                orderCounts.postValue(null);
                shopCounts.postValue(null);
                auctionCount.postValue(null);
            }
        });

        // hasRedDot observes only orderCounts, auctionCount and userMedalPush, so a change to
        // shopCounts does not trigger a recount. Each source callback ignores its argument and
        // rereads all three values.
        hasRedDot.addSource(orderCounts, orderCounts1 -> onOrderCountsChanged(orderCounts1));
        hasRedDot.addSource(auctionCount, integer -> onAuctionCountChanged(integer));
        hasRedDot.addSource(userMedalPush, userMedalRedDotPush -> onUserMedalPushChanged(userMedalRedDotPush));


        // Order packs are registered with the value 3000 and medal packs with 30; handleMedalPack
        // also compares the pack's service with 30.
        MessageManager.getInstance().addMessageListener(basePack -> onOrderPack(basePack),3000);
        MessageManager.getInstance().addMessageListener(basePack -> onMedalPack(basePack),30);
    }

    private void onOrderCountsChanged(OrderCounts orderCounts1) {
        updateRedDot();
    }

    private void onAuctionCountChanged(Integer integer) {
        updateRedDot();
    }

    private void onUserMedalPushChanged(Medal.UserMedalRedDotPush userMedalRedDotPush) {
        updateRedDot();
    }

    /**
     * A malformed pack is printed and dropped, so the previous LiveData values stay in place.
     */
    private void onOrderPack(Base.BasePack basePack) {
        try {
            handleOrderPack(basePack);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    private void onMedalPack(Base.BasePack basePack) {
        try {
            handleMedalPack(basePack);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only service 30 is decoded; any other value falls through the switch. postValue delivers the
     * value on the main thread, whatever thread the listener runs on.
     */
    private void handleMedalPack(Base.BasePack basePack) throws InvalidProtocolBufferException {
        switch (basePack.getService()){
            case 30:
                this.userMedalPush.postValue(Medal.UserMedalRedDotPush.parseFrom(basePack.getSerialized()));
                break;
        }
    }

    /**
     * Adds the auction count, the unshipped and refund counts from orderCounts, and the medal
     * count only while LoginService reports a login; null sources add nothing. Example: auction 0,
     * unshipped 2, refund 1 and medal 4 while logged out give 3, so hasRedDot becomes true; all
     * null gives 0 and false. setValue needs the main thread, where MediatorLiveData calls its
     * source observers.
     */
    private void updateRedDot() {
        Integer auctionCount = this.auctionCount.getValue();
        OrderCounts orderCounts = this.orderCounts.getValue();
        Medal.UserMedalRedDotPush medalRedDotPush = this.userMedalPush.getValue();
        int count = 0;
        if(auctionCount != null){
            count += auctionCount;
        }

        if(orderCounts != null){
            count += orderCounts.getUnshippedCount();
            count += orderCounts.getRefundCount();
        }

        if(medalRedDotPush != null){
            // Login state is read at recount time, so logging in or out alone does not refresh
            // hasRedDot until a source changes.
            boolean isLogin = ServiceFactory.create(LoginService.class).isLogin();
            if(isLogin){
                count += medalRedDotPush.getCount();
            }
        }

        hasRedDot.setValue(count > 0);
    }

    private static RedDotManager instance;

    /**
     * Builds the manager on the first call and does nothing afterwards; the check is repeated
     * inside the class lock so a caller that waited on the lock does not build a second manager.
     */
    public static void init(){
        if(instance == null){
            synchronized (RedDotManager.class){
                if(instance == null){
                    instance = new RedDotManager();
                }
            }
        }
    }

    /**
     * Throws IllegalStateException until init has run instead of creating the manager lazily.
     */
    public static RedDotManager getInstance(){
        if(instance == null){
            throw new IllegalStateException("you must call init first");
        }
        return instance;
    }

    /**
     * Decodes an OrderHead, then picks the inner message by the head's service: 1 sets
     * auctionCount, 3 fills orderCounts from MyOrderRedspotPush, 2 fills shopCounts from
     * MyShopRedspotPush; other values are ignored. Each push replaces the whole OrderCounts
     * object.
     */
    private void handleOrderPack(Base.BasePack basePack) throws InvalidProtocolBufferException {
        OrderBase.OrderHead orderHead = OrderBase.OrderHead.parseFrom(basePack.getSerialized());
        int service = orderHead.getService();
        if(service == 1){
            OrderMessage.MyAuctionRedspotPush myAuctionRedSpotPush = OrderMessage.MyAuctionRedspotPush.parseFrom(orderHead.getSerialized());
            auctionCount.postValue(myAuctionRedSpotPush.getCount());
        } else if(service == 3){
            OrderMessage.MyOrderRedspotPush myOrdersRedSpotPush = OrderMessage.MyOrderRedspotPush.parseFrom(orderHead.getSerialized());
            OrderCounts counts = new OrderCounts();
            counts.setUnpayedCount(myOrdersRedSpotPush.getUnpayedCount());
            counts.setUnshippedCount(myOrdersRedSpotPush.getUnshipedCount());
            counts.setUnreceivedCount(myOrdersRedSpotPush.getUnreceivedCount());
            counts.setUnevaluatedCount(myOrdersRedSpotPush.getUnevaluatedCount());
            counts.setRefundCount(myOrdersRedSpotPush.getRefundCount());
            orderCounts.postValue(counts);
        } else if(service == 2){
            OrderMessage.MyShopRedspotPush myShopRedspotPush = OrderMessage.MyShopRedspotPush.parseFrom(orderHead.getSerialized());
            OrderCounts counts = new OrderCounts();
            counts.setUnpayedCount(myShopRedspotPush.getUnpayedCount());
            counts.setUnshippedCount(myShopRedspotPush.getUnshipedCount());
            counts.setUnreceivedCount(myShopRedspotPush.getUnreceivedCount());
            counts.setUnevaluatedCount(myShopRedspotPush.getUnevaluatedCount());
            counts.setRefundCount(myShopRedspotPush.getRefundCount());
            shopCounts.postValue(counts);
        }
    }

    /**
     * Holder of five counts; as a non-static inner class each instance keeps a reference to the
     * RedDotManager that created it.
     */
    public class OrderCounts{
        private int unpayedCount;
        private int unshippedCount;
        private int unreceivedCount;
        private int unevaluatedCount;
        private int refundCount;

        public OrderCounts() {
        }

        public int getUnpayedCount() {
            return unpayedCount;
        }

        public void setUnpayedCount(int unpayedCount) {
            this.unpayedCount = unpayedCount;
        }

        public int getUnshippedCount() {
            return unshippedCount;
        }

        public void setUnshippedCount(int unshippedCount) {
            this.unshippedCount = unshippedCount;
        }

        public int getUnreceivedCount() {
            return unreceivedCount;
        }

        public void setUnreceivedCount(int unreceivedCount) {
            this.unreceivedCount = unreceivedCount;
        }

        public int getUnevaluatedCount() {
            return unevaluatedCount;
        }

        public void setUnevaluatedCount(int unevaluatedCount) {
            this.unevaluatedCount = unevaluatedCount;
        }

        public int getRefundCount() {
            return refundCount;
        }

        public void setRefundCount(int refundCount) {
            this.refundCount = refundCount;
        }
    }
}
