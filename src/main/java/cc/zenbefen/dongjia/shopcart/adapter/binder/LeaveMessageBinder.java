package cc.zenbefen.dongjia.shopcart.adapter.binder;

import cc.zenbefen.dongjia.shopcart.view.adapter.LeaveMessageAdapter;

/**
 * The older checkout's leave-a-message row, as LeaveMessageAdapter shows it.
 */
public class LeaveMessageBinder extends LeaveMessageAdapter {
}
