/*
 * Callback receiving a position and works model on a quantity click.
 */
package cc.zenbefen.dongjia.shopcart.listener;

import cc.zenbefen.dongjia.shopcart.datamodel.ShopCartWorksModel;

public interface QuantityClickListener {

    void onQuantityClick(int pos, ShopCartWorksModel worksModel);
}
