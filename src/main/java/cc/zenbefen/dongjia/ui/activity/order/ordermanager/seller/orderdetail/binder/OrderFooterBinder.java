package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.binder;

import android.text.TextWatcher;

import cc.zenbefen.dongjia.ordermanager.adapter.FooterAdapter;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.binder.item.OrderFooterItem;

/**
 * The footer row of the older seller order detail (show all, seller's notes), drawn like the
 * current detail's.
 */
public class OrderFooterBinder extends FooterAdapter {

    public interface ShowAllListener {
        void onShowAll(OrderFooterItem item);
    }

    public OrderFooterBinder(ShowAllListener showAllListener, TextWatcher notesWatcher, NotesProvider notesProvider) {
        super(data -> showAllListener.onShowAll((OrderFooterItem) data), notesWatcher, notesProvider);
    }
}
