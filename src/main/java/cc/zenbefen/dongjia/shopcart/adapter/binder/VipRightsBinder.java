package cc.zenbefen.dongjia.shopcart.adapter.binder;

import cc.zenbefen.dongjia.shopcart.view.adapter.VipRightsDelegate;

/**
 * The older checkout's VIP rights row, as VipRightsDelegate shows it.
 */
public class VipRightsBinder extends VipRightsDelegate {
}
