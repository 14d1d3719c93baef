/*
 * Binds invalid-work rows through an InvalidGoodsAdapter2 and forwards long presses.
 */
package cc.zenbefen.dongjia.shopcart.ui.binder.item;

import cc.zenbefen.dongjia.shopcart.datamodel.InvalidWorkModel;
import cc.zenbefen.dongjia.shopcart.listener.ItemLongClickListener;
import cc.zenbefen.dongjia.shopcart.ui.binder.ProviderBinder;
import cc.zenbefen.dongjia.shopcart.view.adapter.InvalidGoodsAdapter2;

/**
 * 失效作品行, 长按弹出操作菜单
 */
public class InvalidWorksBinder extends ProviderBinder<InvalidWorkModel> {

    public InvalidWorksBinder(ItemLongClickListener<InvalidWorkModel> longClickListener) {
        // The item is cast to InvalidWorkModel before it reaches the listener, so only that row
        // type may be registered here.
        super(new InvalidGoodsAdapter2((position, item) -> longClickListener.onItemLongClick(position, (InvalidWorkModel) item)));
    }
}
