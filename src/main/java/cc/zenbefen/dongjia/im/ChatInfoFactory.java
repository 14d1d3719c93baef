package cc.zenbefen.dongjia.im;

import android.content.Context;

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
}
