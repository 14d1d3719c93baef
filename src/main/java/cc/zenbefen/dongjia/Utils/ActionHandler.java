package cc.zenbefen.dongjia.Utils;

import android.content.Context;

/**
 * 处理 banner、广告等配置的跳转：按类型（djtype）和地址打开页面。
 */
public class ActionHandler {

    private final Context context;

    public ActionHandler(Context context) {
        this.context = context;
    }

    /**
     * A null type does nothing.
     */
    public void handle(Integer type, String addr) {
        new WebLauncher(context).launch(type, addr);
    }

    /**
     * The older lists hand only a goods id: opens that item.
     */
    public void handle(String itemId) {
        open(itemId);
    }

    /**
     * Opens a goods item by its id.
     */
    public void open(String itemId) {
        new WebLauncher(context).openItem(itemId);
    }
}
