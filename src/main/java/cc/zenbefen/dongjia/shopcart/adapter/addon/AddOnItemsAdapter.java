/*
 * Maps an older set of method names onto AddOnAdapter: each method only forwards to the parent
 * method it wraps. setContext casts its argument, so the context passed in must be an Activity.
 */
package cc.zenbefen.dongjia.shopcart.adapter.addon;

import android.app.Activity;
import android.content.Context;

import cc.zenbefen.dongjia.shopcart.listener.OnAddToCartListener;
import cc.zenbefen.dongjia.shopcart.view.adapter.AddOnAdapter;

import java.util.List;

/**
 * The add-on page's list (coupon header and works) under the older screen's names.
 */
public class AddOnItemsAdapter extends AddOnAdapter {

    public List<Object> getItems() {
        return notifyFooterChanged();
    }

    public void addItems(List<Object> items) {
        appendItems(items);
    }

    public void setContext(Context context) {
        setActivity((Activity) context);
    }

    public void setOnAddToCartListener(OnAddToCartListener listener) {
        setListener(listener);
    }
}
