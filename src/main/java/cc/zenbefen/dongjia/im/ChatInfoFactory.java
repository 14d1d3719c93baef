package cc.zenbefen.dongjia.im;

import android.content.Context;

import cc.zenbefen.dongjia.model.Goods;
import cc.zenbefen.dongjia.model.GoodsItem;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;

/**
 * The goods card a chat is opened with: the order item the user talks about. Callers serialise it
 * (Gson) or hand it to the chat; messageType says where the chat comes from (DJMessageType).
 */
public class ChatInfoFactory {
    public long id;
    public long itemId;
    public String title;
    public String cover;
    public long price;
    public long buyerId;
    public int messageType;

    public ChatInfoFactory() {
    }

    /**
     * The card of goods the older goods detail opens a chat about: the goods, their cover and
     * price (cents).
     */
    public ChatInfoFactory(Goods goods) {
        GoodsItem item = new GoodsItem();
        item.setPrice(goods.getPrice());
        this.itemId = goods.getIid() == null ? 0 : goods.getIid();
        this.title = goods.getTitle();
        this.cover = goods.getCover();
        this.price = item.getPrice();
    }

    public static ChatInfoFactory create(Context context, OrderItems item) {
        ChatInfoFactory info = new ChatInfoFactory();
        info.id = item.getId();
        info.itemId = item.getItemId();
        info.title = item.getTitle();
        info.cover = item.getCover();
        info.price = item.getRealpay();
        info.buyerId = item.getBuyerId();
        return info;
    }

    /**
     * The card of one item of an order (oid, numeric) the older chat's order panel sends.
     */
    public static ChatInfoFactory fromOrderItem(Context context, OrderItems item, String oid) {
        ChatInfoFactory info = create(context, item);
        try {
            info.id = Long.parseLong(oid);
        } catch (NumberFormatException e) {
            // a non-numeric order id keeps the item's id
        }
        info.messageType = DJMessageType.FROM_NORMAL_ORDER.value();
        return info;
    }

    /**
     * The card of a refund (its id) and the refunded item the older chat's refund panel sends.
     */
    public static ChatInfoFactory fromRefundOrder(Context context, cc.zenbefen.dongjia.data.network.bean.order.RefundOrder refund) {
        ChatInfoFactory info = new ChatInfoFactory();
        info.id = refund.getRefund().getId();
        cc.zenbefen.dongjia.refund.datamodel.RefundDetail.OrderItem item = refund.getOrder().getOrderItem();
        info.itemId = item.getId();
        info.title = item.getTitle();
        info.cover = item.getCover();
        info.price = item.getRealpay();
        return info;
    }
}
