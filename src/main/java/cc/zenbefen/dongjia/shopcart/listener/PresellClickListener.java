/*
 * Callback receiving a position and works model on a presell click.
 */
package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;

public interface PresellClickListener {

    void onPresellClick(int pos, ShopCartWorksModel worksModel);
}
