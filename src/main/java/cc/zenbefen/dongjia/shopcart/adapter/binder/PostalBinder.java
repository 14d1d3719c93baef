package cc.zenbefen.dongjia.shopcart.adapter.binder;

import android.view.View;

import cc.zenbefen.dongjia.shopcart.view.adapter.ReceiveAddressAdapter;

/**
 * The older checkout's address row; a tap goes to clickListener.
 */
public class PostalBinder extends ReceiveAddressAdapter {

    public PostalBinder(View.OnClickListener clickListener) {
        super(clickListener);
    }
}
