/*
 * Binds cart work rows through one GoodsAdapter that receives every row callback: long press,
 * selection, quantity tap and change, presell notice, delete and open. The binder only assembles
 * the adapter and leaves all view work to it.
 */
package cc.zenbefen.dongjia.shopcart.ui.binder.item.works;

import cc.zenbefen.dongjia.shopcart.callback.ItemOpenCallback;
import cc.zenbefen.dongjia.shopcart.callback.QuantityChangeCallback;
import cc.zenbefen.dongjia.shopcart.callback.WorkSelectCallback;
import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;
import cc.zenbefen.dongjia.shopcart.listener.ItemLongClickListener;
import cc.zenbefen.dongjia.shopcart.listener.PresellClickListener;
import cc.zenbefen.dongjia.shopcart.listener.QuantityClickListener;
import cc.zenbefen.dongjia.shopcart.listener.WorksDeleteListener;
import cc.zenbefen.dongjia.shopcart.ui.binder.ProviderBinder;
import cc.zenbefen.dongjia.shopcart.view.adapter.GoodsAdapter;

/**
 * 购物车作品行
 */
public class WorksItemBinder extends ProviderBinder<ShopCartWorksModel> {

    public WorksItemBinder(ItemLongClickListener<ShopCartWorksModel> longClickListener,
                           WorkSelectCallback<ShopCartWorksModel> selectCallback,
                           QuantityClickListener quantityClickListener,
                           QuantityChangeCallback quantityChangeCallback,
                           PresellClickListener notifyListener,
                           WorksDeleteListener deleteListener,
                           ItemOpenCallback openCallback) {
        // The seven listeners are passed in the order GoodsAdapter's constructor takes them; the
        // binder keeps no reference of its own to any of them.
        super(new GoodsAdapter(longClickListener, selectCallback, quantityClickListener,
                quantityChangeCallback, notifyListener, deleteListener, openCallback));
    }
}
