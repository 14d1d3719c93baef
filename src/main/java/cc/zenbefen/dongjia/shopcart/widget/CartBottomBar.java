package cc.zenbefen.dongjia.shopcart.widget;

import android.view.View;

import cc.zenbefen.dongjia.shopcart.callback.ShopCartListener;
import cc.zenbefen.dongjia.shopcart.view.adapter.BottomBarViewHolder;

/**
 * 购物车底部结算栏 (older name of BottomBarViewHolder)
 */
public class CartBottomBar extends BottomBarViewHolder {

    public CartBottomBar(View itemView, ShopCartListener listener) {
        super(itemView, listener);
    }

    /**
     * 合计金额; empty hides it.
     */
    public void setAddOnText(String price) {
        setPriceText(price);
    }

    /**
     * 优惠金额; shown only when positive.
     */
    public void setPayAmount(long amount) {
        setReduceAmount(amount);
    }

    /**
     * 优惠明细入口
     */
    public void setBalanceEnabled(boolean enabled) {
        setDiscountVisible(enabled);
    }

    public void setAllChecked(boolean checked) {
        setChooseSelected(checked);
    }

    /**
     * 结算按钮上的选中件数; the edit actions are dimmed while nothing is checked.
     */
    public void setCheckedCount(int count) {
        setSettleButtonText(count, "");
        setEditAlpha(count > 0);
    }
}
