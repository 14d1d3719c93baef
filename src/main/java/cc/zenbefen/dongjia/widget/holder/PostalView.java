/*
 * Binds a postal address into the name, phone and address rows through AddressHolder; a null
 * postal empties all three.
 */
package cc.zenbefen.dongjia.widget.holder;

import android.view.View;

import cc.zenbefen.dongjia.model.Postal;
import cc.zenbefen.dongjia.widget.holders.AddressHolder;

/**
 * 旧订单详情的收货地址，同 AddressHolder。
 */
public class PostalView extends AddressHolder {

    public PostalView(View view) {
        super(view);
    }

    public void bindPostal(Postal postal) {
        bind(postal);
    }
}
