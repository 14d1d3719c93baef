package cc.zenbefen.dongjia.eventbus;

import cc.zenbefen.dongjia.database.greendao.Goods;

/**
 * Outcome of publishing or editing goods: the saved goods on success, a message to show on
 * failure.
 */
public class PublishResultEvent {

    public final boolean success;
    public final Goods goods;
    public final String message;

    public PublishResultEvent(boolean success, Goods goods, String message) {
        this.success = success;
        this.goods = goods;
        this.message = message;
    }
}
